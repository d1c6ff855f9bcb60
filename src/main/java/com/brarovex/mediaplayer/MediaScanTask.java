/*
 * Scans SMB share folders and a local folder for .mp4 and .jpg files, or deletes chosen entries,
 * on an AsyncTask background thread, and reports to the caller's Handler. The repository from
 * VLCApplication holds the photo and video lists that a scan fills. taskType 1 clears the adapters
 * in onPreExecute on the UI thread, then clears and refills the lists in the background; taskType
 * 2 deletes the items given to the constructor. Results go out as Message.what codes: 0 when a
 * scan ends, 1 with the deleted array as obj, 2 on a listing, URL or SMB error.
 */
package com.brarovex.mediaplayer;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.JsonProtocol;

import java.io.File;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.videolan.vlc.VLCApplication;

/**
 * Raw AsyncTask: doInBackground, onPostExecute and onProgressUpdate cast their Object arguments
 * and forward to the typed runTask, postExecuteResult and publishProgressResult.
 */
public class MediaScanTask extends AsyncTask {
	private int taskType = 0;
	private Handler handler = null;
	final private boolean flag = true;
	final private boolean skipFlag = false;
	/**
	 * Shared repository whose photo and video lists a scan writes into; callers read them after
	 * the what=0 message.
	 */
	JsonProtocol repository = VLCApplication.getInstance().getJsonProtocol();
	/**
	 * Entries to delete when taskType is 2; unused by a scan.
	 */
	private FileEntry[] items = null;
	private String smbFolder = null;
	private String dcimSmbFolder = null;
	private String localFolder = null;

