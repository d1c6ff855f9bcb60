/*
 * Keeps an indeterminate spinner inside a full-size clickable RelativeLayout and adds or removes
 * that layer on a parent ViewGroup. The constructors build the spinner and the layer once. After
 * that, show and hide only attach or detach the layer, guarded by the shown flag.
 */
package com.brarovex.mediaplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

class LoadingOverlay {
	private Context context;
	private ViewGroup parent;
	private ProgressBar progressBar;
	private boolean shown = false;
	private RelativeLayout container;
	/**
	 * Nothing in this class assigns it, and it is already true when the constructor builds the
	 * spinner, so the CENTER_IN_PARENT branch is the one taken.
	 */
	private boolean centered = true;
	
	/**
	 * With this constructor parent stays null, so show and hide do nothing.
	 */
	public LoadingOverlay( Context context ){
		this.context = context;
		createProgressBar();
		createContainer();
		container.addView( progressBar );		
	}
	public LoadingOverlay( Context context, ViewGroup parent ){
		this( context );
		this.parent = parent;
	}
	private void createProgressBar(){
		progressBar = new ProgressBar( context );
		progressBar.setIndeterminate( true );		
		progressBar.setLayoutParams( createLayoutParams() );
	}
	private RelativeLayout.LayoutParams createLayoutParams(){
		int r = DisplayUtils.dpToPx( context, 35 );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( r, r );
		if ( centered ) params.addRule( RelativeLayout.CENTER_IN_PARENT );
		else {
			params.addRule( RelativeLayout.CENTER_HORIZONTAL );
			params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			params.bottomMargin = DisplayUtils.dpToPx( context, 80 );
		}
		return params;
	}
	// full-size clickable layer that blocks touches while loading
	private void createContainer(){
		container = new RelativeLayout( context);
		// hide finds the layer again by id 123, so no other view under parent may carry that id.
		container.setId(123);
		container.setClickable(true);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		container.setLayoutParams(params);
	}
	public void show() {
		// The shown flag prevents a second addView of the same container, which Android rejects
		// once the view already has a parent.
		if (parent == null || shown)
			return;
		shown = true;
		parent.addView( container );
	}
	public void hide() {
		if (parent == null || !shown)
			return;
		shown = false;
		View view = parent.findViewById(123);
		if (view != null) {
			parent.removeView(view);
		}
	}
}
