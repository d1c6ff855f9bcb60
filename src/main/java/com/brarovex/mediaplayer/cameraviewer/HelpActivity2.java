/*
 * Help screen with six buttons leading to the FAQ, customer service, user manual, terms, legal and
 * information pages. The listener classes and HelpHandler share state through this activity: a tap
 * stores a page number in the static pendingAction and sends command 22, and HelpHandler reads
 * that number back when message 22 arrives and picks a page or an explanatory message. The handler
 * is registered with the shared JsonProtocol in onCreate and removed in onDestroy. The Wi-Fi
 * receiver is registered in onResume and unregistered in onPause. The terms button instead copies
 * a bundled PDF to external storage and opens it in a PDF viewer.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.videolan.vlc.VLCApplication;

public class HelpActivity2 extends CameraBaseActivity {
	private Button faqButton, serviceButton, manualButton, 
			termsButton,legalButton,infoButton;
	/**
	 * The three remote pages and the information page can be redirected with system properties,
	 * and fall back to the defaults given here; the terms and legal pages are read from the app's
	 * assets.
	 */
	final String faqUrl = System.getProperty("help.faq.url", "http://assistance.example/oid/720634");
	final String serviceUrl = System.getProperty("help.service.url", "https://espaceclientv3.example/");
	final String manualUrl = System.getProperty("help.manual.url", "http://assistance.example/guide/4g-cam");
	final String termsUrl = "file:///android_asset/terms_conditions.htm";
	final String legalUrl = "file:///android_asset/legal_mentions.htm";
	final String conditionsUrl = System.getProperty("help.info.url", "http://assistance.example/guide/4g-cam-conditions");
	private final String termsPdfName = "terms_conditions.pdf";
	
	private ActionBar actionBar;

    BroadcastReceiver wifiReceiver;
    
    // Help page to open once the camera reports its connection state
    static int pendingAction=0;
    
    boolean dialogShown;
    
	/**
	 * Receives the protocol's messages only between its addHandler call in onCreate and its
	 * removeHandler call in onDestroy.
	 */
	public Handler handler = new HelpHandler(this);

    /**
     * The one protocol object held by the application, shared with the listeners and HelpHandler
     * through this field.
     */
    JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
    

	final View.OnClickListener faqClickListener = new FaqClickListener(this);

	final View.OnClickListener serviceClickListener = new ServiceClickListener(this);
	
	final View.OnClickListener manualClickListener = new ManualClickListener(this);
	
	final View.OnClickListener termsClickListener = new TermsClickListener(this);
	
	final View.OnClickListener legalClickListener = new LegalClickListener(this);
	
	final View.OnClickListener infoClickListener = new InfoClickListener(this);
	
	@Override
	public void onPtpTimedOut(int taskId) {
	}
	
	/**
	 * Called by HelpHandler for message 6; codes 12, 13 and 14 close the screen, and any other
	 * code leaves it open.
	 */
	final void handleCode(int code, String sParam, int nParam) {
		switch (code) {
			case 12:
			case 13:
			case 14:
			{
				finish();
				break;
			}
		}
	}
	 
	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read, then
	 * closes both streams, so the caller must not use either of them afterwards.
	 */
	private void copyStream(InputStream input, OutputStream output)
    		throws IOException {
            byte[] buffer = new byte[1024];
            int read;
            long count = 0;
            
            while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    count += read;
            }
            output.flush();
            output.close();
            input.close();
    }

    /**
     * Copies the named asset into the storage folder on external storage, then hands the copy to a
     * PDF viewer; a failed copy is not handed on.
     */
    void copyAssetToStorage(String fileName) {

            AssetManager assetManager = this.getAssets();
            String storageDir = Environment.getExternalStorageDirectory()
                            .toString();
            // The target folder is named by the protocol's getFolderName() under the external
            // storage root; mkdir returns false when the folder already exists, and that result is
            // not checked.
            File myDir = new File(storageDir, jsonProtocol.getFolderName());
            myDir.mkdir();
            File file = new File(myDir, fileName);
            try {
                    // A failure here is only printed; the FileOutputStream below still tries to
                    // create the file.
                    file.createNewFile();
            } catch (IOException e) {
                    e.printStackTrace();
            }

            InputStream in;
            try {
                    in = assetManager.open(fileName);
                    OutputStream out = new FileOutputStream(file);
                    copyStream(in, out);
            } catch (Exception e) {
                    // Covers a missing asset as well as a failed write, and returns before openPdf
                    // so no viewer is started for a partial copy.
                    Log.e("tag", "copy failed", e);
                    return;
            }
            
            openPdf(file);
    }
    
	/**
	 * Must run after setContentView, since findViewById searches the layout set there; onCreate
	 * keeps that order.
	 */
	private void bindViews(){
		Log.i("HelpActivity", "findView...");
		faqButton   = (Button) findViewById(ViewIds.btn_faq);
		serviceButton   = (Button) findViewById(ViewIds.btn_service);
		manualButton   = (Button) findViewById(ViewIds.btn_manual);
		termsButton = (Button) findViewById(ViewIds.btn_terms);
		legalButton = (Button) findViewById(ViewIds.btn_legal);
		infoButton = (Button) findViewById(ViewIds.btn_info);
		
		faqButton.setOnClickListener(faqClickListener);
		serviceButton.setOnClickListener(serviceClickListener);
		manualButton.setOnClickListener(manualClickListener);
		termsButton.setOnClickListener(termsClickListener);
		legalButton.setOnClickListener(legalClickListener);
		infoButton.setOnClickListener(infoClickListener);

		// Up navigation is handled in onOptionsItemSelected, which finishes the activity.
		actionBar = getActionBar();
    	actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(StringResourceIds.help));
		
		actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));
		
		super.setActiobarTitle(getString(StringResourceIds.help));
        
        Bundle extras = getIntent().getExtras();

        // Only tf3 is applied, to all six buttons.
        Typeface tf3 = Typeface.createFromAsset(getAssets(),"fonts/2C3624_4_0.ttf");
	    Typeface tf31 = Typeface.createFromAsset(getAssets(),"fonts/2C3624_3_0.ttf");
	    faqButton.setTypeface(tf3);
	    serviceButton.setTypeface(tf3);
	    manualButton.setTypeface(tf3);
	    termsButton.setTypeface(tf3);
	    legalButton.setTypeface(tf3);
	    infoButton.setTypeface(tf3);
	}
	
	
    /**
     * Text for dialog 0, used both when it is created and each time it is prepared.
     */
    protected String getDialogMessage() {
    	return getResources().getString(StringResourceIds.sms_delete);
	}
    
    /**
     * Opens the file through a file Uri in whatever activity handles application/pdf; with none,
     * the screen stays as it is.
     */
    public void openPdf(File file) {
    	
    	PackageManager packageManager = getPackageManager();
                Intent testIntent = new Intent(Intent.ACTION_VIEW);
                testIntent.setType("application/pdf");
                packageManager.queryIntentActivities(testIntent,
                                PackageManager.MATCH_DEFAULT_ONLY);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri path = Uri.fromFile(file);

        intent.setDataAndType(path, "application/pdf");
        // The same call is made before every other page launch from this screen.
        app.setProperStop(false);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public void onClick(View v) {
    		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the views exist, so a message may arrive while the layout is still
		// being set.
		jsonProtocol.addHandler(handler);
        VLCApplication.getInstance().addActivity(this);
        setContentView(Layouts.act_help);
        bindViews();
        // Built here but only registered in onResume, which always follows onCreate, so the
        // receiver is never null there.
        wifiReceiver = new HelpWifiReceiver(HelpActivity2.this);
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Dialogs that the base class knows take precedence; only id 0 is built here, and any
    	// other unknown id returns null.
    	Dialog dialog = super.onCreateDialog(id);
    	if (dialog != null) {
    		return dialog;
    	}

    	switch (id) {
		case 0:
			dialogShown = true;
			dialog = this.createDialog(getDialogMessage(),
					StringResourceIds.gallery_delete,
					StringResourceIds.gallery_cancel);
			break;
		default:
			break;
		}

		return dialog;
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this the shared protocol would keep posting to a destroyed activity's handler.
		jsonProtocol.removeHandler(handler);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
			case android.R.id.home:
				// Finishing still falls through to the superclass call below.
				this.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// relies on each onPause following the onResume that registered it.
		unregisterReceiver(wifiReceiver);
	}
	
    @Override
    protected void onPrepareDialog(int id, final Dialog dialog) {
    	// Runs on every show of dialog 0, so the message text is set again each time and the two
    	// buttons are tagged "confirm" and "cancel".
    	super.onPrepareDialog(id, dialog);
    	switch (id) {
    		case 0:
			dialogShown = true;
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(getDialogMessage());
			btnConfirm = ((Button) dialog
					.findViewById(ViewIds.dialog_confirm));
			btnConfirm.setTag("confirm");
			btnCancel = ((Button) dialog
					.findViewById(ViewIds.dialog_cancel));
			btnCancel.setTag("cancel");
			break;
		default:
			break;

    	}
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // Only the Wi-Fi state change broadcast reaches the receiver.
        registerReceiver(wifiReceiver, filter);
	}
}
