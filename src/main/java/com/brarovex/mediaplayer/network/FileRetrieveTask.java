/*
 * Downloads one FileEntry from the camera over SMB with jcifs, authenticating with the account
 * email and password from AppConfig. PtpTask.run calls retrieve on the task thread under a
 * watchdog. retrieve opens the stream, sizes a buffer, copies in chunks of up to 2 MiB, and
 * reports progress, a result or completion through PtpTask's report methods. The static
 * JsonProtocol.downloadCancelState is shared with other code: state 1 asks for an abort, retrieve
 * sets 2 when a full read aborts, and full reads reset it to 0 at the end. A finished pure
 * download can be renamed from the cache file to a DCIM destination chosen by VLCApplication.
 */
package com.brarovex.mediaplayer.network;

import android.app.Activity;
import android.util.Log;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.base.CameraBaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import org.videolan.vlc.VLCApplication;

/**
 * Reads a file over SMB. Previews load a thumbnail into memory. Full reads stream to a cache file,
 * except photos that are not pure downloads, which are held in memory.
 */
class FileRetrieveTask extends PtpTask {
    /**
     * Supplies the connection check and the shared downloadSize counter; a downloadSize of 0
     * selects the small-copy path.
     */
    final JsonProtocol owner;
    /**
     * Data already in this file is resumed by appending, and the file is renamed once the download
     * succeeds.
     */
    private final File cacheFile;
    /**
     * Serves as the context for loading placeholder bitmaps when a thumbnail cannot be opened.
     */
    private final CameraBaseActivity cacheSink;
    /**
     * When preview is true, the thumbnail is fetched into memory, no progress is reported and a
     * cancel request does not abort.
     */
    private final boolean preview;
    /**
     * When pureDownload is true, chunks are streamed to cacheFile instead of the whole file being
     * kept in memory.
     */
    private final boolean pureDownload;
    private final FileEntry item;

    FileRetrieveTask(JsonProtocol jsonProtocol, Activity activity, TimeoutListener timeoutListener, int taskId, boolean quiet, boolean postToUi, int timeoutMs, FileEntry item, boolean preview, boolean pureDownload, CameraBaseActivity cacheSink, File cacheFile) {
        super(activity, timeoutListener, taskId, quiet, postToUi, timeoutMs);
        this.owner = jsonProtocol;
        this.item = item;
        this.preview = preview;
        this.pureDownload = pureDownload;
        this.cacheSink = cacheSink;
        this.cacheFile = cacheFile;
    }

