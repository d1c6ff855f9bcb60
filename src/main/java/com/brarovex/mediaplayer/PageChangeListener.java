package com.brarovex.mediaplayer;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator dots in step with the pager; only page selection is handled.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final TutorialActivity2 tutorial;
	
	PageChangeListener(TutorialActivity2 a)
	{
		this.tutorial = a;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		this.tutorial.updateIndicator(arg0);
	}
}
