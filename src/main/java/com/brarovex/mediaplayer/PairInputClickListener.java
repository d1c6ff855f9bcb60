/*
 * Validates SngLoginActivity's pairing form. When either field is empty it shows a prompt naming
 * what is missing. When both are filled it calls requestPairing with the nickname first and the
 * code second.
 */
package com.brarovex.mediaplayer;

import android.view.View;
import android.view.View.OnClickListener;

import org.videolan.vlc.VLCApplication;

class PairInputClickListener implements OnClickListener {
	
	final SngLoginActivity activity;
	
	PairInputClickListener(SngLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		String codeText = this.activity.codeEdit.getText().toString();
		String nicknameText = this.activity.nicknameEdit.getText().toString();
		
		if(codeText == null || nicknameText == null) {
			return;
		}
		
		// The whole condition is true whenever either field is empty. Example: code "1234" with an
		// empty nickname asks for the nickname, while both empty asks for both.
		if(codeText.isEmpty() || nicknameText.isEmpty() ||
			( !codeText.isEmpty() && nicknameText.isEmpty() ) || 
			( codeText.isEmpty() && !nicknameText.isEmpty()) )
		{
			if(!codeText.isEmpty() && nicknameText.isEmpty())
			{
				this.activity.showInfoButton(this.activity.getString(StringResourceIds.input_nickname));
			}
			else if(codeText.isEmpty() && !nicknameText.isEmpty())
			{
				this.activity.showInfoButton(this.activity.getString(StringResourceIds.input_code));
			}
			else
			{
				this.activity.showInfoButton(this.activity.getString(StringResourceIds.input_code_and_nickname));
			}
		}
		else 
		{
			this.activity.requestPairing(VLCApplication.getAppContext(), nicknameText, codeText);
		}
	}
}
