/*
 * Forwards each page selection of the tutorial's ViewPager to updateIndicator, so the dot of the
 * selected page fills. Scroll and scroll-state events are ignored.
 */
package com.brarovex.mediaplayer;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final TutorialActivity2 tutorial;
	
	PageChangeListener(TutorialActivity2 tutorial)
	{
		this.tutorial = tutorial;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		this.tutorial.updateIndicator(position);
	}
}
