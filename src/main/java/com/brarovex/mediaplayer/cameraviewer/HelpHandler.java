package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

/**
 * Created in a field initializer, so it runs on the activity's main thread and forwards protocol
 * replies to HelpActivity2.
 */
class HelpHandler
  extends Handler
{
  final HelpActivity2 activity;

  HelpHandler(HelpActivity2 paramHelpActivity2)
  {
    this.activity = paramHelpActivity2;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 6: 
    {
      // Missing keys fall back to 0, 0 and null before being passed to handleCode.
      int type = paramMessage.getData().getInt("type", 0);
      int param = paramMessage.getData().getInt("param", 0);
      String str = paramMessage.getData().getString("sParam", null);
      this.activity.handleCode(type, str, param);
      break;
    }
    // Reply to command 22, which the click listeners send; pendingAction says which page was asked
    // for.
    case 22: 
      int action = HelpActivity2.pendingAction;
      HelpActivity2.pendingAction = 0;
      if (action != 0)
      {
        // When isBusy is true the page for pendingAction opens in the web view; values 1 to 6
        // match the URLs declared in HelpActivity2.
        if (this.activity.jsonProtocol.isBusy())
        {
          Intent localIntent1;
          switch (action)
          {
          default: 
            break;
          case 1: 
            localIntent1 = new Intent();
            localIntent1.setClass(this.activity, ActivityClasses.getWebViewClass());
            localIntent1.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.faqUrl);
            localIntent1.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.faq));
            // Cleared before each launch, as in every other activity start on this screen.
            this.activity.app.setProperStop(false);
            this.activity.startActivity(localIntent1);
            break;
          case 2: 
            Intent localIntent2 = new Intent();
            localIntent2.setClass(this.activity, ActivityClasses.getWebViewClass());
            localIntent2.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.serviceUrl);
            localIntent2.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.customer_service));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(localIntent2);
            break;
          case 3: 
            Intent localIntent3 = new Intent();
            localIntent3.setClass(this.activity, ActivityClasses.getWebViewClass());
            localIntent3.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.manualUrl);
            localIntent3.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.user_manual));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(localIntent3);
            break;
          case 4: 
            Intent localIntent4 = new Intent();
            localIntent4.setClass(this.activity, ActivityClasses.getWebViewClass());
            localIntent4.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.termsUrl);
            localIntent4.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.terms_n_condition));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(localIntent4);
            break;
          case 5: 
            Intent localIntent5 = new Intent();
            localIntent5.setClass(this.activity, ActivityClasses.getWebViewClass());
            localIntent5.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.legalUrl);
            localIntent5.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.legal_mentions));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(localIntent5);
            break;
          case 6: 
            Intent localIntent6 = new Intent();
            localIntent6.setClass(this.activity, ActivityClasses.getWebViewClass());
            localIntent6.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.conditionsUrl);
            localIntent6.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.information));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(localIntent6);
            break;
          }
          break;
        }
        // Otherwise a dialog explains why the page cannot open. The checks run in this order and
        // the first match wins, with the no-4G message as the fallback.
        if (this.activity.jsonProtocol.getSimStatus() == 1)
        {
          this.activity.showInfoButton(this.activity.getString(StringResourceIds.sim_lock_camera_help_dialog));
          break;
        }
        if (this.activity.jsonProtocol.getSimStatus() < 0)
        {
          this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_sim_help_dialog));
          break;
        }
        if (this.activity.jsonProtocol.getDataSwitchState() == 0)
        {
          this.activity.showInfoButton(this.activity.getString(StringResourceIds.data_off_camera_help_dialog));
          break;
        }
        this.activity.showInfoButton(this.activity.getString(StringResourceIds.no_4g_network_help));
        break;
      }
      HelpActivity2.pendingAction = 0;
      break;
    default: 
      break;
    }
  }
}
