/*
 * Hides the intro view and its button bar, then shows the tutorial pages. hidePages in
 * TutorialActivity2 reverses this on back.
 */
package com.brarovex.mediaplayer;

import android.view.View;
import android.view.View.OnClickListener;

class SoldatiaStartListener implements OnClickListener  {
	
	final TutorialActivity2 tutorial;
	
	SoldatiaStartListener(TutorialActivity2 tutorial) {
		this.tutorial = tutorial;
	}
	
	@Override
	public void onClick(View v) 
	{
		this.tutorial.soldatiaView.setVisibility(View.INVISIBLE);
		this.tutorial.soldatiaBtnView.setVisibility(View.INVISIBLE);
		
		this.tutorial.showPages();
	}
}
