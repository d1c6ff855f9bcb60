/*
 * Screen for entering up to three receiver numbers and a message, either typed or taken from the
 * contact picker, and sending them to the connected device as one JSON text command. onCreate
 * attaches smsHandler to the shared JsonProtocol, and onDestroy detaches it. onResume registers
 * wifiReceiver for network-state broadcasts and sends command 1028; onPause unregisters the
 * receiver. Each receiver button starts a contact pick with request code 1, 2 or 3, and
 * onActivityResult writes that contact's first phone number into the matching field. The confirm
 * button strips separators, checks the message length, escapes the message and sends command 1029.
 */
package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.task.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;

/**
 * Click handling comes through the base class: findViews passes this activity as the listener, and
 * onClick calls super before its own checks.
 */
public class EmergencySmsActivity2 extends CameraBaseActivity
{	
	EditText receiver1; 
	EditText receiver2;
	EditText receiver3;
	EditText messageBody;

	private TextView smsContentLabel;
	private Button receiver1Btn;
	private Button receiver2Btn;
	private Button receiver3Btn;
	private Button cancelBtn;
	private Button confirmBtn;
	private Button deleteBtn;
	
	BroadcastReceiver wifiReceiver;
	
	/**
	 * Read from the application singleton when the activity object is constructed, before onCreate
	 * runs. smsHandler is attached to it in onCreate and detached in onDestroy.
	 */
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	
	private ActionBar actionBar;
	
	/**
	 * Set to true whenever dialog 0 is created or prepared. This class never sets it back to
	 * false.
	 */
	boolean deleteDialogShown;
	
	public Handler smsHandler = new EmergencySmsHandler(this);
	
	/**
	 * Resolves a picked contact URI in two queries. The first reads the contact's _ID; the second
	 * reads the phone rows whose CONTACT_ID equals that ID and keeps the first row only. Returns
	 * null when the URI yields no row or the contact has no phone row. No sort order is given, so
	 * when a contact has several numbers the provider decides which comes first.
	 */
	private String getContactPhone (Uri uri)
	{
	    String phoneNumber = null;
	    
	    // query contact ID
	    Cursor cursorID = getContentResolver().query(uri,
	            new String[]{ContactsContract.Contacts._ID},
	            null, null, null);
	    
	    String contactID = null;
	    if (cursorID.moveToFirst())
	    {
	        contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
	    }
	    cursorID.close();
	     
	    Log.d("EmergencySmsActivity", "Contact ID: " + contactID);
	     
	    // query phone number
	    if (contactID != null)
	    {
	        Cursor cursorPhone = getContentResolver().query(
	                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	            new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
	                ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = ?",
	            new String[]{contactID},
	            null);
	         
	        if (cursorPhone != null)
	        {
	            if (cursorPhone.moveToFirst())
	            {
	                phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	            }
	            cursorPhone.close();
	        }
	    }
	     
	    Log.d("EmergencySmsActivity", "Contact Phone Number: " + phoneNumber);
	     
		return phoneNumber;
	}
	
	/**
	 * Removes only spaces, commas and semicolons and keeps every other character, so "012 34,5;6"
	 * becomes "0123456" and dashes or brackets stay. A null input is returned as null.
	 */
	private String stripSeparators (String phoneNumber)
	{
		if (phoneNumber == null)
			return phoneNumber;
		
		phoneNumber = phoneNumber.replace(" ", "");
		phoneNumber = phoneNumber.replace(",", "");
		phoneNumber = phoneNumber.replace(";", "");

		return phoneNumber;
	}
	
	/**
	 * Opens the system contact picker. The request code comes back in onActivityResult, where 1, 2
	 * and 3 choose which receiver field gets the number.
	 */
	private void pickContact (int requestCode) 
	{
	    Intent intent = new Intent(
	            Intent.ACTION_PICK,
	            ContactsContract.Contacts.CONTENT_URI);
	    startActivityForResult (intent, requestCode);
	}

	/**
	 * type is the status type; sParam and param are not used.
	 */
	final void handleStatus(int type, String sParam, int param)
	{
		// these status types close the screen
		switch(type)
		{
		case 12:
		case 13:
		case 14:
			finish();
			break;
		}
	}
	
