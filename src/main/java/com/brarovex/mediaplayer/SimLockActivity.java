/*
 * Drives a settings screen that lists SIM lock state and walks the user through toggling the lock,
 * unlocking with a PIN or PUK, and changing the PIN, using managed dialogs 0 to 4. Commands go out
 * through the shared protocol object, and replies come back on SimLockHandler. The handler reads
 * the flags unlockState, changePinState and resumeState to pick the next dialog or message. Dialog
 * 0 collects the old, new and confirmed PIN in three steps. Dialog 1 takes the PIN for the lock
 * toggle, dialog 2 takes a PIN or PUK, dialog 3 collects and confirms a new PIN after a PUK, and
 * dialog 4 holds a checkbox message. onClick routes the buttons of dialogs 0 to 3 by comparing the
 * clicked view with stored button fields, so those fields must point at the views of the dialog
 * currently shown.
 */
package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import java.util.ArrayList;

import org.videolan.vlc.VLCApplication;

public class SimLockActivity extends CameraBaseActivity implements View.OnClickListener
{
	/**
	 * Step of dialog 0: 1 asks for the old PIN, 2 for the new PIN and 3 for the confirmation. It
	 * is static, so it outlives this activity instance, and SimLockHandler resets it to 1 after a
	 * failed change.
	 */
	static int pinChangeStep = 1;

	private ActionBar actionBar;
	
	private final ArrayList entries = new ArrayList ();	
	/**
	 * Taken from the application singleton when the activity is constructed; every command and SIM
	 * state read on this screen goes through it.
	 */
	JsonProtocol protocol = VLCApplication.getInstance().getJsonProtocol();
	private ListView simListView = null;
	LayoutInflater inflater;
	/**
	 * The handler treats 1 as a pending lock toggle that needs a prompt and any other nonzero
	 * value as a failed attempt to report. Cases 32 and 13 set it to 2, and case 34, a successful
	 * case 13 and the cancel buttons reset it to 0.
	 */
	int unlockState = 0;
	/**
	 * Set to 1 by a tap on list row 1 so the status reply opens the change prompt. A failed reply
	 * to 33 or 13 sets it to 2 so the next status reply shows the retry message, and success or a
	 * cancel resets it to 0.
	 */
	int changePinState = 0;
	/**
	 * Set to 1 in onResume and to 2 by a failed case 13. The handler clears it when the SIM status
	 * is not 1, on a successful unlock, and when the PUK dialog is cancelled (which also finishes
	 * the activity).
	 */
	int resumeState = 0;
	/**
	 * Pass of dialog 3: 0 while the new PIN is entered, 1 while it is confirmed. It is static like
	 * pinChangeStep.
	 */
	private static int confirmStep = 0;
	private Dialog oldPinDialog;
	private EditText oldPinField;
	private Button oldPinConfirmButton;
	private Button oldPinCancelButton;
	private TextView oldPinTitle;
	
	private Dialog newPinDialog;
	private EditText newPinField;
	private Button newPinConfirmButton;
	private Button newPinCancelButton;
	private TextView newPinTitle;
	
	private Dialog unlockDialog;
	private EditText unlockPinField;
	private Button unlockConfirmButton;
	private Button unlockCancelButton;
	private TextView unlockPinTitle;
	
	private Dialog pukDialog;
	private EditText pukField;
	private Button pukConfirmButton;
	private Button pukCancelButton;
	private TextView pukTitle;
	
	/**
	 * Values entered in earlier dialog steps, kept until the final step sends them. They are
	 * static, so they persist across instances of this activity.
	 */
	private static String oldPin = "0000";
	private static String newPin = "0000";
	private static String puk =  "00000000";
	private static String firstPin = "0000";
	Dialog checkDialog;
	CheckBox checkBox;
	private Button checkCloseButton;
	private TextView checkMessageView;
	BroadcastReceiver wifiStateReceiver;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points here, so destroying an
	 * older instance does not wipe a newer one's reference.
	 */
	public static SimLockActivity instance = null;
    /**
     * Constructed while the activity is created, so it is bound to the main looper. It is
     * registered with the protocol in onCreate and removed in onDestroy.
     */
    public Handler handler = new SimLockHandler(this);
	  
