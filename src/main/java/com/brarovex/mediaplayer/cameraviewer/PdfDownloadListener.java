/*
 * Handles downloads started from WebViewActivity2's page, acting only on PDF responses. A PDF
 * already stored under the derived name opens at once; otherwise a PdfDownloadTask fetches it
 * first.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.os.Environment;
import android.util.Log;
import android.webkit.DownloadListener;

import java.io.File;

class PdfDownloadListener
  implements DownloadListener
{
  final WebViewActivity2 activity;

  PdfDownloadListener(WebViewActivity2 webViewActivity)
  {
    this.activity = webViewActivity;
  }

  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    if ("application/pdf".equals(mimetype))
    {
      // the file is named after the last path segment of the pdf url
      String[] parts = url.split("/");
      int length = parts.length;
      if ((length >= 0) && (parts != null))
        WebViewActivity2.pdfFileName = parts[--length] + ".pdf";
      // This is the same path that openPdf builds and PdfDownloadTask writes to, under the
      // protocol's folder on external storage.
      File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + this.activity.jsonProtocol.getFolderName() + "/" + WebViewActivity2.pdfFileName);
      if(pdfFile.exists()) {
    	  this.activity.openPdf();
      } else {
    	  new PdfDownloadTask(this.activity).execute(new String[] { url });
      }	
      Log.i("WebViewActivity", "new PDF file = " + WebViewActivity2.pdfFileName);
    }
  }
}
