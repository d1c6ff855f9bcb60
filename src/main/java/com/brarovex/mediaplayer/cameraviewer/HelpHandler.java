/*
 * Turns protocol messages into actions on HelpActivity2. Message 6 carries a type code that is
 * passed to handleCode. Message 22 is the reply to the command sent by the button listeners: it
 * reads and clears pendingAction, then either opens the chosen web page or shows a message that
 * explains why it cannot. With no action pending, message 22 is dropped.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class HelpHandler
  extends Handler
{
  final HelpActivity2 activity;

  HelpHandler(HelpActivity2 helpActivity)
  {
    this.activity = helpActivity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 6: 
    {
      // Missing bundle entries default to 0, 0 and null.
      int type = msg.getData().getInt("type", 0);
      int param = msg.getData().getInt("param", 0);
      String sParam = msg.getData().getString("sParam", null);
      this.activity.handleCode(type, sParam, param);
      break;
    }
    case 22: 
      // Read and cleared before acting, so the same tap cannot open a page twice if a second reply
      // arrives.
      int action = HelpActivity2.pendingAction;
      HelpActivity2.pendingAction = 0;
      if (action != 0)
      {
        // The page opens only while isBusy() reports true; a pending value outside 1 to 6 opens
        // nothing but still skips the status checks below.
        if (this.activity.jsonProtocol.isBusy())
        {
          Intent faqIntent;
          switch (action)
          {
          default: 
            break;
          case 1: 
            faqIntent = new Intent();
            faqIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
            faqIntent.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.faqUrl);
            faqIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.faq));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(faqIntent);
            break;
          case 2: 
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
            serviceIntent.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.serviceUrl);
            serviceIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.customer_service));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(serviceIntent);
            break;
          case 3: 
            Intent manualIntent = new Intent();
            manualIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
            manualIntent.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.manualUrl);
            manualIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.user_manual));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(manualIntent);
            break;
          case 4: 
            Intent termsIntent = new Intent();
            termsIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
            termsIntent.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.termsUrl);
            termsIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.terms_n_condition));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(termsIntent);
            break;
          case 5: 
            Intent legalIntent = new Intent();
            legalIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
            legalIntent.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.legalUrl);
            legalIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.legal_mentions));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(legalIntent);
            break;
          case 6: 
            Intent infoIntent = new Intent();
            infoIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
            infoIntent.putExtra("com.brarovex.mediaplayer.webview.url", this.activity.conditionsUrl);
            infoIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.information));
            this.activity.app.setProperStop(false);
            this.activity.startActivity(infoIntent);
            break;
          }
          // Leaves the outer switch, so the SIM and data checks run only when isBusy() is false.
          break;
        }
        // The checks run in order and the first match wins: SIM status 1 gives the locked-SIM
        // text, a negative status gives the no-SIM text, data switch 0 gives the data-off text,
        // and anything else gives the no-4G text; for example status 0 with switch 1 ends at the
        // no-4G message.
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
      // Reached only when no action was pending, so the reply is ignored.
      HelpActivity2.pendingAction = 0;
      break;
    default: 
      break;
    }
  }
}
