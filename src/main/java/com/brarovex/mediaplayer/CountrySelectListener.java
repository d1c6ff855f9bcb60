/*
 * Handles a tap in the country picker: it stores the tapped Pair as the activity's selected
 * country, removes the list from the view that holds it, and redraws the screen, which in the
 * phone-entry state then shows the chosen code and name.
 */
package com.brarovex.mediaplayer;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

class CountrySelectListener implements AdapterView.OnItemClickListener {
    final SoldatiaLoginActivity activity;
    private final BaseAdapter adapter;
    private final ListView listView;

    CountrySelectListener(SoldatiaLoginActivity activity, BaseAdapter adapter, ListView listView) {
        this.activity = activity;
        this.adapter = adapter;
        this.listView = listView;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.selectedCountry = (Pair) adapter.getItem(position);
        ((ViewGroup) listView.getParent()).removeView(listView);
        activity.updateScreenForState();
    }
}