	private void findViews()
	{
		Log.i("EmergencySmsActivity", "findView...");
		
		receiver1 = (EditText)findViewById(ViewIds.receiver1);
		receiver2 = (EditText)findViewById(ViewIds.receiver2);
		receiver3 = (EditText)findViewById(ViewIds.receiver3);
		messageBody = (EditText)findViewById(ViewIds.msg_body);
		
		this.smsContentLabel = (TextView)findViewById(ViewIds.sms_content_label);
		
		receiver1Btn = (Button)findViewById(ViewIds.receiver1_btn);
		receiver2Btn = (Button)findViewById(ViewIds.receiver2_btn);
		receiver3Btn = (Button)findViewById(ViewIds.receiver3_btn);
		deleteBtn = (Button)findViewById(ViewIds.delete_btn);
		cancelBtn = (Button)findViewById(ViewIds.dialog_cancel);
		confirmBtn = (Button)findViewById(ViewIds.dialog_confirm);
		
		receiver1Btn.setOnClickListener(this);
		receiver2Btn.setOnClickListener(this);
		receiver3Btn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/2C3624_3_0.ttf");
		receiver1.setTypeface(font);
		receiver2.setTypeface(font);
		receiver3.setTypeface(font);
		messageBody.setTypeface(font);
		receiver1Btn.setTypeface(font);
		receiver2Btn.setTypeface(font);
		receiver3Btn.setTypeface(font);
		deleteBtn.setTypeface(font);
		cancelBtn.setTypeface(font);
		confirmBtn.setTypeface(font);
		this.smsContentLabel.setTypeface(font);
		
		actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		String activityTitle = this.getString(StringResourceIds.title_activity_emergency_sms);
		actionBar.setTitle(this.getString(StringResourceIds.title_activity_emergency_sms));
		actionBar.setIcon(this.getResources().getDrawable(DrawableRes.sms_idc));
		
		setActiobarTitle(activityTitle);
	}
	
	/**
	 * Message text for dialog 0, used both when the dialog is created and when it is prepared
	 * again before each showing.
	 */
	protected String getDeleteMessage() {
		return getResources().getString(StringResourceIds.sms_delete);
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult (requestCode, resultCode, data);
	    // The request codes match the pickContact arguments of the three receiver buttons. Any
	    // other code only reaches super.
	    switch (requestCode) 
	    {	
	        case 1:
	                // A result other than RESULT_OK, such as a cancelled pick, leaves the field as
	                // it was.
	                if (resultCode == Activity.RESULT_OK) 
	                {
	                	String phoneNumber = getContactPhone(data.getData());
	                	if (phoneNumber != null) 
	                		receiver1.setText (phoneNumber);
	                	else
	                	{
	                		// A contact without a phone number clears the field instead of keeping
	                		// the previous number, and a short toast says so.
	                		receiver1.setText ("");
	                		Toast.makeText(getApplicationContext(), StringResourceIds.no_phone_number,  Toast.LENGTH_SHORT).show();
	                	}
	                }
	                break;
	        case 2:
	                if (resultCode == Activity.RESULT_OK) 
	                {
	                	String phoneNumber = getContactPhone(data.getData());
	                	if (phoneNumber != null) 
	                		receiver2.setText (phoneNumber);
	                	else
	                	{
	                		receiver2.setText ("");
	                		Toast.makeText(getApplicationContext(), StringResourceIds.no_phone_number,  Toast.LENGTH_SHORT).show();
	                	}
	                }
	                break;
	        case 3:
	                if (resultCode == Activity.RESULT_OK) 
	                {
	                	String phoneNumber = getContactPhone(data.getData());
	                	if (phoneNumber != null) 
	                		receiver3.setText (phoneNumber);
	                	else
	                {
	                		receiver3.setText ("");
	                		Toast.makeText(getApplicationContext(),StringResourceIds.no_phone_number,  Toast.LENGTH_SHORT).show();
	                	}	                
	                }
	                break;
	    }
	}
	