    @Override
    public void retrieve() {
        Log.w(getClass().getSimpleName(), "retrieveFile:" + this.item.fileName + ", preview = " + this.preview + ",pureDownload = " + this.pureDownload);
        if (this.owner.isConnected()) {
            byte[] content = null;
            long totalbytesRead = 0;
            int nbytesRead = 0;
            String password = AppConfig.getAccountPassword();
            String email = AppConfig.getAccountEmail();
            NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication("", email, password);
            long fileSize = 0;
            int nbytesCached = 0;
            OutputStream cacheOut = null;
            SmbFileInputStream smbIn = null;
            if (this.preview) {
                try {
                    String fileName;
                    // Video thumbnails are stored as JPEGs with the same base name, so a.mp4
                    // becomes a.jpg; replace swaps every .mp4 occurrence in the name.
                    if (this.item.fileName.contains(".mp4")) {
                        fileName = this.item.fileName.replace(".mp4", ".jpg");
                    } else {
                        fileName = this.item.fileName;
                    }
                    // sourceType 0 reads from the external thumbnail directory and any other value
                    // from the internal one; the host comes from AppConfig.
                    String url = "smb://" + AppConfig.getHost() + (this.item.sourceType == 0 ? AppConfig.getExternalThumbnailPath() + fileName : AppConfig.getInternalThumbnailPath() + fileName);
                    SmbFile smbFile = new SmbFile(url, auth);
                    smbIn = new SmbFileInputStream(smbFile);
                    fileSize = smbFile.getContentLength();
                    // The thumbnail is read whole into memory, so its length is cast to int for
                    // the buffer size.
                    content = new byte[((int) fileSize)];
                    totalbytesRead = 0;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    totalbytesRead = 0;
                } catch (SmbException e) {
                    e.printStackTrace();
                    // If the thumbnail cannot be opened, a bundled placeholder is loaded instead:
                    // a video icon for mediaType 2, an image icon otherwise. fileSize is still 0,
                    // so the read loop is skipped and these bytes become the result.
                    if (this.item.mediaType == 2) {
                        content = JsonProtocol.readBitmapBytes(this.cacheSink, DrawableRes.video_file);
                        totalbytesRead = 0;
                    } else {
                        content = JsonProtocol.readBitmapBytes(this.cacheSink, DrawableRes.image);
                        totalbytesRead = 0;
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    totalbytesRead = 0;
                }
            } else {
                try {
                    SmbFile smbFile = new SmbFile(this.owner.downloadSize.get() == 0 && this.item.hasCopy() ? this.item.fileUrl.substring(0, this.item.fileUrl.lastIndexOf('/') + 1) + this.item.getFolder() : this.item.fileUrl, auth);
                    smbIn = new SmbFileInputStream(smbFile);
                    fileSize = smbFile.getContentLength();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (SmbException e) {
                    e.printStackTrace();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                // mediaType 1 is a photo, matching FileEntry.isPhoto().
                boolean isPhoto = this.item.mediaType == 1;
                // Everything except an in-memory photo goes through the cache file.
                if (!isPhoto || (isPhoto && this.pureDownload)) {
                    // Resume from whatever is already in the cache file
                    if (this.cacheFile.exists() && this.cacheFile.length() != 0) {
                        // To resume, the bytes already cached are skipped on the remote stream and
                        // the cache is opened for appending. Counting then starts from that
                        // offset, so 40 cached bytes of a 100-byte file give 40% after the skip.
                        nbytesCached = (int) this.cacheFile.length();
                        Log.d(getClass().getSimpleName(), "retrieveFile(): nbytesCached = " + nbytesCached);
                        try {
                            if (smbIn != null)
                                smbIn.skip(nbytesCached);
                            cacheOut = new BufferedOutputStream(new FileOutputStream(this.cacheFile, true));
                            totalbytesRead = nbytesCached;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // If the append stream cannot be opened, cacheOut stays null, which
                            // stops the loop of a pure download before it reads anything.
                            totalbytesRead = nbytesCached;
                        } catch (IOException e) {
                            e.printStackTrace();
                            totalbytesRead = nbytesCached;
                        }
                    } else {
                        try {
                            // With no usable cache, the file is created or truncated and the
                            // transfer starts at offset 0.
                            cacheOut = new BufferedOutputStream(new FileOutputStream(this.cacheFile));
                            totalbytesRead = 0;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            totalbytesRead = 0;
                        }
                    }
                    // 2 MiB (2097152 bytes) is the chunk size used by the read loop. Reads that are
                    // not pure downloads fill the buffer at the running offset, so it holds the
                    // whole file.
                    content = new byte[this.pureDownload ? 2097152 : (int) fileSize];
                } else {
                    // In-memory photos get one buffer for the whole file, so fileSize must fit in
                    // an int.
                    content = new byte[((int) fileSize)];
                    totalbytesRead = 0;
                }
            }
            Log.d(getClass().getSimpleName(), "retrieveFile(): filesize = " + fileSize);
            // status holds the last percentage sent through reportProgress and is logged after
            // each chunk.
            int status = 0;
            // Loops until the expected byte count is reached; a fileSize of 0, or a pure download
            // whose cache file did not open, skips it entirely.
            while (totalbytesRead < fileSize && (cacheOut != null || !this.pureDownload || this.preview)) {
                try {
                    // Cancel state 1 requests an abort. Full reads close the stream and set 2, so
                    // completion is reported without data. Previews just reset it to 0 and keep
                    // reading.
                    if (JsonProtocol.downloadCancelState == 1) {
                        // The cancel state is checked before every chunk, so an abort takes effect
                        // between chunks and never during a read.
                        if (!this.preview) {
                            if (smbIn != null) {
                                try {
                                    smbIn.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // State 2 makes the branch after the loop report completion instead of
                            // a result.
                            JsonProtocol.downloadCancelState = 2;
                            break;
                        }
                        JsonProtocol.downloadCancelState = 0;
                    }
                    // Each pass reads a full 2 MiB while more than 2 MiB would still remain, and
                    // only the remainder otherwise. For a 5 MiB file, the reads at offsets 0 and 2
                    // MiB each ask for 2 MiB and the third asks for 1 MiB.
                    if (2097152 + totalbytesRead < fileSize) {
                        if (this.pureDownload && !this.preview) {
                            // Pure downloads reuse the buffer from index 0 and write only the
                            // bytes actually read to the cache. A read that returns fewer bytes
                            // than asked is simply followed by another pass.
                            nbytesRead = smbIn.read(content, 0, 2097152);
                            cacheOut.write(content, 0, nbytesRead);
                            totalbytesRead += nbytesRead;
                        } else {
                            // The 2 MiB request fits because this branch guarantees that the
                            // offset plus 2 MiB stays below the buffer length fileSize.
                            nbytesRead = smbIn.read(content, (int) totalbytesRead, 2097152);
                            totalbytesRead += nbytesRead;
                        }
                    } else if (this.pureDownload && !this.preview) {
                        nbytesRead = smbIn.read(content, 0, (int) (fileSize - totalbytesRead));
                        cacheOut.write(content, 0, nbytesRead);
                        totalbytesRead += nbytesRead;
                    } else {
                        nbytesRead = smbIn.read(content, (int) totalbytesRead, (int) (fileSize - totalbytesRead));
                        totalbytesRead += nbytesRead;
                    }
                    if (!this.preview) {
                        // The percentage is computed in long before the cast, so 3 MiB of 4 MiB
                        // gives 75; resumed downloads start from the cached offset.
                        status = (int) ((100 * totalbytesRead) / fileSize);
                        reportProgress(status);
                    }
                } catch (IOException e) {
                    // A failed read ends the transfer short of fileSize.
                    e.printStackTrace();
                    break;
                }
                Log.d(getClass().getSimpleName(), "retrieveFile(): totalbytesRead = " + totalbytesRead + ", status = " + status + ",nbytesRead = " + nbytesRead);
            }
            if (!this.preview) {
                // Cancel state 2 marks an aborted download.
                if (JsonProtocol.downloadCancelState == 2) {
                    reportCompleted();
                } else if (smbIn != null && fileSize == totalbytesRead) {
                    // For a pure download, content is the reused chunk buffer, so the complete
                    // data lives in cacheFile.
                    reportResult(content);
                    if (this.pureDownload) {
                        // With download size 0 (the small-copy download) and an existing copy,
                        // the entry is marked for saving; otherwise it is marked downloaded.
                        if (this.owner.downloadSize.get() == 0 && this.item.hasCopy()) {
                            this.item.setMarkedForSave(true);
                        } else {
                            this.item.setDownloaded(true);
                        }
                    }
                } else {
                    reportCompleted();
                }
                // The cache stream is flushed and closed before any rename, so the moved file
                // holds every byte written.
                if (this.pureDownload && cacheOut != null) {
                    try {
                        cacheOut.flush();
                        cacheOut.close();
                        if (this.owner.downloadSize.get() == 0 && this.item.hasCopy()) {
                            // Files whose path contains logo.jpg or wifi.conf stay in the cache.
                            // Others move to the DCIM file chosen by VLCApplication, with an extra
                            // true argument for the marked-for-save copy.
                            if (this.item.markedForSave && !this.cacheFile.getAbsolutePath().contains("logo.jpg") && !this.cacheFile.getAbsolutePath().contains("wifi.conf")) {
                                this.cacheFile.renameTo(VLCApplication.getDcimSourceFile(this.item, false, true));
                            }
                        } else if (this.item.downloaded && !this.cacheFile.getAbsolutePath().contains("logo.jpg") && !this.cacheFile.getAbsolutePath().contains("wifi.conf")) {
                            this.cacheFile.renameTo(VLCApplication.getDcimSourceFile(this.item, false));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This reset runs after every full read and clears either the 2 set by an abort or
                // a state 1 request that arrived too late to act on.
                JsonProtocol.downloadCancelState = 0;
            } else {
                // Previews report whatever content holds: thumbnail bytes, a placeholder, a partly
                // filled buffer after a failed read, or null after a failed open.
                reportResult(content);
            }
            // The stream is closed on every path that opened it, after the outcome has already
            // been reported.
            if (smbIn != null) {
                try {
                    smbIn.close();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        // When not connected, completion is reported and no SMB access is attempted.
        reportCompleted();
    }
}
