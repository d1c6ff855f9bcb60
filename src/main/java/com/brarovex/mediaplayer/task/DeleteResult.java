/*
 * Holds what a delete call produced: the request type, whether it succeeded, and either the server
 * message or the raw reply body.
 */
package com.brarovex.mediaplayer.task;

/*
 * Container for result data.
 */
public class DeleteResult {

    public int type;
    public boolean success;
    public String message = "";

    public DeleteResult(int type, boolean success, String message) {
        this.type = type;
        this.success = success;
        this.message = message;
    }
}
