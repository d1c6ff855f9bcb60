package com.brarovex.mediaplayer.network;

/**
 * Record with a status field instead of media details; dateTime starts at the same fixed timestamp
 * as FileEntry.
 */
public class MessageRecord {
    String dateTime = "2013-01-01 00:00:00";
    String extraInfo;
    String fileUrl;
    String folder;
    long sizeBytes;
    int status;

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String datetime) {
        this.dateTime = datetime;
    }

    public String getFolder() {
        return this.folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getSizeBytes() {
        return this.sizeBytes;
    }

    public int getStatus() {
        return this.status;
    }
}
