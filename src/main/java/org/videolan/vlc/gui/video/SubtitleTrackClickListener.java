/*
 * Lets the user pick a subtitle track from a single-choice dialog built from the activity's track
 * map; the choice is stored per media location in MediaDatabase and applied to LibVLC.
 */
package org.videolan.vlc.gui.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

import java.util.Map;

import org.videolan.vlc.MediaDatabase;

class SubtitleTrackClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;
    SubtitleTrackClickListener(final VideoPlayerActivityLive activity) {
    	this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final String[] subtitleTracks = new String[activity.mSubtitleTracksList.size()];
        int currentIndex = 0;
        // The inner loop advances i itself and fills the whole array in one pass, so the outer
        // body runs once; labels follow the map's iteration order, and an empty map gives a dialog
        // with no items.
        for (int i = 0; i < subtitleTracks.length; i++) {
            for (Map.Entry<Integer, String> entry : activity.mSubtitleTracksList.entrySet()) {
				subtitleTracks[i] = entry.getValue();
				// currentIndex stays 0 when no key matches the current SPU track, so the first
				// label is preselected.
				if (entry.getKey() == activity.mLibVLC.getSpuTrack()) {
					currentIndex = i;
				}
				i++;
			}
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(StringResourceIds.track_text)
                .setSingleChoiceItems(subtitleTracks, currentIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // -2 marks no match; a label maps back to the first entry with an equal
                        // value, and only keys of -1 or above are persisted, applied and close the
                        // dialog.
                        int spuTrack = -2;
                        for (Map.Entry<Integer, String> entry : activity.mSubtitleTracksList.entrySet()) {
                            if (subtitleTracks[item].equals(entry.getValue())) {
                                spuTrack = entry.getKey();
                                break;
                            }
                        }
                        if (spuTrack >= -1) {
                            MediaDatabase.getInstance().updateMedia(activity.mLocation,
                                    MediaDatabase.mediaColumn.MEDIA_SPUTRACK, spuTrack);
                            activity.mLibVLC.setSpuTrack(spuTrack);
                            dialog.dismiss();
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOwnerActivity(activity);
        dialog.show();
    }
}
