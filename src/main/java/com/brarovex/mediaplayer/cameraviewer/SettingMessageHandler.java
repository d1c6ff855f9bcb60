/*
 * Dispatches protocol messages for SettingActivity2 by code, turning each into a refresh, a toast,
 * an error dialog or navigation to another screen. Result codes come from the message bundle,
 * where a missing "result" counts as 0 and so as success. Case 22 consumes the pending state that
 * the pair click listeners and the activity leave in SettingActivity2's static fields and in
 * pendingHelpAction, then resets it so a new request can start.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.ui.ActivityClasses;
import com.brarovex.mediaplayer.AppConfig;

import java.io.File;

import org.videolan.vlc.gui.video.Setting;

/**
 * The no-argument Handler constructor binds to the looper of the constructing thread, so this must
 * be created on a thread that has one, normally the UI thread.
 */
class SettingMessageHandler extends Handler {
      SettingMessageHandler(final SettingActivity2 activity) {
         super();
         this.lastResult = 0;
         this.activity = activity;
      }
      
      final SettingActivity2 activity;
      /**
       * Holds the latest result from codes 2, 15, 7 and 3; code 1029 uses a local value and leaves
       * this unchanged.
       */
      int lastResult;
      

      @Override
      public void handleMessage(final Message msg) {
         switch (msg.what) {
         case 4:
         // Codes 4 and 1 only redraw the settings screen.
         case 1: {
            this.activity.refreshView();
            break;
         }
         case 2:
         case 15: {
            // A missing "result" key yields 0, which takes the success path.
            this.lastResult = msg.getData().getInt("result", 0);
            if (this.lastResult >= 0) {
               // Only the pair pendingSettingId TIME_MODE with value 1 suppresses the toast; any other id
               // or value still shows it.
               if(SettingActivity2.pendingSettingId != Setting.TIME_MODE || SettingActivity2.pendingSettingValue != 1)
                  Toast.makeText(this.activity, StringResourceIds.stream_set_complete, Toast.LENGTH_LONG).show();
            }
            else {
               this.activity.ShowErrorDialog(this.lastResult, msg.what);
            }
            // The progress dialog closes and applyPendingSetting runs after both success and
            // failure.
            this.activity.dismissProgressDialog();
            this.activity.applyPendingSetting();
            break;
         }
         case 6: {
            final int type = msg.getData().getInt("type", 0);
            final int param = msg.getData().getInt("param", 0);
            final String sParam = msg.getData().getString("sParam", null);
            // Note the argument order handleCommand expects: type, then sParam, then param.
            this.activity.handleCommand(type, sParam, param);
            break;
         }
         case 7: {
            // Same reporting as codes 2 and 15, except that the success toast is never suppressed
            // and applyPendingSetting is not called.
            this.lastResult = msg.getData().getInt("result", 0);
            if (this.lastResult >= 0) {
               Toast.makeText(this.activity, StringResourceIds.stream_set_complete, Toast.LENGTH_LONG).show();
            }
            else {
               this.activity.ShowErrorDialog(this.lastResult, msg.what);
            }
            this.activity.dismissProgressDialog();
            break;
         }
         case 3: {
            this.lastResult = msg.getData().getInt("result", 0);
            if (this.lastResult >= 0) {
               // On success the application's cache directory is deleted first, so postRefresh and
               // updateStorageInfo run after the cleanup.
               final File cacheDir = this.activity.app.getCacheDir();
               this.activity.deleteDir(cacheDir);
               this.activity.postRefresh();
               this.activity.updateStorageInfo();
            }
            else {
               this.activity.ShowErrorDialog(this.lastResult, msg.what);
            }
            // Unlike codes 2 and 15, the progress dialog is not dismissed here.
            this.activity.applyPendingSetting();
            break;
         }
         case 22: {
            // pendingHelpAction is checked first, so while it is set, any pending FW_UPDATE or
            // OAUTH state is left untouched until a later message 22.
            if (this.activity.pendingHelpAction) {
               if (this.activity.jsonProtocol.isBusy()) {
                  // viewMode is set to 4 before any of the three navigation targets is chosen.
                  SettingActivity2.viewMode = 4;
                  final Intent intent = new Intent();
                  // Connection type 3 picks between two activities by device kind; any other type
                  // opens the help URL in the web view, which starts without task flags.
                  if (AppConfig.connectionType == 3 && !this.activity.jsonProtocol.isCustomDevice()) {
                     intent.setClass(this.activity,ActivityClasses.getHelpClass());
                      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     this.activity.app.setProperStop(false);
                      this.activity.startActivity(intent);
                  }
                  else if (AppConfig.connectionType == 3 && this.activity.jsonProtocol.isCustomDevice()) {
                     intent.setClass(this.activity,ActivityClasses.getMainActivityClass());
                      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     this.activity.app.setProperStop(false);
                      this.activity.startActivity(intent);
                  }
                  else {
                     intent.setClass(this.activity,ActivityClasses.getWebViewClass());
                     intent.putExtra("com.brarovex.mediaplayer.webview.url", AppConfig.helpUrl);
                     intent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.help));
                     this.activity.app.setProperStop(false);
                      this.activity.startActivity(intent);
                  }
               }
               else if (this.activity.jsonProtocol.getSimStatus() == 1) {
                  this.activity.showInfoButton(this.activity.getString(StringResourceIds.sim_lock_camera_help_dialog));
               }
               else if (this.activity.jsonProtocol.getSimStatus() < 0) {
                  this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_sim_help_dialog));
               }
               else if (this.activity.jsonProtocol.getDataSwitchState() == 0) {
                  this.activity.showInfoButton(this.activity.getString(StringResourceIds.data_off_camera_help_dialog));
               }
               else {
                  this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_4g_network_help));
               }
               // Cleared after every path, so the next message 22 falls through to the
               // pending-setting checks.
               this.activity.pendingHelpAction = false;
            }
            else if (SettingActivity2.pendingSettingId == Setting.FW_UPDATE) {
               if (SettingActivity2.pendingSettingId == Setting.FW_UPDATE) {
                  // Sends command 8 and clears the pending id, so a repeated message 22 does not
                  // send it again.
                  this.activity.jsonProtocol.sendCommand(8, -1, -1);
                  SettingActivity2.pendingSettingId = 0;
               }
               else if (this.activity.jsonProtocol.isBusy()) {
                  this.activity.jsonProtocol.sendCommand(8, -1, -1);
                  SettingActivity2.pendingSettingId = 0;
               }
               else {
                  this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_4g_network));
               }
            }
            else if (SettingActivity2.pendingSettingId == Setting.OAUTH) {
               // Each selection path ends by setting pendingSelection to -1, which lets
               // PairItemClickListener accept a new tap.
               if (SettingActivity2.pendingSelection == 0) {
                  Log.i("SettingActivity", "select youtube");
                  if (this.activity.jsonProtocol.isBusy()) {
                     // oauthType picks the sign-in route; a value outside 1 to 4 does nothing
                     // beyond the resets below.
                     if (AppConfig.oauthType == 1) {
                        final Intent intent =  new Intent();
                        intent.setClass(this.activity,ActivityClasses.getGoogleOauthClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.activity.app.setProperStop(false);
                        this.activity.startActivity(intent);
                     }
                     else if (AppConfig.oauthType == 2) {
                        // This overload also hands the activity's onSsidClick to the dialog along
                        // with the text.
                        this.activity.showInfoButton(this.activity.getString(StringResourceIds.soldatia_login),this.activity.onSsidClick);
                     }
                     else if (AppConfig.oauthType == 3) {
                         final Intent intent =  new Intent();
                        intent.setClass(this.activity,ActivityClasses.getFacebookLiveOauthClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Types 3 and 4 both pass false under the fblive oauth extra key.
                        intent.putExtra("com.brarovex.mediaplayer.fblive.oauth", false);
                        this.activity.app.setProperStop(false);
                        this.activity.startActivity(intent);
                     }
                     else if (AppConfig.oauthType == 4) {
                         final Intent intent =  new Intent();
                        intent.setClass(this.activity,ActivityClasses.getChungwhaSngLoginClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("com.brarovex.mediaplayer.fblive.oauth", false);
                        this.activity.app.setProperStop(false);
                        this.activity.startActivity(intent);
                     }
                  }
                  else {
                     // When isBusy() is false, only type 2 gets its own message; every other type
                     // shares the generic one.
                     if (AppConfig.oauthType == 2) {
                        this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_network_soldatia));
                     }
                     else {
                        this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_4g_network));
                     }
                  }
                  SettingActivity2.pendingSelection = -1;
               }
               else if (SettingActivity2.pendingSelection == 1) {
                  Log.i("SettingActivity", "select Facebook");
                  if (this.activity.jsonProtocol.isBusy()) {
                     final Intent intent =  new Intent();
                     intent.setClass(this.activity,ActivityClasses.getFacebookOauthClass());
                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     this.activity.app.setProperStop(false);
                     this.activity.startActivity(intent);
                  }
                  else {
                     this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_4g_network));
                  }
                  SettingActivity2.pendingSelection = -1;
               }
               else if (SettingActivity2.pendingSelection == 2) {
                  Log.i("SettingActivity", "select Soldatia");
                  if (this.activity.jsonProtocol.isBusy()) {
                     // Custom devices get command 1287, which has the same code as the case below
                     // that shows the login state; other devices get the login dialog at once.
                     if (this.activity.jsonProtocol.isCustomDevice()) {
                        this.activity.jsonProtocol.sendCommand(1287, -1, -1);
                     }
                     else {
                        this.activity.showInfoButton(this.activity.getString(StringResourceIds.soldatia_login),this.activity.onSsidClick);
                     }
                  }
                  else if (this.activity.jsonProtocol.getSimStatus() < 0) {
                     this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_sim_soldatia));
                  }
                  else {
                     this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_4g_network_soldatia));
                  }
                  SettingActivity2.pendingSelection = -1;
               }
               // The pending id is cleared for any selection, while a pendingSelection other than
               // 0, 1 or 2 keeps its value.
               SettingActivity2.pendingSettingId = 0;
            }
            break;
         }
         case 1029: {
            // Uses a local result and a short toast, and neither dismisses the progress dialog nor
            // applies a pending setting.
            final int result = msg.getData().getInt("result", 0);
            if (result >= 0) {
               Toast.makeText(this.activity, StringResourceIds.stream_set_complete, Toast.LENGTH_SHORT).show();
            }
            else {
               this.activity.ShowErrorDialog(result, msg.what);
            }
            break;
         }
         case 1287: {
         	// Param 1 shows the logged-in text with soldatiaLoginedView; any other value,
         	// including a missing one that reads as 0, shows the login dialog with onSsidClick.
         	if (msg.getData().getInt("param", 0) == 1) {
         		 this.activity.showInfoButton(this.activity.getString(StringResourceIds.soldatia_is_logined),this.activity.soldatiaLoginedView);
         	}
         	else {
         		 this.activity.showInfoButton(this.activity.getString(StringResourceIds.soldatia_login),this.activity.onSsidClick);
         	}
         	break;
         }
         case 8: {
            this.activity.jsonProtocol.getFwStatus();
            if (this.activity.jsonProtocol.isBusy()) {
               // Firmware status 1 opens DIALOG_FW_UPGRADE. Status 2 wording depends on the device type;
               // 0, 3 and 4 have fixed messages; anything else shows text from the protocol.
               if (this.activity.jsonProtocol.getFwStatus() == 1) {
                  this.activity.showDialog(CameraBaseActivity.DIALOG_FW_UPGRADE);
               }
               else if (this.activity.jsonProtocol.getFwStatus() == 2) {
                  if (this.activity.jsonProtocol.isCustomDevice()) {
                     this.activity.showInfoButton(StringResourceIds.fw_available);
                  }
                  else {
                     this.activity.showInfoButton(StringResourceIds.fw_new_fw_available);
                  }
               }
               else if (this.activity.jsonProtocol.getFwStatus() == 0) {
                  this.activity.showInfoButton(StringResourceIds.no_new_fw_version);
               }
               else if (this.activity.jsonProtocol.getFwStatus() == 3) {
                  this.activity.showInfoButton(StringResourceIds.fw_upgrade_complete);
               }
               else if (this.activity.jsonProtocol.getFwStatus() == 4) {
                  this.activity.showInfoButton(StringResourceIds.fw_upgrade_fail);
               }
               else {
                  this.activity.showInfoButton(this.activity.jsonProtocol.getFirmwareInfo(this.activity));
               }
            }
            else if (this.activity.jsonProtocol.getFwStatus() == 1) {
               this.activity.showDialog(CameraBaseActivity.DIALOG_FW_UPGRADE);
            }
            else {
               this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_4g_network));
            }
            break;
         }
         case 25: {
            // Closes any progress dialog, marks the protocol disconnected and closes the screen,
            // in that order.
            this.activity.dismissProgressDialog();
            this.activity.jsonProtocol.setConnected(false);
            this.activity.finish();
            break;
         }
         case 256: {
        	 System.out.println("==============>> Session start Fail!!!");
        	 // findViews runs again after the failed session start; the line above goes to
        	 // standard output, not to Log.
        	 this.activity.findViews();
        	 break;
         }
         default:
            break;
         }
      }
   }
