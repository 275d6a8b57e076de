/*
 * Carries the single image value returned for an invite share.
 */
package com.zallatro.walk.invite.bean;

/**
 * 邀请分享图片 (share/share_img)
 */
public class InviteShareBean {
    public String img;

    public String getImg() {
        return img;
    }
}
