package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Stand-in for libVLC's org.videolan.libvlc.EventHandler: hands each player event to every
 * registered handler as a message whose data holds the event code under "event".
 */
public class EventHandler {
	public static final int MediaPlayerPlaying = 260;
	public static final int MediaPlayerStopped = 262;
	public static final int MediaPlayerPositionChanged = 268;

	private static final EventHandler instance = new EventHandler();

	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	public static EventHandler getInstance() {
		return instance;
	}

	public synchronized void addHandler(Handler handler) {
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public synchronized void callback(int event, Bundle b) {
		b.putInt("event", event);
		for (Handler handler : handlers) {
			Message msg = Message.obtain();
			msg.setData(new Bundle(b));
			handler.sendMessage(msg);
		}
	}
}
