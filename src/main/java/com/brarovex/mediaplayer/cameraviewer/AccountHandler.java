/*
 * Runs on its Handler's looper and turns JsonProtocol replies into changes on the AccountActivity
 * it holds, reading and writing that activity's package-private fields. Message 6 passes its data
 * to handleAction, and 271 refreshes the adapter and ends the progress dialog. Message 22 answers
 * a data-management request, 1025 finishes a delete-all, and 1026 carries the message result.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class AccountHandler
		extends Handler
{
		final	AccountActivity activity;

		AccountHandler( AccountActivity activity )
		{
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{

			case 6:
				int type = msg.getData().getInt("type", 0);
				int param = msg.getData().getInt("param", 0);
				String sParam = msg.getData().getString("sParam", null);
				activity.handleAction( type, sParam, param);
				break;
			case 271:
				activity.adapter.notifyDataSetChanged();
				activity.dismissProgressDialog();
			break;
			
			case 22:
				// Acts only on a reply the user asked for. If isBusy is true, the data-management
				// web page opens; otherwise a dialog explains why, checked in this order: SIM
				// status 1, then a negative SIM status, then data switch 0, then any other case.
				if( activity.pendingDataManagement ) {
					if( activity.jsonProtocol.isBusy() ) {
						Intent intent =new Intent(
								activity,
								ActivityClasses.getWebViewClass());
						intent.putExtra("com.brarovex.mediaplayer.webview.url", AppConfig.dataManagementUrl);
						intent.putExtra("com.brarovex.mediaplayer.webview.title", activity.getString( StringResourceIds.data_mgmt_setting_title));
						activity.startActivity(intent);
						activity.app.setProperStop( false );
					} else if( activity.jsonProtocol.getSimStatus() == 1 )
						activity.showInfoButton(activity.getString(StringResourceIds.sim_lock_data_management_dialog));
					else if ( activity.jsonProtocol.getSimStatus() < 0 )
						activity.showInfoButton(activity.getString(StringResourceIds.no_sim_data_management));
					else if ( activity.jsonProtocol.getDataSwitchState() == 0)
						activity.showInfoButton(activity.getString(StringResourceIds.data_off_data_management_dialog));
					else
						activity.showInfoButton(activity.getString(StringResourceIds.no_4g_network_data_management));
					// Cleared in every branch, so a later 22 reply is ignored.
					activity.pendingDataManagement = false;
				}
				break;
				
			case 1025:
				activity.dismissProgressDialog();
				// The list is fetched again only if the delete was confirmed and the list is still
				// visible with a connection.
				if(activity.messageListView.getVisibility() == View.VISIBLE && activity.jsonProtocol.isConnected() && activity.deleteConfirmPending) {
					activity.jsonProtocol.sendCommand(1026, -1, -1);
					activity.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
					activity.deleteConfirmPending = false;
				}
				break;
			case 1026:
				String	messages_total = msg.getData().getString("sParam", null);
				// The text "no_msg" marks an empty result: the shared list and adapter are emptied
				// and the delete item is hidden. Any other text, null included, goes to
				// MessageLoadTask together with the activity's handler.
				if ( !"no_msg".equals( messages_total ))
				{
					new MessageLoadTask( activity.handler, 0, messages_total ).execute( new Integer[0] );
					activity.setDeleteMenuVisible( true );
				}
				else
				{
					activity.showInfoButton(	 StringResourceIds.no_messages );
					activity.jsonProtocol.getMessageAdapter().clearMessages();
					activity.jsonProtocol.getMessageList().clear();
					activity.adapter.notifyDataSetChanged();
					activity.dismissProgressDialog();
					activity.setDeleteMenuVisible( false );
				}
				break;
			}
		}
	}
