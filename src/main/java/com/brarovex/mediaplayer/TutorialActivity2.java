/*
 * Walkthrough screen with two states: an intro view with two buttons, and a two-page ViewPager
 * with a dot indicator. The start button hides the intro and calls showPages, which attaches the
 * adapter, rebuilds the page views and selects page 0. Back goes through onBack, which first
 * returns to the intro and finishes the activity only when the pages are already hidden. The
 * select buttons run SoldatiaSelectListener, which uses soldatiaPending and jsonProtocol, and
 * statusHandler receives the protocol's messages while the activity exists. The helper listener
 * classes read the package-private fields directly.
 */
package com.brarovex.mediaplayer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public class TutorialActivity2 extends CameraBaseActivity implements OnClickListener {
	
	private ViewPager viewPager;
	private View indicator;
	/**
	 * Raw list of the inflated page views. TutorialPagerAdapter reads it for the page count and
	 * for the view at each position, and populatePages follows every rebuild with
	 * notifyDataSetChanged.
	 */
	List pages = new ArrayList();
	/**
	 * Created with the other field initializers, before onCreate, but attached to viewPager only
	 * in showPages.
	 */
	private TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(this);
	private TextView label1;
	private TextView label2;
	private TextView soldatiaLabel1;
	private TextView soldatiaLabel2;
	private Button soldatiaBtn1;
	private Button soldatiaBtn2;
	
	private Button skipBtn;
	private ImageView soldatiaBg;
	
	/**
	 * Intro view and its button bar. SoldatiaStartListener hides both, and hidePages shows them
	 * again.
	 */
	View soldatiaView;
	View soldatiaBtnView;
	
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	
	/**
	 * Set by SoldatiaSelectListener just before it sends command 22, and cleared by
	 * TutorialHandler after a what-22 message. Such messages are therefore ignored unless a select
	 * click came first.
	 */
	boolean soldatiaPending = false;
	
	final OnClickListener onStartClick = new SoldatiaStartListener(this);
	
	/**
	 * Bound to the skip button, to the second intro button and to the start button on page 1.
	 */
	final OnClickListener onSkipClick = new SoldatiaSelectListener(this);
	
	/**
	 * Registered with jsonProtocol in onCreate, before the layout is set, and removed in onDestroy.
	 */
	public Handler statusHandler = new TutorialHandler(this);

	/**
	 * TutorialHandler passes onLoginClick to showInfoButton when a what-1287 message carries a
	 * param other than 1, and passes onExitClick when param is 1.
	 */
	final OnClickListener onLoginClick = new InvalidOkClickListener(this);
	
	final OnClickListener onExitClick = new ExitClickListener(this);
	
	/**
	 * Rebuilds both page views from the activity_tutorial layout on every call, so each showPages
	 * call replaces the earlier views. Fonts are applied only when AppConfig.typefaceMode is 2,
	 * while text sizes are set in every mode.
	 */
	private void populatePages()
	{
		pages.clear();
		
		LayoutInflater inflater = getLayoutInflater();
		
		// The page count is fixed at 2 here, matching the two dots that updateIndicator handles.
		for(int i=0; i<2; ++i)
		{
			View view = inflater.inflate(Layouts.activity_tutorial, null);
			
			TextView label1 = (TextView)view.findViewById(ViewIds.textWelcome);
			TextView label2 = (TextView)view.findViewById(ViewIds.textTitle);
			TextView label3 = (TextView)view.findViewById(ViewIds.textContent);
			Button start = (Button)view.findViewById(ViewIds.buttonStart);
			ImageView image = (ImageView)view.findViewById(ViewIds.image);
			
			Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/helvetica_bold.ttf");
			Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/helvetica_regular.ttf");
			Typeface light = Typeface.createFromAsset(getAssets(), "fonts/helvetica_light.ttf");
			
			start.setOnClickListener(this.onSkipClick);
		
			switch(i)
			{
			case 0:
				label1.setVisibility(View.VISIBLE);
				label1.setText(StringResourceIds.soldatia_walkthrough_00_title);
				showImageView(image, DrawableRes.soldatia_walkthrough1);
				label2.setVisibility(View.VISIBLE);
				label2.setText(StringResourceIds.soldatia_walkthrough_00_content1);
				label3.setText(StringResourceIds.soldatia_walkthrough_00_content2);
				// GONE rather than INVISIBLE, so the hidden start button takes no space on the
				// first page.
				start.setVisibility(View.GONE);
				
				if(AppConfig.typefaceMode == 2)
				{

					label1.setTypeface(bold);
					label2.setTypeface(regular);
					label3.setTypeface(regular);
				}
				
				label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
				label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
				label3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
				
				break;
				
			case 1:
				label1.setVisibility(View.VISIBLE);
				label1.setText(StringResourceIds.soldatia_walkthrough_01_title);
				showImageView(image, DrawableRes.soldatia_walkthrough2);
				label2.setVisibility(View.VISIBLE);
				label2.setText(StringResourceIds.soldatia_walkthrough_01_content1);
				label3.setText(StringResourceIds.soldatia_walkthrough_01_content2);
				start.setVisibility(View.VISIBLE);
				
				
				if(AppConfig.typefaceMode == 2)
				{
					label1.setTypeface(bold);
					label2.setTypeface(regular);
					label3.setTypeface(regular);
					
					start.setTypeface(light);
				}
				
				label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
				label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
				label3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
				start.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
			break;
			
			default:
				break;
			}
			
			pages.add(view);
		}
		
		// notifyDataSetChanged makes the adapter report the new count. setCurrentItem without
		// smooth scrolling then jumps straight to the first page.
		if(pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		
		if(pages.size() > 0) {
			viewPager.setCurrentItem(0, false);
		}
	}
	
	/**
	 * Fills the dot for cur and empties the other, so cur 1 gives an empty first dot and a full
	 * second one. Any value other than 0 or 1 leaves both dots empty. It also makes the indicator
	 * visible again after hidePages has hidden it.
	 */
	final void updateIndicator(int cur)
	{
		ImageView dot0 = (ImageView)findViewById(ViewIds.indicate_00);
		ImageView dot1 = (ImageView)findViewById(ViewIds.indicate_01);
		indicator.setVisibility(View.VISIBLE);
		dot0.setImageResource((cur == 0) ? DrawableRes.dot_full : DrawableRes.dot_empty);
		dot1.setImageResource((cur == 1) ? DrawableRes.dot_full : DrawableRes.dot_empty);
	}
	
	/**
	 * type is the status type from TutorialHandler; sParam and param are not used.
	 */
	final void handleStatus(int type, String sParam, int param)
	{
		// these status types close the tutorial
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
	 * Must run after setContentView(soldatia_main), since every lookup is against that layout.
	 */
	private void findViews()
	{
		Log.i("TutorialActivity", "findView...");
		
		indicator = findViewById(ViewIds.indicate);
		viewPager = (ViewPager)findViewById(ViewIds.viewpagerLayout);
		
		soldatiaView = findViewById(ViewIds.soldatia);
		soldatiaBtnView = findViewById(ViewIds.soldatia_btn);
		
		label1 = (TextView)findViewById(ViewIds.label1);
		label2 = (TextView)findViewById(ViewIds.label2);
		soldatiaLabel1 = (TextView)findViewById(ViewIds.soldatia_label1);
		soldatiaLabel2 = (TextView)findViewById(ViewIds.soldatia_label2);
		soldatiaBtn1 = (Button)findViewById(ViewIds.soldatia_btn1);
		soldatiaBtn2 = (Button)findViewById(ViewIds.soldatia_btn2);
		skipBtn = (Button)findViewById(ViewIds.skip);
		this.skipBtn.setOnClickListener(this.onSkipClick);
		
		this.soldatiaBg = (ImageView)findViewById(ViewIds.soldatia_bg);
		
		soldatiaBtn1.setOnClickListener(this.onStartClick);
		soldatiaBtn2.setOnClickListener(this.onSkipClick);
		
		showImageView(this.soldatiaBg, DrawableRes.soldatia_walkthrough0);
		
		if(AppConfig.typefaceMode == 2)
		{
			Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/helvetica_bold.ttf");
			Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/helvetica_regular.ttf");
			Typeface light = Typeface.createFromAsset(getAssets(), "fonts/helvetica_light.ttf");
			
			label1.setTypeface(bold);
			label2.setTypeface(regular);
			soldatiaLabel1.setTypeface(light);
			soldatiaLabel2.setTypeface(light);
			
			soldatiaBtn1.setTypeface(light);
			soldatiaBtn2.setTypeface(light);
			this.skipBtn.setTypeface(light);
		}
		
		label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		soldatiaLabel1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		soldatiaLabel2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		soldatiaBtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		soldatiaBtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
	}
	
	/**
	 * Example: with the pages visible, the first back hides them and returns to the intro; a
	 * second back finds them hidden and finishes. The method returns true in both cases.
	 */
	@Override
	public boolean onBack() 
	{
		if(!this.hidePages()) {
			finish();
		}
		
		return true;
	}
	
	/**
	 * The adapter is set before populatePages so that the setCurrentItem call inside it has an
	 * adapter to act on. A new PageChangeListener is attached on every call, and
	 * updateIndicator(0) shows the indicator with the first dot full.
	 */
	final void showPages()
	{
		this.viewPager.setVisibility(View.VISIBLE);
		this.viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		populatePages();
		updateIndicator(0);
	}
	
	/**
	 * Returns true only when the pager was visible, after switching back to the intro views. When
	 * the pager is already hidden, every view stays as it is and the method returns false.
	 */
	private boolean hidePages()
	{
		boolean res = false;
		if(this.viewPager.getVisibility() == View.VISIBLE)
		{
			this.viewPager.setVisibility(View.INVISIBLE);
			this.indicator.setVisibility(View.INVISIBLE);
			this.soldatiaView.setVisibility(View.VISIBLE);
			this.soldatiaBtnView.setVisibility(View.VISIBLE);
		
			res = true;
		}

		return res;
	}
	
	/**
	 * Not calling super stops Activity's default back handling, which would finish the activity,
	 * from running here.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.jsonProtocol.addHandler(statusHandler);
		VLCApplication.getInstance().addActivity(this);
		
		// Android requires window features to be requested before setContentView. The full-screen
		// flag is set at the same point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(Layouts.soldatia_main);
		
		findViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.jsonProtocol.removeHandler(statusHandler);
	}

	/**
	 * A PTP timeout is ignored on this screen.
	 */
	@Override
	public void onPtpTimedOut(int seqId) {
	}
}
