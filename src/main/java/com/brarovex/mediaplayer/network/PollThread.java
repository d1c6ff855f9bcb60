/*
 * Polls camera JSON events on its own thread: while connectRequested stays true, it sleeps 50 ms
 * and then calls handleJsonEvents on the given task.
 */
package com.brarovex.mediaplayer.network;

import com.brarovex.mediaplayer.CameraCommandTask;

class PollThread extends Thread {
    final JsonProtocol owner;
    private final CameraCommandTask refresher;

    PollThread(JsonProtocol jsonProtocol, CameraCommandTask refresher) {
        this.owner = jsonProtocol;
        this.refresher = refresher;
    }

    @Override
    public void run() {
        while (this.owner.connectRequested) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            this.refresher.handleJsonEvents();
        }
    }
}
