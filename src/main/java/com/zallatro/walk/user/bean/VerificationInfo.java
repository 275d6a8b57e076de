/*
 * Carries one delay_time value, stored as a string rather than a number.
 */
package com.zallatro.walk.user.bean;

public class VerificationInfo {
    public String delay_time;

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }
}
