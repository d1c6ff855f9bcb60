package com.brarovex.mediaplayer.app;

/**
 * Process-wide state: set once the app exits, so no new event polling starts.
 */
public class AppState {
    /**
     * Volatile, so a write made on one thread is seen by the other threads without locking.
     */
    public static volatile boolean suspended;
}
