/*
 * Bookkeeping record for one download: id, URL, file name, bytes so far and in total, an update
 * time and an int progress. Nothing here derives progress from current_length and total_length, so
 * whoever updates the lengths must also set progress. It has no toString, unlike its sibling
 * beans, so logging it prints only the default object identity.
 */
package com.zallatro.walk.download.bean;

public class DownloadInfo {
    public long current_length;
    public String file_name;
    public long total_length;
    public long update_Time;
    public String url;
    public long id;
    public int progress;

    public long getCurrent_length() {
        return current_length;
    }

    public String getFile_name() {
        return file_name;
    }

    public long getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotal_length() {
        return total_length;
    }

    public long getUpdate_Time() {
        return update_Time;
    }

    public String getUrl() {
        return url;
    }

    public void setCurrent_length(long current_length) {
        this.current_length = current_length;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal_length(long total_length) {
        this.total_length = total_length;
    }

    public void setUpdate_Time(long update_Time) {
        this.update_Time = update_Time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
