/*
 * Shows an account screen with a message-setting button, a data-management button and a message
 * list whose data and adapter come from the shared JsonProtocol. Clicks and lifecycle steps send
 * numbered commands through JsonProtocol: 1026 fetches messages, 1025 deletes them all and 22 is
 * for data management. AccountHandler is registered in onCreate and removed in onDestroy; it
 * receives the replies and updates this activity's package-private fields and views. The static
 * viewMode records whether the list or the settings view is shown, so the choice outlives a
 * recreated activity. The Wi-Fi receiver is created in onCreate, registered in onResume and
 * unregistered in onPause.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.mediaplayer.DimenRes;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.IntegerRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.MenuRes;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public class AccountActivity	extends CameraBaseActivity
		implements View.OnClickListener
{
	/**
	 * Points to the most recently created instance, set in every onCreate.
	 */
	static public AccountActivity instance = null;

	@Override
    protected void onCreate( Bundle savedInstanceState )
	{
	    super.onCreate( savedInstanceState );
	    // Registered before the views exist so that replies from JsonProtocol reach
	    // AccountHandler; onDestroy removes it again.
	    jsonProtocol.addHandler( handler );
		VLCApplication.getInstance().addActivity( this );
	    setContentView( Layouts.act_account );
	    instance = this;
		initViews();
		// Must exist before onResume, which registers it.
		wifiReceiver = new AccountWifiReceiver( this );
}

    
    /**
     * Binds views and listeners, styles the labels and sets up the action bar. It runs again after
     * a fresh setContentView on every configuration change, so the fields always refer to the
     * views of the current layout.
     */
    private void initViews()
	{
		Log.i("AccountActivity", "findView..." );	
		
		settingButton = (ImageButton) findViewById( ViewIds.message_setting );
		settingButton.setOnClickListener( this );
		
		dataMgmtButton = (ImageButton) findViewById( ViewIds.data_mgmt_setting );
		dataMgmtButton.setOnClickListener( this );
		
		messageSettingText = (TextView) findViewById( ViewIds.message_setting_text);
		dataMgmtText1 = (TextView) findViewById( ViewIds.data_mgmt_setting_text1);
		dataMgmtText2 = (TextView) findViewById( ViewIds.data_mgmt_setting_text2);

		// Runs before the product-type checks below, which use messageListView.
		initMessageList();

		//change text of item to new font-type
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/ee_nobblee_regular.ttf");
		messageSettingText.setTypeface(tf);
		dataMgmtText1.setTypeface(tf);
		dataMgmtText2.setTypeface(tf);
		
		// Product type 2 shows the three labels in upper case, so a label "Messages" becomes
		// "MESSAGES".
		if ( AppConfig.productType == 2 )
		{
			String str = messageSettingText.getText().toString();
			str = str.toUpperCase( );
			messageSettingText.setText( str );
			str = dataMgmtText1.getText().toString();
			str = str.toUpperCase( );
			dataMgmtText1.setText( str );
			str = dataMgmtText2.getText().toString();
			str = str.toUpperCase( );
			dataMgmtText2.setText( str );

		}

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString( StringResourceIds.your_account_setting_title));
		actionBar.setIcon(getResources().getDrawable(
				DrawableRes.setting_actbar));
		setActiobarTitle(getString( StringResourceIds.your_account_setting_title));
		// The delete item stays hidden until AccountHandler reports messages in its 1026 case.
		setDeleteMenuVisible( false );
		
		// Product types 1 and 3 open straight into the message list with viewMode 1, whether or
		// not a connection exists; other types start on the settings view.
		if ( AppConfig.productType == 1 || AppConfig.productType == 3)
		{
			//Set actionbar title with alignment center 
			if (jsonProtocol.isConnected())
			{
				viewMode = 1;
				messageListView.setVisibility(View.VISIBLE);
				setActiobarTitle(getString( StringResourceIds.title_activity_message), 17 );
			}
			else
			{
				viewMode = 1;
				messageListView.setVisibility(View.VISIBLE);
				setActiobarTitle(getString( StringResourceIds.title_activity_message), 17 );
			}
	
			
		}
	}
	
	/**
	 * Takes the message list and adapter from JsonProtocol, so they are the same objects that
	 * AccountHandler clears and refreshes. It sets the adapter up with the cache directory and a
	 * square size of columnWidth by columnWidth, then attaches it to the list view.
	 */
	private void initMessageList()
	{
		int columnCount = getResources().getInteger(IntegerRes.num_columns_video);
		int marginPx = getResources().getDimensionPixelOffset(DimenRes.gallery_spacing);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		display.getMetrics(outMetrics);
		
		// The screen width minus columnCount+2 margins, split into columnCount columns. For example,
		// 1080 px, 3 columns and a 10 px margin give (1080 - 50) / 3 = 343.
		int columnWidth = (outMetrics.widthPixels - ( (columnCount+2) * marginPx ))/ columnCount;
		
		messageList = jsonProtocol.getMessageList();
		messageListView = (ListView) findViewById( ViewIds.message_listView );
		// The view's count is read right after findViewById, before the adapter is attached.
		Log.w(getClass().getSimpleName(), "initMessageList:  messageList.getCount = " + 
		                            messageListView.getCount() + " totalMsgItems.size() = " + messageList.size() );
		adapter = jsonProtocol.getMessageAdapter();
		jsonProtocol.getMessageAdapter().setup( this,
		        app.getCacheDir(), 
		        columnWidth, 
		        columnWidth );
		messageListView.setAdapter(adapter);
		messageListView.setVerticalFadingEdgeEnabled(true);
		messageListView.setOnItemClickListener(new ItemClickListener(this));

		return;

	}
	
	
	/**
	 * Returns true only when it hid the list, which tells the caller that the back or home action
	 * is used up. For product types 1 and 3 the list is the main view, so it stays visible and
	 * false lets the caller go on. For other types the list is hidden, and the title, the delete
	 * item and viewMode fall back to the settings view.
	 */
	private boolean hideMessageListIfShown()
	{
		boolean	consumeBackPress = false;
		if ( messageListView.getVisibility() == View.VISIBLE )
		{
			if ( AppConfig.productType == 1 || AppConfig.productType == 3)
			{
				consumeBackPress = false;
			}
			else
			{
				messageListView.setVisibility( View.INVISIBLE );
				viewMode = 0;
				setActiobarTitle(getString( StringResourceIds.your_account_setting_title), 17 );	
				setDeleteMenuVisible( false );
				consumeBackPress = true;
			}
		}
		return consumeBackPress;
	}
	
	protected String getDeleteMessage()
	{
		return	getResources().getString( StringResourceIds.sms_delete_all );
	}
    
	
	@Override
	public boolean onBack()
	{
		// A back press first closes the list, and reaches the base behaviour only when nothing was
		// hidden.
		if ( hideMessageListIfShown() )
			return true;
		
		return super.onBack();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// While the delete dialog is pending, any click is treated as one of its buttons. Confirm
		// sends 1025 and leaves deleteConfirmPending set, so AccountHandler can refetch the list
		// when the reply arrives and then clear the flag; cancel clears it at once.
		if (deleteConfirmPending)
		{
			dismissDialog(0);
			if (isConfirmButton(v)) {
				jsonProtocol.sendCommand(1025, -1, -1);
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			} else
				deleteConfirmPending = false;
		}
		else if (v == settingButton)
		{
			// When connected, shows the list and asks for messages with 1026 under a progress
			// dialog. When offline, shows the list as it is, with the delete item hidden.
			if ( jsonProtocol.isConnected())
			{
				viewMode = 1;
				messageListView.setVisibility( View.VISIBLE );
				jsonProtocol.sendCommand(1026, -1, -1);
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
				setActiobarTitle(getString( StringResourceIds.title_activity_message), 17 );				
			}
			else
			{
				viewMode = 1;
				messageListView.setVisibility( View.VISIBLE );
				setActiobarTitle(getString( StringResourceIds.title_activity_message), 17 );
				setDeleteMenuVisible( false );
			}
		}
		else if (v == dataMgmtButton) {
			if( jsonProtocol.isConnected()){
				// Marks the 22 reply as wanted; AccountHandler ignores that reply otherwise and
				// clears this flag after acting on it.
				pendingDataManagement = true;
				jsonProtocol.sendCommand(
						22,
						-1,
						-1);
			} else
				showInfoButton(getString( StringResourceIds.pair_camera_dialog ));
		}
	}
	
 	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("SettingActivity", "onConfigurationChanged..." );
	    super.onConfigurationChanged(newConfig);
	    // Both orientations reload the same layout and rebind the views, because the old view
	    // references belong to the discarded layout. The static viewMode then keeps the list
	    // visible if it was shown before.
	    if (getResources().getConfiguration().orientation == 
	        Configuration.ORIENTATION_LANDSCAPE) {
	    	setContentView( Layouts.act_account );
	    	initViews();
	    } else if (getResources().getConfiguration().orientation == 
		        Configuration.ORIENTATION_PORTRAIT) {
	    	setContentView( Layouts.act_account );
	    	initViews();
	    }
	    
	    if ( viewMode == 1 )
		{
			messageListView.setVisibility( View.VISIBLE );
			updateActiobar(
					getString(StringResourceIds.title_activity_message), 18);

		}
	    else
	    {
	    	updateActiobar(
					getString( StringResourceIds.data_mgmt_setting_title) , 18 );	    	
	    }
	}

	
	@Override
	protected Dialog onCreateDialog(int id ) {
		// The base class gets the first chance at every id. Only id 0, the delete confirmation, is
		// built here; it sets deleteConfirmPending so that the next click in onClick is read as a
		// dialog answer.
		Dialog dialog = super.onCreateDialog(id);
		if (dialog != null)
			return dialog;
		String content = null;
		switch (id) {
		case 0:
			deleteConfirmPending = true;
			content = getDeleteMessage();
			dialog = createDialog(content, StringResourceIds.gallery_delete, StringResourceIds.gallery_cancel);
			break;
		}
		return dialog;
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.sms, menu);
		// Kept so that setDeleteMenuVisible can toggle it later; it is null until this runs.
		deleteMenuItem = menu.findItem( ViewIds.action_del );
        setDeleteMenuVisible( false );
        return true;
    }

    @Override
	public void onDestroy()
	{
	    super.onDestroy();
	    jsonProtocol.removeHandler( handler );
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		// The item id is widened to long for the comparisons below. Home closes the message list
		// where that applies and otherwise finishes; delete opens dialog 0.
		long	now = item.getItemId();
		boolean	consumed = true;

		if ( now == android.R.id.home )
		{
			if ( !hideMessageListIfShown() )
			{
				// app icon in Action Bar clicked hide Menu list
				finish();
			}
		}
		else if ( now == ViewIds.action_del )
		{
			showDialog( 0 );
		}
		else
		{
			consumed = super.onOptionsItemSelected( item );
		}

		return consumed;
    }

    @Override
	public void onPause()
	{
	    super.onPause();
		unregisterReceiver( wifiReceiver );

	}

    @Override
	protected void onPrepareDialog(int id, Dialog dialog )
	{
	    // Runs each time dialog 0 is shown, not just when it is created, so the message text, the
	    // pending flag and the button tags are set again on every showing.
	    super.onPrepareDialog( id, dialog );
        String content = null;
		switch (id) {
		case 0:
			deleteConfirmPending = true;
			content = getDeleteMessage();
			TextView tv = (TextView) dialog.findViewById( ViewIds.dialog_msg);
			tv.setText(content);

			btnConfirm = (Button) dialog.findViewById( ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			btnCancel = (Button) dialog.findViewById( ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			break;
		}
	}

    @Override
    public void onPtpTimedOut( int taskId )
    {
    }

    @Override
	protected void onResume()
	{
	    super.onResume();
		// wifi receiver

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// Network state changes are received only between onResume and onPause. In list mode with
		// a connection the messages are fetched again. In every other case the view resets to
		// settings and the shared list and adapter are emptied, so no stale messages remain.
		registerReceiver(wifiReceiver, intentFilter);
		
		if( viewMode == 1 && jsonProtocol.isConnected())
		{
			jsonProtocol.sendCommand(1026, -1, -1);
			showProgressDialog(StringResourceIds.stream_error_capturing_capture);
		}
		else
		{
			viewMode = 0;
			jsonProtocol.getMessageAdapter().clearMessages();
			jsonProtocol.getMessageList().clear();
			adapter.notifyDataSetChanged();
		}

	}

	private ActionBar actionBar;
	
    /* 0: not show List view(setting view) 1: show List View (message view) */
	private static int		viewMode = 0;
	BroadcastReceiver wifiReceiver;
	/**
	 * True from the time the delete dialog is prepared until the user cancels or AccountHandler
	 * handles the 1025 reply.
	 */
	boolean	deleteConfirmPending;

	private ImageButton settingButton;
	private ImageButton dataMgmtButton;
	private TextView messageSettingText;
	private	TextView dataMgmtText1;
	private TextView dataMgmtText2;
	private List messageList;

	BaseAdapter adapter;
	
	private final ArrayList messages = new ArrayList();
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	ListView messageListView = null;

	boolean pendingDataManagement = false;
	
	private  MenuItem	deleteMenuItem = null;
	public Handler handler = new AccountHandler(this);


	/**
	 * Called by AccountHandler with the type, text and number taken from a message's data. Type 8
	 * fetches the messages again when the list is visible; types 12, 13 and 14 close the activity.
	 */
	final void handleAction(int what, String sParam, int param) {
		switch (what) {
		
		case 8:
			if( messageListView.getVisibility() == View.VISIBLE)
			{
				jsonProtocol.sendCommand(1026, -1, -1);
				showProgressDialog( StringResourceIds.stream_error_capturing_capture );
			}
			break;
		case 12:
		case 13:
		case 14:
			finish();
			break;
		}
	}
	
	
	  final void setDeleteMenuVisible( boolean visible )
	  {
		// Does nothing until onCreateOptionsMenu has stored the item.
		if ( deleteMenuItem != null )
			deleteMenuItem.setVisible( visible );
	  }

		
  
	final View.OnClickListener clickListener =	new InvalidOkClickListener(this);
	
}
