/*
 * Streams one SMB-hosted entry on a background thread. It opens the file over SMB with the
 * configured account and registers it with the shared SmbStreamServer. It then launches a video
 * viewer on a URL under SmbStreamServer.baseUrl. VideoImageAdapter.playVideo starts it whenever an
 * entry is not opened from local storage.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.stream.SmbStreamServer;

import java.io.File;
import java.net.MalformedURLException;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

class PlayThread extends Thread {

	final VideoImageAdapter adapter;
	private final FileEntry item;
	private final SmbStreamServer  server;

	PlayThread(VideoImageAdapter adapter, FileEntry entry, SmbStreamServer server) {
		this.adapter = adapter;
		this.item = entry;
		this.server = server;
	}

	/**
	 * The SMB file is attached to SmbStreamServer before the viewer launches on SmbStreamServer.baseUrl. A
	 * malformed URL or a missing viewer app only prints a stack trace.
	 */
	public void run() {
		try {

			String filePath = item.getFileUrl();
			System.out.println("======>>" + filePath);
			NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication("", AppConfig.getAccountEmail(), AppConfig.getAccountPassword());
			SmbFile smbFile = new SmbFile(filePath, auth);
			server.attach(smbFile, null);
			try {
				adapter.app.setIntentIsCalled(true);
				String videoUrl = SmbStreamServer.baseUrl  +  Uri.fromFile(new File(Uri.parse(filePath).getPath())).getEncodedPath();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
				intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
				adapter.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
