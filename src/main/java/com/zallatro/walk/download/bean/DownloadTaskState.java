/*
 * Result of a download task: the File produced, or an error code and message. Nothing stops both
 * sides being set or neither, so callers must check errorCode or file themselves. toString prints
 * the file through File.toString.
 */
package com.zallatro.walk.download.bean;

import java.io.File;

public class DownloadTaskState {
    public File file;
    public int errorCode;
    public String errorMsg;

    public void setFile(File file) {
        this.file = file;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public File getFile() {
        return file;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "DownloadTaskState{" +
                "file=" + file +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
