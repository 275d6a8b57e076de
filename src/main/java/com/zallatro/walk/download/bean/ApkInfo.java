/*
 * Plain mutable holder for one installed app's usage data: four long timestamps and a long
 * foreground total. Every field is public and also has a matching getter and setter, so callers
 * may read or write it either way. Nothing checks the values or how they relate to each other.
 * Unset fields keep Java's default of 0.
 */
package com.zallatro.walk.download.bean;

public class ApkInfo {
    //应用安装时间戳
    public long installTimeStamp;
    //应用首次运行时间戳
    public long firstTimeStamp;
    //最近运行时间戳
    public long lastTimeStamp;
    //最后一次使用时间戳
    public long lastTimeUsed;
    //应用前台总运行时间
    public long totalForeground;

    public long getFirstTimeStamp() {
        return firstTimeStamp;
    }

    public void setFirstTimeStamp(long firstTimeStamp) {
        this.firstTimeStamp = firstTimeStamp;
    }

    public long getInstallTimeStamp() {
        return installTimeStamp;
    }

    public void setInstallTimeStamp(long installTimeStamp) {
        this.installTimeStamp = installTimeStamp;
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    public long getTotalForeground() {
        return totalForeground;
    }

    public void setTotalForeground(long totalForeground) {
        this.totalForeground = totalForeground;
    }

    /**
     * Prints the fields in declaration order, which differs from the getter order, and shows unset
     * fields as 0.
     */
    @Override
    public String toString() {
        return "ApkInfo{" +
                "installTimeStamp=" + installTimeStamp +
                ", firstTimeStamp=" + firstTimeStamp +
                ", lastTimeStamp=" + lastTimeStamp +
                ", lastTimeUsed=" + lastTimeUsed +
                ", totalForeground=" + totalForeground +
                '}';
    }
}
