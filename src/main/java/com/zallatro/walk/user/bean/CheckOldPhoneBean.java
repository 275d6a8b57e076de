/*
 * Holds a single m_token string, readable directly or through its accessors.
 */
package com.zallatro.walk.user.bean;

public class CheckOldPhoneBean {
    public String m_token;

    public String getM_token() {
        return m_token;
    }

    public void setM_token(String m_token) {
        this.m_token = m_token;
    }
}
