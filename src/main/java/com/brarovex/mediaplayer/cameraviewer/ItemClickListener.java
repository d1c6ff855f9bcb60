/*
 * Opens the message screen for a tapped list row, passing the row position as the message index
 * extra and calling setProperStop(false) on the app first.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarovex.mediaplayer.ui.ActivityClasses;

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AccountActivity activity;

  ItemClickListener(AccountActivity accountActivity)
  {
    this.activity = accountActivity;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // Positions at or beyond the adapter count are ignored. Example: with 5 entries, positions 0
    // to 4 open a message and position 5 does nothing.
    if (position < this.activity.adapter.getCount())
    {
      Intent intent = new Intent(this.activity, ActivityClasses.getMessageClass());
      intent.putExtra("com.brarovex.mediaplayer.msg.idx", position);
      this.activity.app.setProperStop(false);
      this.activity.startActivity(intent);
    }
  }
}
