/*
 * Runs one lazily created loopback server. getInstance binds a random port and starts a daemon
 * accept loop, attach swaps the file that later requests stream, and each accepted connection gets
 * its own thread running serve. serve reads the headers, works out the byte range, writes the
 * status and headers, skips to the start offset, copies the range in 64 KB blocks and closes the
 * socket. source is read once per request, so an attach during a transfer only affects later
 * requests.
 */
package com.brarovex.mediaplayer.stream;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

/**
 * Loopback HTTP server that re-serves the attached SMB file to a video player: every GET streams
 * the current source as video/mp4, honouring a "Range: bytes=" header with a 206 answer.
 */
public class SmbStreamServer implements Runnable {
	/**
	 * Null until getInstance binds the socket, and it stays null if binding fails.
	 */
	public static String baseUrl = null;
	private static SmbStreamServer instance = null;

	private final ServerSocket serverSocket;
	/**
	 * Volatile, so a file set by attach on one thread is seen by the client threads.
	 */
	private volatile SmbFile source = null;

	private SmbStreamServer(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/**
	 * The first call starts the server on a free loopback port and sets baseUrl, so it is
	 * listening before any player is launched.
	 */
	public static synchronized SmbStreamServer getInstance() {
		if (instance == null) {
			try {
				// Port 0 lets the system pick any free port. The backlog is 8, and only the
				// loopback address is bound, so only this device can connect.
				ServerSocket socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
				instance = new SmbStreamServer(socket);
				baseUrl = "http://127.0.0.1:" + socket.getLocalPort();
				Thread thread = new Thread(instance, "SmbStreamServer");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	public void attach(SmbFile file, String mimeType) {
		this.source = file;
	}

	@Override
	public void run() {
		// The loop ends only when the socket is closed; an accept error is logged and the loop
		// retries.
		while (!serverSocket.isClosed()) {
			try {
				final Socket client = serverSocket.accept();
				new Thread(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				}, "SmbStreamServer-client").start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void serve(Socket client) {
		// Read once, so the whole response comes from one file even if attach runs in the
		// meantime.
		SmbFile file = source;
		InputStream in = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			String range = null;
			String line;
			// Reads header lines up to the blank line and keeps only Range. The request line is
			// ignored, so any method or path receives the file.
			while ((line = reader.readLine()) != null && line.length() > 0) {
				if (line.toLowerCase().startsWith("range: bytes=")) {
					// 13 is the length of "range: bytes=", leaving values such as "100-199" or
					// "100-".
					range = line.substring(13).trim();
				}
			}
			long length = file.length();
			long start = 0;
			long end = length - 1;
			if (range != null) {
				String[] bounds = range.split("-", 2);
				start = Long.parseLong(bounds[0].trim());
				if (bounds[1].trim().length() > 0) {
					// Example: with length 1000, "bytes=100-" gives start 100, end 999 and count
					// 900, while "bytes=100-5000" clamps end to 999.
					end = Math.min(Long.parseLong(bounds[1].trim()), end);
				}
			}
			long count = end - start + 1;
			StringBuilder header = new StringBuilder();
			// Any Range header yields 206, even one that covers the whole file.
			header.append(range != null ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
			header.append("Content-Type: video/mp4\r\n");
			header.append("Content-Length: ").append(count).append("\r\n");
			if (range != null) {
				header.append("Content-Range: bytes ").append(start).append("-").append(end).append("/").append(length).append("\r\n");
			}
			header.append("Connection: close\r\n\r\n");
			OutputStream out = client.getOutputStream();
			out.write(header.toString().getBytes("ISO-8859-1"));
			in = new SmbFileInputStream(file);
			long skipped = 0;
			while (skipped < start) {
				// skip may move fewer bytes than asked, so it loops until start is reached or skip
				// makes no progress.
				long n = in.skip(start - skipped);
				if (n <= 0) {
					break;
				}
				skipped += n;
			}
			byte[] buffer = new byte[65536];
			long remaining = count;
			while (remaining > 0) {
				// Each read is capped at the remaining count, so the body never exceeds
				// Content-Length.
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				remaining -= n;
			}
			out.flush();
		} catch (IOException e) {
			// A client that disconnects mid-stream shows up here as an IOException and is only
			// logged.
			Log.w("SmbStreamServer", "serve: " + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				// Closing the socket ends the response, which matches the Connection: close
				// header.
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
