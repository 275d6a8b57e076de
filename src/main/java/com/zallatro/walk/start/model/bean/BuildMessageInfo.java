/*
 * Holds a message, a command string, a numeric code and two size counters via plain getters and
 * setters; nothing checks or derives values, so downloadSize is not kept within totalSize.
 */
package com.zallatro.walk.start.model.bean;

public class BuildMessageInfo {
    public String msg;
    public String cmd;
    public int code;
    /**
     * Stored as int, so sizes above Integer.MAX_VALUE cannot be represented.
     */
    public int downloadSize;
    public int totalSize;

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
