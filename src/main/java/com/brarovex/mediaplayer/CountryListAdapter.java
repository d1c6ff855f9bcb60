/*
 * Feeds the country picker list. Each item is a Pair whose first value is shown as the row text
 * and whose second value is later used as the dialling code.
 */
package com.brarovex.mediaplayer;

import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class CountryListAdapter extends BaseAdapter {
    final SoldatiaLoginActivity activity;
    private final List items;

    CountryListAdapter(SoldatiaLoginActivity host, List items) {
        activity = host;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call builds a new row 40 dp high with 20 dp of left padding, scaled by screen density;
     * at density 2.0 that is 80 px high with 40 px of padding.
     */
    public View getView(int position, View view, ViewGroup viewGroup) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((AbsListView.LayoutParams) textView.getLayoutParams()).height = (int)(40 * scale);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int)(20 * scale), 0, 0, 0);
        // Items must be Pairs with a CharSequence first value, or these casts throw.
        CharSequence countryName = (CharSequence) ((Pair) items.get(position)).first;
        textView.setText(countryName);
        return textView;
    }
}
