package org.videolan.vlc.gui.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

import java.util.Map;

import org.videolan.vlc.MediaDatabase;

/**
 * Shows the audio tracks of the activity's track map as a single-choice dialog, with the playing
 * track preselected.
 */
class AudioTrackClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	AudioTrackClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String[] audioTracks = new String[activity.mAudioTracksList.size()];
		int currentIndex = 0;
		int i = 0;
		for (Map.Entry<Integer, String> entry : activity.mAudioTracksList.entrySet()) {
			audioTracks[i] = entry.getValue();
			if (entry.getKey() == activity.mLibVLC.getAudioTrack()) {
				currentIndex = i;
			}
			i++;
		}

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(StringResourceIds.track_audio)
				.setSingleChoiceItems(audioTracks, currentIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						int trackID = -1;
						for (Map.Entry<Integer, String> entry : activity.mAudioTracksList.entrySet()) {
							if (audioTracks[item].equals(entry.getValue())) {
								trackID = entry.getKey();
								break;
							}
						}
						if (trackID < 0)
							return;
						MediaDatabase.getInstance().updateMedia(activity.mLocation,
								MediaDatabase.mediaColumn.MEDIA_AUDIOTRACK, trackID);
						activity.mLibVLC.setAudioTrack(trackID);
						dialog.dismiss();
					}
				}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOwnerActivity(activity);
		dialog.show();
	}
}
