/*
 * Turns protocol replies into the next step of the activity's SIM flows and runs on the main
 * looper, so it can show dialogs and update flags directly. Result replies (32, 33, 13) update
 * unlockState, changePinState, resumeState and pinChangeStep. Status replies (12 and 31) read
 * those flags to decide which dialog or message appears. Failures usually set the active flag to 2
 * and call getSimLockStatus(), so the following status reply reports the retry count or a contact
 * message.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles protocol replies by message.what: 31 (12 on models other than 3) chooses the next
 * prompt, 32 handles the lock toggle result, 33 the PIN change result, 13 the unlock result, 34
 * refreshes the list, and 6 is passed to handleSimResult.
 */
class SimLockHandler extends Handler {

          SimLockHandler(SimLockActivity activity)
          {
              this.activity=activity;
          }

          final SimLockActivity activity;

          @Override
          public void handleMessage(Message msg) {
              int which = msg.what;
              switch(which) {

              case 12:
              case 31:
                  // A SIM lock type of 2 selects the PUK messages. The number of tries is
                  // the number shown as $count$. The resume branch prompts only when the
                  // SIM status is 1.
                  final int simState = activity.protocol.getSimStatus();
                  final int simLockType = activity.protocol.getSimLockType();
                  final int retry  = activity.protocol.getSimTries();
                  String pin = String.valueOf(retry);
                  // Only one flow is handled per reply, in the order resume, unlock, change PIN. A
                  // flag of 1 opens the first prompt, and any other nonzero value reports the last
                  // failure, or opens dialog 2 when no tries remain outside lock type 2.
                  if(activity.resumeState != 0) {
                      // When the SIM status is not 1, resumeState is cleared, so later replies
                      // fall through to the unlock and change-PIN flows.
                      if(simState == 1) {
                          if(simLockType == 2) {
                              if(activity.resumeState == 1) {
                                  activity.showDialog(2);
                              } else if(retry == 10) {
                                  pin = activity.getString(StringResourceIds.unlock_sim_puk_contact);
                                  activity.showInfoButton(pin, activity.pukContactListener);
                             }else if(retry > 0){
                                  pin = activity.getString(StringResourceIds.unlock_sim_puk_error);
                                  pin = pin.replace("$count$", String.valueOf(retry));
                                  activity.showInfoButton(pin, activity.pukContactListener);
                             }else {
                                  pin = activity.getString(StringResourceIds.unlock_sim_contact);
                                  activity.showInfoButton(pin);
                              }
                          }else {
                              if(activity.resumeState == 1) {
                                  activity.showDialog(2);
                              }else {
                                  if(retry > 0) {
                                      pin = activity.getString(StringResourceIds.unlock_sim_pin_error);
                                      pin = pin.replace("$count$", String.valueOf(retry));
                                      activity.showInfoButton(pin, activity.pukContactListener);
                                  }else {
                                      activity.showDialog(2);
                                  }
                              }
                          }
                      }else
                          activity.resumeState = 0;
                  }else if(activity.unlockState != 0) {
                      if(simLockType == 2) {
                          if(activity.unlockState == 1) {
                              activity.showDialog(2);
                          }else if(retry == 10){
                              pin = activity.getString(StringResourceIds.unlock_sim_puk_contact);
                              activity.showInfoButton(pin, activity.pukContactListener);
                          }else if(retry > 0) {
                              pin = activity.getString(StringResourceIds.unlock_sim_puk_error);
                              pin = pin.replace("$count$", String.valueOf(retry));
                              activity.showInfoButton(pin, activity.pukContactListener);
                          }else {
                              pin = activity.getString(StringResourceIds.unlock_sim_contact);
                              activity.showInfoButton(pin);
                          }
                      }else {
                          // For lock types other than 2, the first prompt is dialog 1, and a
                          // failure message carries pinErrorListener.
                          if(activity.unlockState == 1)
                              activity.showDialog(1);
                          else {
                              if(retry > 0) { 
                                  pin = activity.getString(StringResourceIds.unlock_sim_pin_error);
                                  pin = pin.replace("$count$", String.valueOf(retry));
                                  activity.showInfoButton(pin, activity.pinErrorListener);
                              }else
                                  activity.showDialog(2);
                          }
                      }
                  }else if(activity.changePinState != 0) {
                      if(simLockType == 2) {
                          if(activity.changePinState == 1) {
                              activity.showDialog(2);
                          }else if(retry == 10) {
                              pin = activity.getString(StringResourceIds.unlock_sim_puk_contact);
                              activity.showInfoButton(pin, activity.pukContactListener);
                          }else if(retry > 0){
                              pin = activity.getString(StringResourceIds.unlock_sim_puk_error);
                              pin = pin.replace("$count$", String.valueOf(retry));
                              activity.showInfoButton(pin, activity.pukContactListener);
                          }else {
                              pin = activity.getString(StringResourceIds.unlock_sim_contact);
                              activity.showInfoButton(pin);
                          }
                      }else {
                          // For the change flow, the first prompt is dialog 0 and a failure
                          // message carries changePinRetryListener. With no tries left it falls
                          // back to dialog 2.
                          if(activity.changePinState == 1) {
                              activity.showDialog(0);
                          }else if(retry > 0){
                              pin = activity.getString(StringResourceIds.unlock_sim_pin_error);
                              pin = pin.replace("$count$", String.valueOf(retry));
                              activity.showInfoButton(pin, activity.changePinRetryListener);
                          }else
                              activity.showDialog(2);
                      }    
                  }
                     
                  break;
              case 32:
                  // result defaults to 0, so a reply without it counts as success. On failure the
                  // status query reaches the 12/31 branch with unlockState 2 and reports the
                  // error; on success command 34 follows.
                  int result0 = msg.getData().getInt("result",0);
                  if(result0 < 0) {
                      activity.getSimLockStatus();
                  }else {
                      activity.protocol.sendCommand(34,-1,-1);             
                  }
               activity.unlockState = 2;
               activity.dismissProgressDialog();
              break;
              case 34:
                  // loop holds the SIM lock value: 0 shows the disabled toast, 1 the enabled toast
                  // and any other value no toast. The toast appears only while a toggle is
                  // pending, but the list is refreshed on every 34 reply.
                  int loop = activity.protocol.getSimLock();
                  if(activity.unlockState != 0) {
                      if(loop == 0) 
                          Toast.makeText(activity, StringResourceIds.sim_lock_disable, Toast.LENGTH_LONG).show();
                      else if(loop == 1)
                          Toast.makeText(activity, StringResourceIds.sim_lock_enable, Toast.LENGTH_LONG).show(); 
                      activity.unlockState = 0;
                  }
                  activity.refreshAdapter();
                  break;
              case 33:
                  // A failed change resets dialog 0 to step 1 and sets changePinState to 2 before
                  // requerying, so the status reply shows the retry message instead of the prompt.
                  int result1 = msg.getData().getInt("result",0);
                  if(result1 < 0) {
                      Toast.makeText(activity, StringResourceIds.change_sim_pin_fail, Toast.LENGTH_LONG).show();
                      SimLockActivity.pinChangeStep = 1;
                      activity.changePinState = 2;
                      activity.getSimLockStatus();
                  }else { 
                      Toast.makeText(activity, StringResourceIds.change_sim_pin_success, Toast.LENGTH_LONG).show();
                      activity.changePinState = 0;
                   }
                  activity.dismissProgressDialog();
              break;
              
              case 13:
                  // A failure moves each active flag to 2 and leaves inactive ones at 0. The
                  // status query at the end then reports the failure; after a success the cleared
                  // flags keep the unlock and change-PIN branches from prompting.
                  int result2 = msg.getData().getInt("result",0);
                  int index = activity.protocol.getSimLockType();
                  if(result2 < 0) {
                      if(activity.unlockState != 0)
                          activity.unlockState = 2;
                      if(activity.changePinState != 0)
                          activity.changePinState = 2;
                      if(activity.resumeState != 0)
                          activity.resumeState = 2;
                  }else {
                      Toast.makeText(activity, StringResourceIds.sim_unlock_success, Toast.LENGTH_LONG).show();
                      if(activity.resumeState != 0){
                          activity.resumeState =0;
                          // After a successful unlock from the resume flow, dialog 4 is shown
                          // unless the SIM lock type is 2.
                          if(index != 2) {
                              activity.showDialog(4);
                          }
                      }else {
                          activity.unlockState = 0;
                          activity.changePinState = 0;
                          activity.protocol.sendCommand(34,-1,-1);   
                      }
                  }
                  activity.getSimLockStatus();
                  activity.dismissProgressDialog();
              break;
              case 6: 
                  // Missing keys default to 0 and null. Type 0 falls outside 12 to 14, so
                  // handleSimResult then leaves the screen open.
                  int type = msg.getData().getInt("type",0);
                  int param = msg.getData().getInt("param",0);
                  String sParam = msg.getData().getString("sParam",null);
                  activity.handleSimResult(type, sParam,param);
                  break;
     
              }
              
          }
      };