	  final BaseAdapter adapter = new SimLockAdapter(this); 
	  
	  /**
	   * Called by SimLockHandler for message 6. Types 12, 13 and 14 close this screen, and every
	   * other type leaves it open.
	   */
	  final void handleSimResult(int type, String sParam, int param)
	  {
	      switch(type)
	      {
	          case 12:
	          case 13:
	          case 14:
	              finish();
	              break;
	      }
	  }

	  /**
	   * Safe to call from any thread. runOnUiThread runs the task at once when already on the UI
	   * thread, and otherwise posts it there.
	   */
	  public void refreshAdapter() {
		  this.runOnUiThread(new AdapterRefreshTask(this));
	  }

	  /**
	   * Needs the content view set first, because setupListView looks up the list by id. It runs
	   * from onCreate and again after each orientation change re-inflates the layout.
	   */
	  private void setupActionBar()
	  {
		  Log.i("SimPinLockActivity", "findView...");
		  setupListView();
			actionBar = this.getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(StringResourceIds.setting_sim_card_lock_title));		
			actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));
			setActiobarTitle(getString(StringResourceIds.setting_sim_card_lock_title));
	  }

	  // item list
	  private void setupListView()
	  {
	        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			simListView = (ListView)findViewById(ViewIds.sim_listView);
			Log.w(getClass().getSimpleName(), "initSimLockList:  simLockList.getCount = " + simListView.getCount());
			// The one adapter field is reattached after every setContentView, because each
			// inflated layout creates a new ListView.
			simListView.setAdapter(adapter);
			simListView.setVerticalFadingEdgeEnabled(true);    
	        simListView.setOnItemClickListener(new SimLockItemClickListener(this));
	  }
	  
	/**
	 * Each dialog button is identified by reference against the stored fields. A field nulled
	 * after a submit no longer matches any view until onPrepareDialog rebinds it on the next show
	 * of that dialog.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		String pass;
		if (v == oldPinConfirmButton) {
			switch(pinChangeStep) {
			case 1:
				// Each step accepts 4 to 8 characters; an entry outside that range keeps the
				// dialog at the same step. For example, "123" shows the length toast and
				// pinChangeStep stays 1.
				if((oldPinField.getText().toString().length() < 4)||(oldPinField.getText().toString().length()>8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();					
				}else {
					oldPin = oldPinField.getText().toString();
					pinChangeStep = 2;
					// Dismissing and re-showing dialog 0 makes onPrepareDialog run again, which
					// clears the field and sets the title for the new step. The null check skips
					// dismissDialog until dialog 0 has been created.
					if( oldPinDialog != null )
					   dismissDialog(0);
					showDialog(0);
				}
				break;
			case 2:
				if((oldPinField.getText().toString().length() < 4)||(oldPinField.getText().toString().length()>8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();					
				}else {
					newPin = oldPinField.getText().toString();
					pinChangeStep = 3;
					if( oldPinDialog != null )
						dismissDialog(0);
					showDialog(0);
				}
				break;
			case 3:
				if((oldPinField.getText().toString().length() < 4)||(oldPinField.getText().toString().length()>8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();					
				}else {
					// Only a confirmation equal to the stored new PIN sends command 33. For
					// example, old 1111 and new 2222 give the text {'old': '1111','new': '2222'}.
					if(newPin.equals(oldPinField.getText().toString()) ) {
						pass = "{'old': '"+oldPin+"',"+
								"'new': '"+newPin+"'}";
						// The progress dialog stays up until a reply handler calls
						// dismissProgressDialog, here case 33.
						showProgressDialog(StringResourceIds.stream_error_capturing_capture);

						protocol.sendCommandWithText(33,pass,0);
					    // Resets dialog 0 to its first step and nulls its field and confirm
					    // button, so clicks are ignored until the dialog is prepared again.
					    pinChangeStep = 1;
						if( oldPinDialog != null )
							dismissDialog(0);
						oldPinField = null;
						oldPinConfirmButton = null;
					}else if(!newPin.equals(oldPinField.getText().toString())){
						Toast.makeText(this, StringResourceIds.pin_not_match, Toast.LENGTH_LONG).show();
					    // A mismatch returns to step 2 and keeps the stored old PIN, so only the
					    // new PIN and its confirmation are asked again.
					    pinChangeStep = 2;
						if( oldPinDialog != null )
							dismissDialog(0);
						showDialog(0);
					}else
						Toast.makeText(this, StringResourceIds.wifi_invalid, Toast.LENGTH_LONG).show(); 

				}
				break;
			}
		// cancel button
		}else if (v == oldPinCancelButton){
			   // Cancelling resets the step and both flags. Command 34 then refreshes the list
			   // through handler case 34.
			   pinChangeStep = 1;
			   if( oldPinDialog != null )
		           dismissDialog(0);
			   changePinState = 0;
			   unlockState = 0;
			   protocol.sendCommand(34,-1,-1);			   
		}else if (v == pukConfirmButton) {
		    pass = pukField.getText().toString();
		    // A SIM lock type of 2 takes the PUK path: exactly 8 characters, then dialog 3 asks
		    // for the new PIN. Any other type treats the entry as a 4-to-8-character PIN, sent
		    // with command 13 and the type as parameter.
		    int simLockType = protocol.getSimLockType();
			if(simLockType == 2){
				if(pass.length() != 8) {
					Toast.makeText(this, StringResourceIds.sim_invalid_puk_length, Toast.LENGTH_LONG).show(); 
				}else {
					if( unlockDialog != null )
						dismissDialog(2);
					// The PUK is kept for dialog 3, which sends it later together with the new
					// PIN. onPrepareDialog case 2 restores the nulled references when dialog 2 is
					// shown again.
					puk = pass;
					showDialog(3);
					pukField =null;
					pukConfirmButton = null;
					pukCancelButton = null;
				}
			}else{
				if((pass.length()<4)||(pass.length() > 8)) {
						Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();
			    } else {
			    	showProgressDialog(StringResourceIds.stream_error_capturing_capture);
					// The reply comes back as handler case 13, which shows the success toast or
					// marks the active flow as failed.
					protocol.sendCommandWithText(13,pass,simLockType);
					if( unlockDialog != null )
						dismissDialog(2);
					pukField =null;
					pukConfirmButton = null;
					pukCancelButton = null;
				}
			}
		}else if (v == pukCancelButton) {
		     pukField =null;
		     pukConfirmButton = null;
		     pukCancelButton = null;
		   if( unlockDialog != null )
               dismissDialog(2);
		   // When the prompt came from the resume check, cancelling leaves the screen. Otherwise
		   // it resets the flags and refreshes the list with command 34.
		   if(resumeState != 0){
			   resumeState = 0;
			   finish();
		   }else{
			   unlockState = 0;
			   changePinState = 0;
			   protocol.sendCommand(34,-1,-1);			   
		   }
		}else if (v == unlockConfirmButton) {
			String pin;
			pin = unlockPinField.getText().toString();
			// With lock type 2, dialog 1 applies the same 8-character PUK rule as dialog 2 and
			// moves on to dialog 3.
			if(protocol.getSimLockType() == 2) {
				if(pin.length() != 8) {
					Toast.makeText(this, StringResourceIds.sim_invalid_puk_length, Toast.LENGTH_LONG).show(); 
				}else {
					if( unlockDialog != null )
					    dismissDialog(1);
				    puk = pin;
				    showDialog(3);
				    unlockPinField =null;
				    unlockConfirmButton = null;
				    unlockCancelButton = null;
				}
				
			}else {
				if( (pin.length() < 4)|| (pin.length() > 8)){
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();
				}else {

					// SIM lock 0 sends enable 1 and any other value sends enable 0. Example: PIN
					// 1234 with SIM lock 0 gives {'enable': 1,'pin': '1234'}.
					if(protocol.getSimLock() == 0)
						pass = "{'enable': 1,"+
								"'pin': '"+pin+"'}";
					else
					    pass = "{'enable': 0,"+
								"'pin': '"+pin+"'}";
					// The reply arrives as handler case 32. That case sets unlockState to 2, then
					// requeries the status on failure or sends 34 on success.
					protocol.sendCommandWithText(32,pass,0);
					showProgressDialog(StringResourceIds.stream_error_capturing_capture);
					if( unlockDialog != null )
					    dismissDialog(1);
					unlockPinField =null;
					unlockConfirmButton = null;
					unlockCancelButton = null;
				}
					
			}
		}else if (v == unlockCancelButton) {
			unlockPinField =null;
			unlockConfirmButton = null;
			unlockCancelButton = null;
		   if( unlockDialog != null )
	           dismissDialog(1);
		   // Only unlockState is reset here; command 34 refreshes the list.
		   unlockState = 0;
		   protocol.sendCommand(34,-1,-1);			   
		}else if (v == newPinConfirmButton){
			String pinField = null;
			// On pass 0 the entry is stored as firstPin and dialog 3 is shown again for the
			// confirmation. On pass 1 the confirmation is compared with firstPin.
			switch(confirmStep) {
			case 0:
				pinField = newPinField.getText().toString();
				if((pinField.length() < 4)||(newPinField.getText().toString().length()>8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();					
				}else {
					firstPin = pinField;
					confirmStep = 1;
					if( newPinDialog != null )
						dismissDialog(3);
					showDialog(3);
				}
				break;
			case 1:
				if((newPinField.getText().toString().length() < 4)||(newPinField.getText().toString().length()>8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();					
				}else {
					if(firstPin.equals(newPinField.getText().toString()) ) {
						// The new PIN and stored PUK go out as one comma-joined text with
						// parameter 2. For example, PIN 1234 and PUK 12345678 give 1234,12345678.
						pass = firstPin +","+puk;
						showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						protocol.sendCommandWithText(13,pass,2);
						confirmStep = 0;
						if( newPinDialog != null )
						    dismissDialog(3);
						newPinField = null;
				        newPinConfirmButton = null;
					}else if(!firstPin.equals(newPinField.getText().toString())){
						Toast.makeText(this, StringResourceIds.pin_not_match, Toast.LENGTH_LONG).show();
					    // A mismatch returns to pass 0, so both entries are asked again. Dialog 0
					    // differs here: it keeps the old PIN.
					    confirmStep = 0;
						if( newPinDialog != null )
							dismissDialog(3);
						showDialog(3);
					}else
						Toast.makeText(this, StringResourceIds.wifi_invalid, Toast.LENGTH_LONG).show(); 

				}
				break;
			}
		}else if (v == newPinCancelButton){
			   // Cancelling resets the pass and unlockState and sends command 34 to refresh the
			   // list.
			   confirmStep = 0;
			   if( newPinDialog != null )
		            dismissDialog(3);
			   unlockState = 0;
			   protocol.sendCommand(34,-1,-1);
		}
		
	}

	/**
	 * Rebuilds the layout, list and action bar after a configuration change. Only landscape and
	 * portrait re-inflate the layout; the action bar title update runs for every change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("SettingActivity", "onConfigurationChanged...");
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(Layouts.act_simlock);
			setupActionBar();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(Layouts.act_simlock);
			setupActionBar();
		}
		updateActiobar(getString(StringResourceIds.setting_sim_card_lock_title),18);
        
	}

	/**
	 * The handler is registered with the protocol before onResume sends its first commands. The
	 * layout is set before setupActionBar looks up views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		protocol.addHandler(handler);
		VLCApplication.getInstance().addActivity(this);
		this.setContentView(Layouts.act_simlock);
		instance = this;
		setupActionBar();
		// Created once here, registered in onResume and unregistered in onPause, so the
		// registration tracks the foreground lifetime.
		wifiStateReceiver = new SimLockWifiReceiver(this);
	}

	/**
	 * The managed-dialog system calls this once per id, and onPrepareDialog refreshes the view
	 * references on every show. Dialogs 0 to 3 share one layout and are not cancelable, so only
	 * their buttons close them.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 0:
			oldPinDialog = new Dialog(this, StyleResourceIds.Dialog);
			oldPinDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			oldPinDialog.setContentView(Layouts.dialog_sim_unlock);
			oldPinDialog.setCancelable(false);
			oldPinField = (EditText)oldPinDialog.findViewById(ViewIds.dialog_pass);
			oldPinConfirmButton = (Button)oldPinDialog.findViewById(ViewIds.dialog_confirm);
			oldPinCancelButton = (Button)oldPinDialog.findViewById(ViewIds.dialog_cancel);
			oldPinTitle = (TextView)oldPinDialog.findViewById(ViewIds.dialog_pass_title);
			oldPinTitle.setText(StringResourceIds.sim_old_password_desc);
			oldPinCancelButton.setOnClickListener(this);
			oldPinConfirmButton.setOnClickListener(this);
			dialog = oldPinDialog;
			break;
		case 1:
			unlockDialog = new Dialog(this, StyleResourceIds.Dialog);
			unlockDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			unlockDialog.setContentView(Layouts.dialog_sim_unlock);
			unlockDialog.setCancelable(false);
			unlockPinField = (EditText)unlockDialog.findViewById(ViewIds.dialog_pass);
			unlockConfirmButton = (Button)unlockDialog.findViewById(ViewIds.dialog_confirm);
			unlockCancelButton = (Button)unlockDialog.findViewById(ViewIds.dialog_cancel);
			unlockPinTitle = (TextView) unlockDialog.findViewById(ViewIds.dialog_pass_title);
			unlockConfirmButton.setOnClickListener(this);
			unlockCancelButton.setOnClickListener(this);
			dialog = unlockDialog;
			break;
		case 2:
			// Ids 1 and 2 both store their dialog in unlockDialog, and the null checks before
			// dismissDialog(1) and dismissDialog(2) read that field.
			unlockDialog = new Dialog(this, StyleResourceIds.Dialog);
			unlockDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			unlockDialog.setContentView(Layouts.dialog_sim_unlock);
			unlockDialog.setCancelable(false);
			pukField = (EditText)unlockDialog.findViewById(ViewIds.dialog_pass);
			pukConfirmButton = (Button)unlockDialog.findViewById(ViewIds.dialog_confirm);
			pukCancelButton = (Button)unlockDialog.findViewById(ViewIds.dialog_cancel);
			pukTitle = (TextView) unlockDialog.findViewById(ViewIds.dialog_pass_title);
			pukConfirmButton.setOnClickListener(this);
			pukCancelButton.setOnClickListener(this);
			dialog = unlockDialog;
			break;
		case 3:
			newPinDialog = new Dialog(this, StyleResourceIds.Dialog);
			newPinDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			newPinDialog.setContentView(Layouts.dialog_sim_unlock);
			newPinDialog.setCancelable(false);
			newPinField = (EditText)newPinDialog.findViewById(ViewIds.dialog_pass);
			newPinConfirmButton = (Button)newPinDialog.findViewById(ViewIds.dialog_confirm);
			newPinCancelButton = (Button)newPinDialog.findViewById(ViewIds.dialog_cancel);
			newPinTitle = (TextView)newPinDialog.findViewById(ViewIds.dialog_pass_title);
			newPinTitle.setText(StringResourceIds.sim_old_password_desc);
			newPinCancelButton.setOnClickListener(this);
			newPinConfirmButton.setOnClickListener(this);
			dialog = newPinDialog;
			break;
		case 4:
			checkDialog = new Dialog(this, StyleResourceIds.Dialog);
			checkDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			checkDialog.setContentView(Layouts.dialog_checkbox);
			checkDialog.setCancelable(false);
			checkBox = (CheckBox)checkDialog.findViewById(ViewIds.check);
			checkCloseButton = (Button)checkDialog.findViewById(ViewIds.dialog_close);
			checkMessageView = (TextView)checkDialog.findViewById(ViewIds.dialog_msg);
			// Dialog 4's close button goes to checkCloseListener rather than to onClick.
			checkCloseButton.setOnClickListener(checkCloseListener);
			dialog = checkDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		    break;
		}
		return dialog;
	}

	/**
	 * Removing the handler stops protocol replies from reaching this destroyed activity.
	 */
	@Override
	public void onDestroy() { 
	    super.onDestroy();
		protocol.removeHandler(handler);
		if (instance == this)
			instance = null;
	}

	/**
	 * Up closes the screen, and the item is still passed to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// This is called when the Home (Up) button is pressed in the Action Bar.
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Balances the registration made in onResume. Unregistering a receiver that is not registered
	 * throws IllegalArgumentException.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.unregisterReceiver(wifiStateReceiver);
	}

	/**
	 * Runs before every showDialog. It clears the entry field, rebinds references that onClick
	 * nulled, and sets the title for the current step from the protocol's lock type and try count.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		String pin;
		String message;
		switch(id) {
		case 0:
			oldPinField = (EditText)dialog.findViewById(ViewIds.dialog_pass);
			oldPinConfirmButton = (Button)dialog.findViewById(ViewIds.dialog_confirm);
			unlockPinTitle = (TextView)dialog.findViewById(ViewIds.dialog_pass_title);
			oldPinField.setText("");
			// Step 1 shows the try count, using the PUK title for lock type 2 and the change title
			// otherwise. Steps 2 and 3 use fixed prompts.
			switch(pinChangeStep) {
			case 1:
				// The value from getSimTries() replaces $count$ in the title; for
				// example, 3 turns "$count$" into "3".
				pin = String.valueOf(protocol.getSimTries());
				int simLockType = protocol.getSimLockType();
				protocol.getSimLock();
				if(simLockType == 2) {
					message = getString(StringResourceIds.unlock_sim_puk_title);
				    message = message.replace("$count$",pin);
				    oldPinTitle.setText(message);
				}else {
				    message = getString(StringResourceIds.change_sim_pin_title);
				    message = message.replace("$count$", pin);
				    oldPinTitle.setText(message);
				
			    }
				break;
			case 2:
				oldPinTitle.setText(StringResourceIds.sim_new_password_desc);
				break;
			case 3:
				oldPinTitle.setText(StringResourceIds.sim_confirm_password_desc);
				break;
			}
			break;
		case 1:
			// Uses the same title choice as step 1 of dialog 0, but with the unlock title for
			// types other than 2. The listeners are reattached on every show.
			pin = String.valueOf(protocol.getSimTries());
			int simLockType = protocol.getSimLockType();
			protocol.getSimLock();
			unlockPinField = (EditText)dialog.findViewById(ViewIds.dialog_pass);
			unlockConfirmButton = (Button)dialog.findViewById(ViewIds.dialog_confirm);
			unlockCancelButton = (Button)dialog.findViewById(ViewIds.dialog_cancel);
			unlockPinTitle = (TextView) dialog.findViewById(ViewIds.dialog_pass_title);
			if(simLockType == 2) {
				message = getString(StringResourceIds.unlock_sim_puk_title);
			    message = message.replace("$count$",pin);
			    unlockPinTitle.setText(message);
			}else{
				message = getString(StringResourceIds.unlock_sim_title);
				message = message.replace("$count$",pin);
				unlockPinTitle.setText(message);
			}
			unlockPinField.setText("");
			unlockConfirmButton.setOnClickListener(this);
			unlockCancelButton.setOnClickListener(this);
			break;
		case 2:
			pin = String.valueOf(protocol.getSimTries());
			int index = protocol.getSimLockType();
			pukField = (EditText)dialog.findViewById(ViewIds.dialog_pass);
			pukConfirmButton = (Button)dialog.findViewById(ViewIds.dialog_confirm);
			pukCancelButton = (Button)dialog.findViewById(ViewIds.dialog_cancel);
			pukTitle = (TextView) dialog.findViewById(ViewIds.dialog_pass_title);
			pukField.setText("");
			pukConfirmButton.setOnClickListener(this);
			pukCancelButton.setOnClickListener(this);
			// The index is the lock type: 2 selects the PUK title and any other value selects the
			// PIN unlock title.
			if(index == 2) {
				message = getString(StringResourceIds.unlock_sim_puk_title);
			    message = message.replace("$count$",pin);
			    pukTitle.setText(message);
			}else{
			    message = getString(StringResourceIds.unlock_sim_title);
			    message = message.replace("$count$",pin);
			    pukTitle.setText(message);
			}
			break;
		case 3:
			newPinField = (EditText)dialog.findViewById(ViewIds.dialog_pass);
			newPinConfirmButton = (Button)dialog.findViewById(ViewIds.dialog_confirm);
			newPinTitle = (TextView)dialog.findViewById(ViewIds.dialog_pass_title);
			newPinField.setText("");
			// confirmStep selects the prompt: 0 asks for the new PIN and 1 asks for its
			// confirmation.
			switch(confirmStep) {
			case 0:
				newPinTitle.setText(StringResourceIds.sim_new_pin_input);
				break;
			case 1:
				newPinTitle.setText(StringResourceIds.sim_new_pin_confirm);
				break;
			}
			break;
		case 4:
			// Reads its views from the checkDialog field rather than the passed dialog, and
			// re-ticks the checkbox on every show.
			checkBox = (CheckBox)checkDialog.findViewById(ViewIds.check);
			checkCloseButton = (Button)checkDialog.findViewById(ViewIds.dialog_close);
			checkMessageView = (TextView)checkDialog.findViewById(ViewIds.dialog_msg);
			checkCloseButton.setOnClickListener(checkCloseListener);
			checkBox.setChecked(true);
		    break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onPtpTimedOut(int ptpCommand) {
	}

	@Override
	protected void onResume() {
		 super.onResume();
		 IntentFilter filter = new IntentFilter();
         filter.addAction("android.net.wifi.STATE_CHANGE");
         // The receiver listens for android.net.wifi.STATE_CHANGE only between onResume and
         // onPause.
         registerReceiver(wifiStateReceiver,filter);
         // resumeState 1 makes the next status reply (31 or 12) take the resume branch and show
         // dialog 2. Command 34 then refreshes the list.
         resumeState = 1;
         getSimLockStatus();
         protocol.sendCommand(34,-1,-1);			   
	}
	/**
	 * Attached to dialog 4's close button in both onCreateDialog and onPrepareDialog.
	 */
	private final ExitConfirmListener checkCloseListener = new ExitConfirmListener(this);
    private final FinishListener dismissListener = new FinishListener(this);
    /**
     * SimLockHandler passes these to showInfoButton. changePinRetryListener follows a failed PIN
     * change, pinErrorListener a failed toggle, and pukContactListener the PUK and resume failure
     * messages.
     */
    final View.OnClickListener changePinRetryListener = new ShowChangePinDialogListener(this);
    final View.OnClickListener pinErrorListener = new ShowUnlockDialogListener(this);
    final View.OnClickListener pukContactListener = new ShowPukDialogListener(this);
    View.OnClickListener clickListener = new SimLockStatusListener(this);
}
