/*
 * Screen for broadcast settings: it shows the avatar, wires the OK and setup buttons to their
 * listeners, and receives JSON protocol messages through BroadcastSettingsHandler2, which finishes
 * the screen on codes 12 to 14 and reports the outcome of command 1282. startCapture sends a type
 * 145 delete request whose reply goes to ShareResultHandler, which closes the progress dialog
 * shown here and restarts the Facebook login. A Wi-Fi state receiver is registered between
 * onResume and onPause.
 */
package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.task.DeleteRequest;
import com.brarovex.mediaplayer.task.HttpDeleteTask;

import java.util.HashMap;

import org.videolan.vlc.VLCApplication;

public class BroadcastSettingsActivity2 extends CameraBaseActivity {
	
    private Button okButton;
    private Button setupButton;
	EditText titleEdit;
    private ImageView avatarView;

	/**
	 * uiHandler is added to this protocol in onCreate and removed in onDestroy, so protocol
	 * messages reach this screen only in that span.
	 */
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	public Handler uiHandler = new BroadcastSettingsHandler2(this);
	public Handler shareHandler = new ShareResultHandler(this);
	
    BroadcastReceiver wifiReceiver;

    
	private ActionBar actionBar;
    
	/**
	 * Types 12, 13 and 14 close the screen; every other type leaves it open, and the string and
	 * int arguments play no part.
	 */
	final void finishOnCode(int type, String sParam, int param) {
		switch (type) {
		case 12:
		case 13:
		case 14:
			finish();
		}
	
	}


    /**
     * The empty parameter map means only type 145 is sent; the progress dialog stays up until
     * ShareResultHandler dismisses it on message 256.
     */
    void startCapture(Context context) {
        DeleteRequest[] requests = {new DeleteRequest()};
        requests[0].type = 145;
        requests[0].params = new HashMap();
        HttpDeleteTask deleteTask = new HttpDeleteTask();
        deleteTask.setHandler(this.shareHandler);
        deleteTask.setContext(context);
        deleteTask.execute(requests);

        showProgressDialog(StringResourceIds.stream_error_capturing_capture);
    }

    private void loadAvatar(final ImageView imgView) {
        new Thread(new AvatarLoader(this, imgView)).start();
    }
    
    
    /**
     * The Wi-Fi receivers shown here act only while the protocol reports connected, so clearing
     * the flag first keeps them from starting the player again. CLEAR_TOP with SINGLE_TOP reuses a
     * player instance already on the back stack instead of stacking a new one.
     */
    public void startLivePlayer() {
        jsonProtocol.setConnected(false);
        Intent intent = new Intent();
        intent.setClassName(this, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.act_facebookoauth_setting);
		  VLCApplication.getInstance().addActivity(this);
        jsonProtocol.addHandler(uiHandler);

         okButton = (Button) findViewById(ViewIds.btn_ok);
         setupButton = (Button) findViewById(ViewIds.btn_setup);
        titleEdit = (EditText) findViewById(ViewIds.broadcast_title_edit);
         avatarView = (ImageView) findViewById(ViewIds.img_Avatar);


        loadAvatar(avatarView);
		
	   	actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setTitle(getString(StringResourceIds.title_broadcast_settings));
	    actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));
	   
	    setActiobarTitle(getString(StringResourceIds.title_broadcast_settings));
	
	    okButton.setOnClickListener(new BroadcastTitleSendListener(this));	
	    setupButton.setOnClickListener(new ConnectClickListener(this));

        // Created here but registered only in onResume and unregistered in onPause, so those two
        // calls must stay paired.
        wifiReceiver = new FacebookSettingsWifiReceiver(this);

	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    jsonProtocol.removeHandler(uiHandler);
	}
			

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {
	    // The up button just closes the screen; the event still goes on to the superclass.
	    case android.R.id.home:
			finish();
			break;
		default:
			break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
        unregisterReceiver(wifiReceiver);
	}
	  
	@Override
	public void onPtpTimedOut(int opcode)
	{
	}

	@Override
	protected void onResume() {
	    super.onResume(); 
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(wifiReceiver, wifiFilter);
	}

}
