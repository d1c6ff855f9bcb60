/*
 * Downloads a URL's body on the calling thread, reading into one buffer and passing each full
 * buffer either to the listener (streaming) or into a ByteArrayOutputStream. The loop ends at end
 * of stream or once state is 3, and the last partial buffer is passed on too. Observers are
 * notified with state 2 on success or state 4 after any exception.
 */
package com.brarovex.mediaplayer.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Observable;

public class Downloader extends Observable {
    // state values are indexes into this array
    public static final String[] STATUS_NAMES = { "Downloading", "Paused",
            "Complete", "Cancelled", "Error" };

    private static final byte[] buffer = new byte[8092];

    private final URL url;
    private final DownloadDataListener listener;

    private final int contentLength;
    private int bytesDownloaded;
    private int state;
    private String errorMessage;
    private Throwable error;

    private final boolean streaming;
    private ByteArrayOutputStream output;

    public Downloader(DownloadDataListener listener, URL url, boolean streaming) {
        this.listener = listener;
        this.url = url;
        this.streaming = streaming;
        contentLength = -1;
        bytesDownloaded = 0;
        state = 0; // Downloading
    }

    /**
     * Records the message and cause, sets state 4 (Error), logs, and then notifies observers.
     */
    private void fail(String message, Throwable ex) {
        errorMessage = message;
        error = ex;
        state = 4; // Error

        if (ex == null)
            Log.e("Downloader", "error=" + errorMessage);
        else
            ex.printStackTrace();

        notifyStateChanged();
    }

    /**
     * notifyObservers does nothing unless setChanged is called first.
     */
    private void notifyStateChanged() {
        setChanged();
        notifyObservers();
    }

    public void download() {
        BufferedInputStream stream = null;

        try {
            // Open connection to URL.
            URLConnection connection = url.openConnection();

            stream = new BufferedInputStream(connection.getInputStream(),
                    buffer.length);
            if (!streaming)
                output = new ByteArrayOutputStream(buffer.length);

            int count, bufPos = 0;

            while (state != 3) { // until Cancelled
                // Each read continues from bufPos, so data is passed on only when the buffer is
                // full; for example, reads of 5000 and 3092 bytes fill 8092 and produce one chunk.
                count = stream.read(buffer, bufPos, buffer.length - bufPos);
                if (count == -1)
                    break;

                bufPos += count;

                if (streaming) {
                    if (bufPos == buffer.length) {
                        // The listener gets the same array every time, and the next read
                        // overwrites it, so the listener must copy whatever it keeps before
                        // returning.
                        listener.onData(buffer, bufPos);
                        bytesDownloaded += bufPos;
                        bufPos = 0;
                    }
                } else if (bufPos == buffer.length) {
                    output.write(buffer, 0, bufPos);
                    bytesDownloaded += bufPos;
                    bufPos = 0;
                }
            }

            if (streaming) {
                // May be called with 0 bytes when the last read filled the buffer exactly.
                listener.onData(buffer, bufPos);
                bytesDownloaded += bufPos;
            } else {
                // The final partial chunk goes to the output as well.
                output.write(buffer, 0, bufPos);
                bytesDownloaded += bufPos;
            }

            // The finally block closes the stream again and ignores any exception from that second
            // close.
            stream.close();
            state = 2; // Complete
            notifyStateChanged();
        } catch (Exception ex) {
            // Any exception, including one thrown by the listener, ends the download in state 4.
            fail("Exception", ex);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
