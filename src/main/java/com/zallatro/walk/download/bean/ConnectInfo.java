/*
 * Carries the outcome of a connection attempt: the URL, the reported file length, and an error
 * code and message. The public fields and the getters and setters give the same access. No
 * validation happens, so unset values stay 0 or null.
 */
package com.zallatro.walk.download.bean;

public class ConnectInfo {
    public String url;
    public long fileLength;
    public int errorCode;
    public String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getUrl() {
        return url;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The url and errorMsg values are wrapped in single quotes, so a null shows as 'null' inside
     * them.
     */
    @Override
    public String toString() {
        return "ConnectInfo{" +
                "url='" + url + '\'' +
                ", fileLength=" + fileLength +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
