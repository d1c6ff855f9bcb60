/*
 * Shows a web page in a WebView, taking the URL and title from intent extras, and handles PDF
 * downloads from that page. initWebView sets up the page, action bar and listeners, and runs again
 * after configuration changes because the layout is reset then. PdfDownloadListener,
 * PdfDownloadTask and openPdf share the static pdfFileName; the task also uses the progressDialog
 * built for dialog 0. The JsonProtocol handler is added in onCreate and removed in onDestroy.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.StyleResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import java.io.File;

import org.videolan.vlc.VLCApplication;

public class WebViewActivity2 extends CameraBaseActivity
  implements View.OnClickListener
{
  private ActionBar actionBar;
  /**
   * Shared protocol instance; its folder name places downloaded PDFs, and its handler list
   * receives this activity's handler.
   */
  JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
  /**
   * Static, so the listener, the task and openPdf all see the last name set, shared across every
   * instance.
   */
  public static String pdfFileName;
  /**
   * Created in onCreateDialog for id 0 and read by PdfDownloadTask to show progress; it stays null
   * until dialog 0 has been created.
   */
  ProgressDialog progressDialog;
  BroadcastReceiver wifiReceiver;
  /**
   * Fallback page when the intent carries no URL extra.
   */
  String url = AppConfig.dataManagementUrl;
  /**
   * Action bar title when the intent carries no title extra; initWebView replaces it with the
   * extra when one is present.
   */
  private String title = "Your Account";
  private Dialog dialog;
  public Handler handler = new WebViewHandler(this);

  /**
   * Receives status messages forwarded by WebViewHandler; types 12, 13 and 14 close the page and
   * other types are ignored.
   */
  final void onStatusMessage(int what, String sParam, int param)
  {
    switch (what)
    {
    case 12:
    case 13:
    case 14:
      finish();
    }
  }

  private void initWebView()
  {
    Log.i("WebViewActivity", "findView...");
    WebView webView = (WebView)findViewById(ViewIds.mybrowser);
    WebSettings webSettings = webView.getSettings();
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setJavaScriptEnabled(true);
    Bundle extras = getIntent().getExtras();
    // Each call rereads the extras, so after a configuration change the page reloads from the
    // intent's URL, not from the page last navigated to.
    this.url = extras.getString("com.brarovex.mediaplayer.webview.url", AppConfig.dataManagementUrl);
    this.title = extras.getString("com.brarovex.mediaplayer.webview.title", this.title);
    // This plain client is replaced at the end of the method by WebViewActivityClient; only that
    // last one stays installed.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(this.url);
    // Shows the wait dialog, id 1, right after the load starts; onBack dismisses it.
    showDialog(1);

	this.actionBar = getActionBar();
    this.actionBar.setDisplayHomeAsUpEnabled(true);
    this.actionBar.setTitle(this.title);
    this.actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));
    setActiobarTitle(this.title);
    
    webView.setDownloadListener(new PdfDownloadListener(this));
    webView.setWebChromeClient(new ProgressChromeClient(this));
    webView.setWebViewClient(new WebViewActivityClient(this));
  }

  /**
   * Builds the same external-storage path as PdfDownloadListener and asks the system to view it as
   * application/pdf. The activity finishes whether or not a viewer exists; with no viewer, the
   * ActivityNotFoundException is only printed.
   */
  public void openPdf()
  {
    File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + this.jsonProtocol.getFolderName() + "/" + pdfFileName);
    PackageManager packageManager = getPackageManager();
    Intent queryIntent = new Intent("android.intent.action.VIEW");
    queryIntent.setType("application/pdf");
    packageManager.queryIntentActivities(queryIntent, PackageManager.MATCH_DEFAULT_ONLY);
    Intent viewIntent = new Intent();
    viewIntent.setAction("android.intent.action.VIEW");
    Uri uri = Uri.fromFile(pdfFile);
    viewIntent.setDataAndType(uri, "application/pdf");
    try
    {
      startActivity(viewIntent);
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
    finish();
  }

  /**
   * Dismisses the wait dialog before the base class handles the back action.
   */
  public boolean onBack()
  {
    dismissDialog(1);
    return super.onBack();
  }

  public void onClick(View view)
  {
    super.onClick(view);
  }

  /**
   * The landscape and portrait branches do the same thing: reset the layout and rebuild the web
   * view, which reloads the page. Any other orientation keeps the current views; the action bar is
   * refreshed with the title in every case.
   */
  public void onConfigurationChanged(Configuration configuration)
  {
    Log.i("WebViewActivity", "onConfigurationChanged...");
    super.onConfigurationChanged(configuration);
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      setContentView(Layouts.act_web);
      initWebView();
    }
    else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      setContentView(Layouts.act_web);
      initWebView();
    }
    updateActiobar(this.title, 18);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.jsonProtocol.addHandler(this.handler);
    setContentView(Layouts.act_web);
    VLCApplication.getInstance().addActivity(this);
    initWebView();
    this.wifiReceiver = new WebViewWifiReceiver(this);
  }

  /**
   * Id 0 builds a horizontal progress dialog from 0 to 100 that cannot be cancelled. Id 1 builds a
   * non-cancellable wait dialog with the animated window style. Other ids return null. Both
   * dialogs are shown here as well as being returned.
   */
  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog = null;
    switch (id)
    {
    case 0:
    	progressDialog = new ProgressDialog(this);
	    progressDialog.setMessage(this.getString(StringResourceIds.dialog_downloading_single));
	    progressDialog.setIndeterminate(false);
	    progressDialog.setMax(100);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    progressDialog.setCancelable(false);
	    progressDialog.show();
	    dialog = progressDialog;
    	break;
    case 1:
    	this.dialog = new Dialog(this, StyleResourceIds.Dialog);
    	Window window = this.dialog.getWindow();
    	WindowManager.LayoutParams layoutParams = window.getAttributes();
    	layoutParams.windowAnimations = StyleResourceIds.AnimatedDialog;
    	this.dialog.setContentView(Layouts.dialog_wait);
    	this.dialog.setCancelable(false);
    	((TextView)this.dialog.findViewById(ViewIds.dialog_msg)).setText(StringResourceIds.stream_error_capturing_capture);
    	this.dialog.show();
    	dialog = this.dialog;
    	break;
    default:
    	break;
    }
    return dialog;
  }

  /**
   * Besides unhooking the handler and the Wi-Fi receiver, this clears the app's intent-called flag
   * that onResume sets.
   */
  public void onDestroy()
  {
    super.onDestroy();
    this.jsonProtocol.removeHandler(this.handler);
    unregisterReceiver(this.wifiReceiver);
    this.app.setIntentIsCalled(false);
  }

  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
  	switch (menuItem.getItemId()) {
      case android.R.id.home:
          finish();
          break;
  	}
  	return super.onOptionsItemSelected(menuItem);
  }

  public void onPtpTimedOut(int taskId)
  {
  }

  protected void onResume()
  {
    super.onResume();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.wifi.STATE_CHANGE");
    registerReceiver(this.wifiReceiver, intentFilter);
    // The app's intent-called flag stays true from here until onDestroy clears it.
    this.app.setIntentIsCalled(true);
  }
}
