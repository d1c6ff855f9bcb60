/*
 * Shows a help screen with a title and an underlined link to a help site chosen by the device
 * language. A tap on the link goes to HelpClickListener, which sends command 22 over the shared
 * JsonProtocol. CompactHelpHandler's case for message 22 then either opens helpUrl in the web view
 * or explains why it can't. The handler is added to the protocol in onCreate and removed in
 * onDestroy. The Wi-Fi receiver is registered in onResume and unregistered in onPause.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import java.util.Locale;

import org.videolan.vlc.VLCApplication;

public class CompactHelpActivity extends CameraBaseActivity
{
	private ActionBar actionBar;
	private TextView titleView;
	private Button linkButton;
	/**
	 * Shared protocol instance from the application; the click listener and the handler read
	 * connection, busy, SIM and data-switch state through this field.
	 */
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	/**
	 * Set whenever dialog 0 is created or prepared; nothing shown here clears it.
	 */
	boolean dialogShown;
	/**
	 * Captured once when the activity is constructed, so the site choice follows the language that
	 * was current at that moment.
	 */
	String language = Locale.getDefault().getLanguage();
	BroadcastReceiver wifiReceiver;

	/**
	 * Starting value until initViews picks a site; the handler passes whatever this holds at the
	 * time of message 22 to the web view.
	 */
	String helpUrl = "http://www.help-intl.example";
	public Handler handler = new CompactHelpHandler(this);

	final View.OnClickListener linkClickListener = new HelpClickListener(this);

	/**
	 * Receives status messages forwarded by CompactHelpHandler; types 12, 13 and 14 close the
	 * screen and every other type is ignored.
	 */
	final void onStatusMessage(int type, String sParam, int param)
	{
		switch (type)
		{
		case 12:
		case 13:
		case 14:
			finish();
		}
	}

	/**
	 * Wraps the text in u tags and lets Html.fromHtml turn them into an underline span, so the
	 * button reads like a link.
	 */
	private void setLinkText(Button btn, String text)
	{
		btn.setText(Html.fromHtml(new StringBuilder("<u>").append(text)
				.append("</u>").toString()));
	}

	/**
	 * Runs from both onCreate and onResume, so the views, click listener, action bar, fonts and
	 * helpUrl are all set again each time the activity returns to the front.
	 */
	private void initViews()
	{
		Log.i("CompactHelpActivity", "findView...");
		titleView = (TextView) findViewById(ViewIds.textTitle);
		linkButton = (Button) findViewById(ViewIds.textLink);
		linkButton.setOnClickListener(linkClickListener);

		this.actionBar = getActionBar();
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setTitle(this.getString(StringResourceIds.help));
        this.actionBar.setIcon(this.getResources().getDrawable(DrawableRes.setting_actbar));
        setActiobarTitle(this.getString(StringResourceIds.help));
		
		getIntent().getExtras();
		
		Typeface titleFont = Typeface.createFromAsset(getAssets(),
				"fonts/2C3624_4_0.ttf");
		Typeface linkFont = Typeface.createFromAsset(getAssets(),
				"fonts/2C3624_3_0.ttf");
		titleView.setTypeface(titleFont);
		linkButton.setTypeface(linkFont);
		// help site depends on the device language
		if (language.equals("es"))
		{
			helpUrl = "http://www.help-es.example";
		} else if (language.equals("fr"))
		{
			helpUrl = "http://www.help-fr.example";
		} else if (language.equals("nl"))
		{
			helpUrl = "http://www.help-be.example";
		} else if (language.equals("pl"))
		{
			helpUrl = "http://www.help-pl.example";
		} else if (language.equals("ro"))
		{
			helpUrl = "http://www.help-ro.example";
		} else
		{
			helpUrl = "http://www.help-intl.example";
		}
		// A help.url system property, when set, overrides the language choice; otherwise the value
		// chosen above stays. Example: language "fr" with no property keeps the French site.
		helpUrl = System.getProperty("help.url", helpUrl);
		// The button's visible text is the chosen URL itself.
		setLinkText(linkButton, helpUrl);

	}

	/**
	 * Message body for dialog 0, used both when the dialog is built and each time it is prepared.
	 */
	protected String getDialogMessage()
	{
		return getResources().getString(StringResourceIds.sms_delete);
	}

	public void onClick(View view)
	{
		super.onClick(view);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		jsonProtocol.addHandler(handler);
		VLCApplication.getInstance().addActivity(this);
		setContentView(Layouts.act_compacthelp);

		initViews();
		wifiReceiver = new CompactHelpWifiReceiver(this);
	}

	/**
	 * The base class gets the first chance to build any dialog. Only when it returns null does id
	 * 0 produce the delete/cancel dialog here, and every other id yields null.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = super.onCreateDialog(id);
		if (dialog != null)
		{
			return dialog;
		}
		switch (id)
		{
		case 0:
			dialogShown = true;
			dialog = createDialog(getDialogMessage(),
					StringResourceIds.gallery_delete, StringResourceIds.gallery_cancel);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	public void onDestroy()
	{
		super.onDestroy();
		jsonProtocol.removeHandler(handler);
	}

	 /**
	  * The action bar's home arrow closes this screen; the item is still passed on to the
	  * superclass afterwards.
	  */
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	     switch (item.getItemId())
	     {
	         case android.R.id.home:
	             finish();
	             break;
	     }
	     return super.onOptionsItemSelected(item);
	 }

	public void onPause()
	{
		super.onPause();
		unregisterReceiver(wifiReceiver);
	}

	/**
	 * Runs before each showing of dialog 0. It refreshes the message and tags the confirm and
	 * cancel buttons "confirm" and "cancel", storing them in the inherited btnConfirm and
	 * btnCancel fields.
	 */
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
		switch (id)
		{
		case 0:
			dialogShown = true;
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(getDialogMessage());
			btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			break;
		}
	}

	public void onPtpTimedOut(int taskId)
	{
	}

	protected void onResume()
	{
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		// Registering here and unregistering in onPause keeps the receiver listening only while
		// this screen is in front.
		registerReceiver(wifiReceiver, intentFilter);
		initViews();
	}
}
