/*
 * Serves TutorialActivity2.pages to the ViewPager, using each page View itself as its key and
 * matching keys by identity. saveState returns null, so nothing is saved across state restores.
 */
package com.brarovex.mediaplayer;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TutorialPagerAdapter extends PagerAdapter {
	
	final TutorialActivity2 tutorial;
	
	TutorialPagerAdapter(TutorialActivity2 tutorial)
	{
		this.tutorial = tutorial;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
		// The page is added at index 0, and the same View is returned as the key that
		// isViewFromObject compares against.
		container.addView((View)tutorial.pages.get(position), 0);
		
		return tutorial.pages.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		container.removeView((View)tutorial.pages.get(position));
	}
	
	@Override
	public int getCount() 
	{
		return tutorial.pages.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() { return null; }
}
