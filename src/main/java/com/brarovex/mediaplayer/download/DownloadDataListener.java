/*
 * Callback that receives a download's bytes as successive chunks, each one delivered through a
 * single onData call.
 */
package com.brarovex.mediaplayer.download;

import java.io.IOException;

public interface DownloadDataListener {
    /**
     * Only the first len bytes of data are valid, and len may be 0. Throwing ends the download in
     * Error.
     */
    public void onData(byte[] data, int len) throws IOException;
}
