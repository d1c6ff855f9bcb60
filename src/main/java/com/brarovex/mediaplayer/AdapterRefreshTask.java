/*
 * Tells the activity's list adapter its data changed, so the list redraws.
 */
package com.brarovex.mediaplayer;

class AdapterRefreshTask implements Runnable {
    AdapterRefreshTask(SimLockActivity activity)
    {
        this.activity=activity;
    }

    final SimLockActivity activity;

    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
	  }
