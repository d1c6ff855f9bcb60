/*
 * Plain holder that is filled through setters and read through getters. No field is checked or
 * derived, so nulls and any values pass through unchanged.
 */
package com.brarovex.mediaplayer.network;

/**
 * One message of the camera's SIM: sender address, one-line preview, body, thread id and read
 * state (1 read); dateTime starts at the same fixed timestamp as FileEntry.
 */
public class MessageRecord {
    /**
     * Every new record starts with this timestamp; setDateTime replaces it with no format check.
     */
    String dateTime = "2013-01-01 00:00:00";
    String address;
    String preview;
    String body;
    /**
     * A long, so thread ids wider than int still fit.
     */
    long threadId;
    /**
     * Stored as given. 1 marks a message as read, and no other value is checked.
     */
    int readState;

    public String getPreview() {
        return this.preview;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String datetime) {
        this.dateTime = datetime;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getThreadId() {
        return this.threadId;
    }

    public int getReadState() {
        return this.readState;
    }
}