	/**
	 * Error code 2 is sent without stopping other work; callers may still get a later 0 or 1
	 * message after it.
	 */
	private void sendErrorMessage() {
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	/**
	 * Lists one local directory without recursing; entries found here get source type 2, which
	 * deleteFiles later uses to pick local deletion.
	 */
	private void walkLocalFolder(String folder) {
		java.io.File dir = new java.io.File(folder);

		java.io.File[] files = dir.listFiles();
		// listFiles gives null when the path is not a readable directory, so the walk reports
		// error 2 and adds nothing.
		if (files == null) {
			sendErrorMessage();
			return;
		}
		for (java.io.File file : files) {
			String filename = file.getName();
			Date date = new Date(file.lastModified());
			SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateStr = timeFormatter.format(date);
			FileEntry entry = new FileEntry();
			String lowerFileName = filename.toLowerCase();
			// Matching is by substring, so any name containing ".mp4" or ".jpg" counts; ".mp4"
			// wins the media type check below, giving 2, otherwise 1.
			if(lowerFileName.contains(".mp4") || lowerFileName.contains(".jpg")){
				// For local files the URL is the parent folder, not the full file path.
				entry.setFileUrl(folder);
				entry.setFileName(filename);
				entry.setDateTime(dateStr);
				entry.setSourceType(2);
				if(lowerFileName.contains(".mp4"))
					entry.setMediaType(2);
				else
					entry.setMediaType(1);
				if (entry.isPhoto()) {
					repository.getPhotoList().add(entry);
					Log.e(getClass().getSimpleName(), "walkLocalFolder: getImageAdapter().add name = " + entry.getDisplayName());
				} else {
					repository.getVideoList().add(entry);
					Log.e(getClass().getSimpleName(), "walkLocalFolder: getVideoAdapter().add name = " + entry.getDisplayName());
				}
			}
			Log.e(getClass().getSimpleName(), "walkLocalFolder: name = " +
					entry.getDisplayName() + ", date = " + entry.getDateTime() +
					", type =" + entry.getMediaType() + ", duration =" + entry.getExtraInfo() +
					", resolution =" + entry.getResolution());

			// Cancellation is checked after each file, leaving the entries added so far in the
			// lists.
			if (isCancelled()) {
				return;
			}
		}
		Log.e(getClass().getSimpleName(), "walkLocalFolder: folder = " + folder + ", list folders result = 0");

	}	
	
	/**
	 * Lists one SMB folder with NTLM credentials from AppConfig and an empty domain, adding
	 * subfolders (media type 3) and .mp4/.jpg files to the repository lists.
	 */
	private void walkFolder(String folder) {
		String password = AppConfig.getAccountPassword();
		String username = AppConfig.getAccountEmail();

		NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication("", username, password);
		if (folder != null) {
			if (!folder.endsWith("/")) {
				folder += "/";
			}

			String[] names;
			try {
				names = new SmbFile(folder, auth).list();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				sendErrorMessage();
				return;
			} catch (SmbException e) {
				e.printStackTrace();
				sendErrorMessage();
				return;
			}

			int nameCount = names.length;
			String[] toRemove = new String[nameCount];
			int count = 0;
			for(int i= 0; i<nameCount; i++){
				String entryPath = folder + names[i];
				SmbFile file = null;
				try {
					file = new SmbFile(entryPath, auth);
				} catch (MalformedURLException ex) {
					ex.printStackTrace();
					sendErrorMessage();
				}
				try {
					if(file.isDirectory() && !file.isHidden()){ // folder
						toRemove[i] = names[i];
						toRemove[i] = toRemove[i].trim();
						count++;
						FileEntry entry = new FileEntry();
						entry.setFileUrl(file.getPath());
						entry.setFileName(names[i]);
						entry.setDateTime(formatDate(file.lastModified()));
						entry.setMediaType(3);
						// Entries under the internal DCIM path get source type 1, all other SMB
						// entries 0; deleteFiles picks the thumbnail folder from this value.
						if(folder.contains(AppConfig.getInternalDcimPath()))
							entry.setSourceType(1);
						else
							entry.setSourceType(0);
						// A folder named "VideoLoop" is kept out of the photo list but still added
						// to the video list below.
						if(!entry.getFileName().equals("VideoLoop"))
							repository.getPhotoList().add(entry);
						Log.e(getClass().getSimpleName(), "walkFolder: getImageAdapter().add name = " + entry.getFileName());
						repository.getVideoList().add(entry);
						Log.e(getClass().getSimpleName(), "walkFolder: getVideoAdapter().add name = " + entry.getFileName());
					} else if(file.isFile() && !file.isHidden()) { // file
					try {
						if (file.isFile()) {
							String copyFileName = names[i];
							// copyFileName keeps the original case for display, while names[i] is
							// lowercased only for extension matching.
							names[i] = names[i].toLowerCase();
							// Only the last four characters decide the type here, e.g. "CLIP.MP4"
							// lowercases to "clip.mp4" and ends in ".mp4", while the original
							// "CLIP.MP4" is stored as the file name.
							String checkEnding = names[i].substring(names[i].length()-4,names[i].length());
							if (checkEnding.equals(".mp4") || checkEnding.equals(".jpg")) {
								FileEntry entry = new FileEntry();
								entry.setFileUrl(file.getPath());
								entry.setFileName(copyFileName);
								entry.setDateTime(formatDate(file.lastModified()));
								entry.setSizeBytes(file.getContentLength());
								if(names[i].contains(".mp4"))
									entry.setMediaType(2);
								else
									entry.setMediaType(1);
								if(folder.contains(AppConfig.getInternalDcimPath()))
									entry.setSourceType(1);
								else
									entry.setSourceType(0);
								if (entry.isPhoto()) { //存入photoList中
									repository.getPhotoList().add(entry);
                                    Log.e(getClass().getSimpleName(), "walkFolder: getImageAdapter().add name = " + entry.getFileName());
								} else {
									// A video followed in the listing by a name containing the
									// repository's thumb suffix plus ".mp4" or ".mov" is marked as
									// having a copy, and that next name is stored via setFolder.
									if(i+1<nameCount){
										names[i+1] = names[i+1].toLowerCase();
									if(names[i+1].contains(repository.getThumbSuffix()+".mp4") || names[i+1].contains(repository.getThumbSuffix()+".mov"))
										{
										entry.setHasCopy(true);
										entry.setFolder(names[i+1]);
									}else//有可能沒有副檔
										entry.setHasCopy(false);
								}
									repository.getVideoList().add(entry);
									Log.e(getClass().getSimpleName(), "walkFolder: getVideoAdapter().add name = " + entry.getFileName());
								}
								Log.e(getClass().getSimpleName(), "walkFolder: name = " +
										entry.getFileName() + ", date = " + entry.getDateTime() +
										", type =" + entry.getMediaType() + ", duration =" + entry.getExtraInfo() +
										", resolution =" + entry.getResolution());
							} else if (names[i].contains(repository.getThumbSuffix()+".mp4") || names[i].contains(repository.getThumbSuffix()+".mov")) {
								if(i+1<nameCount){
									String nextName = names[i+1].trim();
									if(names[i].contains(nextName)){
										String[] cppath = names[i].split(":",2);
										SmbFile fpCopy = null;
										try {
											fpCopy = new SmbFile(entryPath, auth);
										} catch (MalformedURLException ex) {
											ex.printStackTrace();
										}
										FileEntry entry = new FileEntry();
										entry.setHasCopy(true);
										entry.setFolder(names[i+1]);
										entry.setMediaType(2);
										entry.setFileUrl(fpCopy.getPath());
										entry.setFileName(names[i]);
										entry.setDateTime(formatDate(fpCopy.lastModified()));
										entry.setSizeBytes(fpCopy.getContentLength());
										repository.getVideoList().add(entry);
										i++;
										Log.e(getClass().getSimpleName(), "walkFolder: getVideoAdapter().add name = " + entry.getFileName());
									}
								}
							}
						}
					} catch (SmbException e) {
						e.printStackTrace();
					}
				   }
				} catch (SmbException e) {
					e.printStackTrace();
				}
				// On cancel the walk returns at once, but refreshMediaList still runs the
				// remaining folders and sends the 0 message.
				if (isCancelled()) {
					return;
				}
			
			}
			Log.e(getClass().getSimpleName(), "walkFolder: folder = " + folder + ", list folders result = 0, count=" + nameCount);
		}

	}
	
	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, the
	 * same pattern walkLocalFolder uses.
	 */
	public String formatDate(long date){
		Date fileTime = new Date(date);
		SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = timeFormatter.format(fileTime);
		return dateStr;
	}

	public MediaScanTask (Handler handler, int taskType, FileEntry[] items, String media_smb, String dcim_smb, String local_dcim) {
		this.handler = handler;
		this.taskType = taskType;
		this.items = items;
		smbFolder = media_smb;
		dcimSmbFolder = dcim_smb;
		localFolder = local_dcim;
	}

	/**
	 * A rescan empties the adapters here, on the UI thread that draws them.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (taskType == 1) {
			repository.getPhotoAdapter().clearEntries();
			repository.getVideoAdapter().clear();
			repository.getPhotoAdapter().notifyDataSetChanged();
			repository.getVideoAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Runs on the background thread; the args are ignored, and a taskType other than 1 or 2 does
	 * nothing and still returns "".
	 */
	protected String runTask(Integer... args) {
		
		switch (taskType) {
		case 1:
			refreshMediaList();
			break;
		case 2:
			deleteFiles(items);
			break;
		}
		return "";
	}

	/**
	 * Lists are cleared first, then the media share, the DCIM share and the local folder are
	 * walked in that order, so a null folder is skipped and entries appear grouped by source.
	 */
	public void refreshMediaList () {
		try {
			repository.getPhotoList().clear();
			repository.getVideoList().clear();

			if (smbFolder != null)
				walkFolder(smbFolder);

			if (dcimSmbFolder != null)
				walkFolder(dcimSmbFolder);

			if (localFolder != null)
				walkLocalFolder(localFolder);

			// Sent even when a walk already reported error 2, so the caller gets 0 after a partial
			// scan.
			Message msg = Message.obtain();
			msg.what = 0;
			handler.sendMessage(msg);

		} catch (Exception ex) {			
			ex.printStackTrace();
			Log.e("Connected", ex.getMessage());
		}
	}

	protected void postExecuteResult(String result) {
		super.onPostExecute(result);
	}
	
	/**
	 * Deletes each entry and its thumbnail; the what=1 message carrying the same array is sent
	 * only when the loop finishes without cancellation, and nothing at all is sent for a null
	 * array.
	 */
	public void deleteFiles(FileEntry[] files) {
		String password = AppConfig.getAccountPassword();
		String username = AppConfig.getAccountEmail();
		String rootURI = "smb://"+AppConfig.getHost()+AppConfig.getInternalDcimPath();
		
		NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication("", username, password); 
		SmbFile smbFile = null;
		SmbFile thumbFile = null;
		String fileUri = null;
		String thumbUri = null;
		String thumFileName = null;

		if(files != null){
			for (int i = 0; i < files.length; i++) {	
				if(files[i].getSourceType() != 2){ // smb location
					fileUri = files[i].getFileUrl();
					
					// Thumbnail name: "clip.mp4" becomes "clip.jpg", while a photo keeps its own
					// name such as "pic.jpg".
					if(files[i].getFileName().contains(".mp4")){
						thumFileName = files[i].getFileName().replace(".mp4", ".jpg");
					}else
						thumFileName = files[i].getFileName();
					
					// Source type 0 uses the external thumbnail path, any other SMB type (1) the
					// internal one.
					if(files[i].getSourceType() == 0)
						thumbUri = "smb://"+AppConfig.getHost()+AppConfig.getExternalThumbnailPath()+thumFileName;
					else
						thumbUri = "smb://"+AppConfig.getHost()+AppConfig.getInternalThumbnailPath()+thumFileName;
					
					Log.w(getClass().getSimpleName(), "deleteFiles: filename = " + fileUri + ", thumbnail = " + thumFileName);
					
					try {
						smbFile = new SmbFile(fileUri, auth, 4);
						// If deleting the main file throws, the thumbnail delete is skipped, error
						// 2 is sent, and the loop moves on to the next entry.
						smbFile.delete();
						
						thumbFile = new SmbFile(thumbUri, auth, 4);
						thumbFile.delete();
					}catch (MalformedURLException e) {
						e.printStackTrace();
						sendErrorMessage();
					}catch (SmbException ex) {
						ex.printStackTrace();
						sendErrorMessage();
					}
				}else{ // local
					// Source type 2 entries are resolved to a local File by VLCApplication; a null
					// result is silently skipped.
					File file = VLCApplication.getDcimSourceFile(files[i], false);
					if(file != null)
						 file.delete();
				}
				
				if (isCancelled()) {
					return;
				}
			}

			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = files;
			handler.sendMessage(msg);
			
		}

	}
	
	protected void publishProgressResult(Integer... values) {
		super.onProgressUpdate(values);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		// Casting the Object[] to Integer[] requires execute to be called with an Integer array or
		// no arguments.
		return runTask((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		postExecuteResult((String)result);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onProgressUpdate(Object... values) {
		publishProgressResult((Integer[]) values);
	}
}
