/*
 * Downloads a PDF into the protocol's folder on external storage and then opens it. onPreExecute
 * shows the activity's dialog 0, whose creation sets progressDialog. doInBackground then streams
 * the URL into WebViewActivity2.pdfFileName while reporting percentages. onPostExecute opens the
 * file on success and dismisses dialog 0 either way.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class PdfDownloadTask extends AsyncTask
{
  final WebViewActivity2 activity;

  PdfDownloadTask(WebViewActivity2 webViewActivity)
  {
    this.activity = webViewActivity;
  }

  /**
   * Returns the saved file's path, or null when any exception aborts the download.
   */
  protected String downloadFile(String... urls)
  {
    String res = null;
    File file_name = null;
    try
    {
      URL url = new URL(urls[0]);
      // This connection supplies only the content length; the data itself is read through a second
      // stream from url.openStream.
      URLConnection connection = url.openConnection();
      connection.connect();
      int length = connection.getContentLength();
      InputStream stream = new BufferedInputStream(url.openStream(), 8192);
      String storagePath = Environment.getExternalStorageDirectory().toString();
      File file = new File(storagePath, this.activity.jsonProtocol.getFolderName());
      // mkdir creates only the last directory and reports failure through a return value that is
      // not checked. A missing folder surfaces as an exception from FileOutputStream, which ends
      // in the catch below.
      file.mkdir();
      file_name = new File(file, WebViewActivity2.pdfFileName);
      try
      {
        // A failure here is only printed; opening the output stream below then decides whether the
        // download goes ahead.
        file_name.createNewFile();
      }
      catch (IOException ioException)
      {
        ioException.printStackTrace();
      }
      OutputStream outputStream = new FileOutputStream(file_name);
      byte[] buffer = new byte[1024];
      long total = 0L;
      while (true)
      {
        int count = stream.read(buffer);
        if (count == -1)
          break;
        total += count;
        // Progress is bytes read so far as a whole percentage of the reported length. Example:
        // 2048 of 8192 bytes gives "25". The value goes both to publishProgress and straight to
        // updateProgress.
        String progress = String.valueOf((int)(100L * total / length));
        publishProgress(new String[] { progress });
        updateProgress(progress);
        outputStream.write(buffer, 0, count);
      }
      outputStream.flush();
      outputStream.close();
      stream.close();
      res = file_name.getPath();
    }
    catch (Exception exception)
    {
      Log.e("Error: ", "download failed", exception);
      // A partial file would be taken for the whole PDF on the next tap.
      if (file_name != null)
        file_name.delete();
    }
	return res;
  }

  /**
   * Dialog 0 is dismissed after openPdf runs, even though openPdf also finishes the activity.
   */
  protected void onDownloadDone(String result)
  {
    if (result != null)
      this.activity.openPdf();
    this.activity.dismissDialog(0);
  }

  protected void updateProgress(String... values)
  {
    // Relies on progressDialog having been created when onPreExecute showed dialog 0.
    this.activity.progressDialog.setProgress(Integer.parseInt(values[0]));
  }

  /**
   * AsyncTask is used raw, so the Object arrays are cast to String arrays here and in
   * onProgressUpdate. execute and publishProgress are always given String arrays, which makes
   * those casts hold.
   */
  protected Object doInBackground(Object[] params)
  {
    return downloadFile((String[])params);
  }

  protected void onPostExecute(Object result)
  {
    onDownloadDone((String)result);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    this.activity.showDialog(0);
  }

  protected void onProgressUpdate(Object[] values)
  {
    updateProgress((String[])values);
  }
}
