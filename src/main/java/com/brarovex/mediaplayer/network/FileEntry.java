/*
 * Mutable record for one file on the camera share: its name, URL, folder, size, type, date and
 * resolution, plus transfer flags. FileRetrieveTask reads the name, URL, source type and media
 * type to build SMB paths. When a pure download completes, it sets the downloaded or save flag and
 * hands the entry to VLCApplication to pick a destination file. The getters and setters hold no
 * logic beyond isPhoto, the two mode checks and the thumbnail name.
 */
package com.brarovex.mediaplayer.network;

public class FileEntry {
    /**
     * These are defaults used until setDateTime or setResolution is called: a fixed timestamp
     * string and a 1920x1080 resolution.
     */
    String dateTime = "2013-01-01 00:00:00";
    long durationMs;
    String extraInfo;
    String fileName;
    String fileUrl;
    String folder;
    /**
     * 1 means photo, per isPhoto(); 2 video, 3 folder.
     */
    int mediaType;
    /**
     * mode has no setter here, so isModeOne and isModeTwo return false unless code in this package
     * writes the field directly.
     */
    int mode = 0;
    String resolution = "1920x1080";
    long sizeBytes;
    /**
     * In FileRetrieveTask, sourceType 0 selects the external thumbnail path and any other value
     * selects the internal one.
     */
    int sourceType;
    boolean cacheComplete;
    /**
     * FileRetrieveTask sets downloaded or markedForSave after a complete pure download, and these
     * flags decide whether the cache file is moved.
     */
    boolean downloaded;
    boolean markedForSave;
    /**
     * hasCopy, together with a download size of 0, makes FileRetrieveTask fetch the sibling path
     * named by folder instead of fileUrl. It then marks the entry for save rather than downloaded.
     */
    boolean hasCopy;

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCacheComplete(boolean cacheComplete) {
        this.cacheComplete = cacheComplete;
    }

    public String getFolder() {
        return this.folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setMarkedForSave(boolean saved) {
        this.markedForSave = saved;
    }

    public long getDurationMs() {
        return this.durationMs;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHasCopy(boolean hasCopy) {
        this.hasCopy = hasCopy;
    }

    public long getSizeBytes() {
        return this.sizeBytes;
    }

    public void setDateTime(String datetime) {
        this.dateTime = datetime;
    }

    /**
     * The thumbnail name is the file name with a thumb_ prefix, so clip.mp4 gives thumb_clip.mp4;
     * a null fileName gives thumb_null.
     */
    public String getThumbName() {
        return "thumb_" + this.fileName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDisplayName() {
        return this.fileName;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public boolean isCacheComplete() {
        return this.cacheComplete;
    }

    public boolean isMarkedForSave() {
        return this.markedForSave;
    }

    public boolean hasCopy() {
        return this.hasCopy;
    }

    public boolean isPhoto() {
        return this.mediaType == 1;
    }

    public boolean isModeOne() {
        if (this.mode == 1) {
            return true;
        }
        return false;
    }

    public boolean isModeTwo() {
        if (this.mode == 2) {
            return true;
        }
        return false;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getResolution() {
        return this.resolution;
    }

    public int getSourceType() {
        return this.sourceType;
    }
}