	public void onClick(View v)
	{
		// super runs first so the base class sees every click. The checks below then match the
		// view by identity against this screen's own buttons.
		super.onClick(v);
		
		if(v == cancelBtn)
		{
			finish();
		}
		else if(v == confirmBtn)
		{
			JSONObject json = new JSONObject();  
			
			String sReceiver1 = receiver1.getText().toString();
			String sReceiver2 = receiver2.getText().toString();
			String sReceiver3 = receiver3.getText().toString();
			String sMessage = messageBody.getText().toString();
			
            // Separators are stripped from the receiver numbers only, not from the message.
            sReceiver1 = stripSeparators(sReceiver1);
            sReceiver2 = stripSeparators(sReceiver2);
            sReceiver3 = stripSeparators(sReceiver3);

			try
			{
				// An empty receiver field is still sent, as an empty string under to1, to2 or to3,
				// because getText().toString() gives "" rather than null.
				if (sReceiver1 != null)
					json.put("to1", sReceiver1);

				if (sReceiver2 != null)
					json.put("to2", sReceiver2);

				if (sReceiver3 != null)
					json.put("to3", sReceiver3);

				if (sMessage != null)
				{
					// The length is measured before escaping. A value of 195 or more shows a toast
					// and returns before anything is sent, leaving the fields as typed.
					if (AppUtil.getEscapedLength(sMessage) >= 195){
						Toast.makeText (getApplicationContext(), StringResourceIds.em_sms_length_too_long, Toast.LENGTH_SHORT).show();
						return;
					}

					// The JSON carries the escaped form of the message, not the text as typed.
					sMessage = AppUtil.toUnicodeEscape(sMessage);
					json.put("message", sMessage);
				}
			} catch (JSONException e) {
				// A failing put only prints the stack trace. The code below still sends whatever
				// keys were added before the failure.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String text = json.toString();
			
			// JSONObject.toString doubles every backslash in a value. This collapses each doubled
			// pair back to one, so backslash sequences in the values reach the protocol as they
			// were written.
			text = text.replace("\\\\", "\\");
			
			// The progress dialog is shown right after sendCommandWithText returns; nothing in
			// this method closes it.
			jsonProtocol.sendCommandWithText(1029, text, -1);
			this.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
		}
		else if(v == this.deleteBtn)
		{
			// Clears only the message; the receiver fields keep their numbers.
			messageBody.setText("");
		}
		else if(v == receiver1Btn)
		{
			pickContact(1);
		}
		else if(v == receiver2Btn)
		{
			pickContact(2);
		}
		else if(v == receiver3Btn)
		{
			pickContact(3);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.jsonProtocol.addHandler(this.smsHandler);
		
		VLCApplication.getInstance().addActivity(this);
		
		// findViews needs this layout in place, because every lookup and listener binding is made
		// against it.
		setContentView(Layouts.act_emergency_sms);
		
		findViews();
		
		// Created here so that it already exists when onResume registers it.
		wifiReceiver = new EmergencySmsWifiReceiver(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Dialogs known to the base class take precedence. Only when super returns null does id 0
		// build the delete dialog.
		Dialog dialog = super.onCreateDialog(id);
		if(dialog != null) {
			return dialog;
		}
		
		switch(id)
		{
		case 0:
			deleteDialogShown = true;
			return createDialog(this.getDeleteMessage(), StringResourceIds.gallery_delete, StringResourceIds.gallery_cancel);

		}
		
		return null;
	}
	
	public void onDestroy() {
		super.onDestroy();
		
		this.jsonProtocol.removeHandler(this.smsHandler);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		 // Home is the up arrow enabled in findViews, and it finishes the screen. super still runs
		 // for every item.
		 switch (item.getItemId()) {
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
		
		// This pairs with the registration in onResume. Android calls onPause only after onResume,
		// and unregisterReceiver throws for a receiver that is not registered.
		unregisterReceiver(wifiReceiver);
	}
	
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Runs before each showing of dialog 0. It rewrites the message and tags the inherited
		// btnConfirm and btnCancel fields with "confirm" and "cancel".
		super.onPrepareDialog(id, dialog);
		
		switch(id)
		{
		case 0:
			
			deleteDialogShown = true;
			
			TextView msg = (TextView)dialog.findViewById(ViewIds.dialog_msg);
			msg.setText(getDeleteMessage());
			
			btnConfirm = (Button)dialog.findViewById(ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			
			btnCancel = (Button)dialog.findViewById(ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			
			break;
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		this.registerReceiver(wifiReceiver, intentFilter);
		
		// Command 1028 is sent on every resume, including the first one after onCreate.
		jsonProtocol.sendCommand(1028, -1, -1);
	}
	
	/**
	 * A PTP timeout changes nothing on this screen.
	 */
	@Override
	public void onPtpTimedOut(int seqId) {
	}
}
