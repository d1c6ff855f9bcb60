/*
 * Holds what a POST produced: the request type, the success flag, and either the server message or
 * the raw reply body. The id defaults to an empty string.
 */
package com.brarovex.mediaplayer.task;

/*
 * Container for result data.
 */
public class PostResult {

    public String id = "";
    public String message = "";
    public int type;
    public boolean success;

    public PostResult(int type, boolean success, String message) {
        this.type = type;
        this.success = success;
        this.message = message;
    }
}
