/*
 * Holds the logged-in user's identity, token and binding flags in memory and mirrors most of them
 * into PreferenceHelper so they survive restarts. The single instance loads stored values when it
 * is built; saveUserInfo copies a server UserInfo through the setters, each writing both the field
 * and its preference key, and clearSession empties both sides. Some getters fall back to the
 * stored value when their field is empty. pushToken, sessionId, coin and coinMoney live only in
 * memory.
 */
package app.user.session;

import android.text.TextUtils;

import app.walk.core.util.PreferenceHelper;

import com.eltavex.scratch.ScratchSDK;
import com.zallatro.walk.user.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录信息
 */

public class UserSession {

    /**
     * Empty-string defaults let TextUtils.isEmpty checks treat an unset field as absent.
     */
    public String userId = "";
    public String nickname = "";
    public String avatar = "";
    public String loginToken = "";
    public String bindWx = "";
    public String bindPhone = "";
    public String phoneNum = "";
    public String pushToken;
    public String sessionId;
    /**
     * Parsed from the server string; 0 stands for missing or unparsable.
     */
    public long tokenExpireTime = 0;
    /**
     * The balance last shown on the mine page, kept in memory like pushToken.
     */
    public String coin;
    public String coinMoney;

    public UserSession() {
        // A RuntimeException while reading preferences is swallowed, so fields not yet loaded when
        // it was thrown keep their defaults.
        try {
            loadFromPrefs();
        } catch (RuntimeException re) {

        }
    }

    public volatile static UserSession instance;

    public static UserSession getInstance() {
        // Creation happens under the class lock, so concurrent first calls build only one
        // instance.
        synchronized (UserSession.class) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public void saveUserInfo(UserInfo userEntity) {
        setUserId(userEntity.getUserid());
        // The id also goes to ScratchSDK, so the SDK and the session refer to the same user.
        ScratchSDK.getInstance().setUserid(userEntity.getUserid());
        setNickname(userEntity.getNickname());
        setAvatar(userEntity.getAvatar());
        // A response with an empty token leaves the current login token and its stored copy
        // unchanged.
        if (!TextUtils.isEmpty(userEntity.getUsertoken())) {
            setLoginToken(userEntity.getUsertoken());
        }
        // Without platform_login both bindings are stored as "0", which isBindWx reads as unbound.
        if (userEntity.getPlatform_login() != null) {
            setBindPhone(userEntity.getPlatform_login().getPhone());
            setBindWx(userEntity.getPlatform_login().getWx());
        } else{
            setBindPhone("0");
            setBindWx("0");
        }
        if(userEntity.getPlatform_txt() != null) {
            setPhoneNum(userEntity.getPlatform_txt().getPhone());
        } else {
            setPhoneNum("");
        }
        setTokenExpireTime(userEntity.getToken_expire_time());
        // Records the login moment under its own key; clearSession does not reset this key.
        PreferenceHelper.getInstance().put("bbz_login_time", System.currentTimeMillis());
    }

    /**
     * Returns a new empty map on each call, so filling it does not affect later calls.
     */
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        PreferenceHelper.getInstance().put("user_id", userId);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        PreferenceHelper.getInstance().put("nickname", nickname);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        PreferenceHelper.getInstance().put("avatar", avatar);
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
        PreferenceHelper.getInstance().put("login_token", loginToken);
    }

    /**
     * Example: "1700000000" is stored as 1700000000, while "", "abc" or null all make
     * Long.parseLong throw NumberFormatException and become 0.
     */
    public void setTokenExpireTime(String expireTime) {
        try {
            this.tokenExpireTime = Long.parseLong(expireTime);
        } catch (NumberFormatException e) {
            this.tokenExpireTime = 0;
        }
        PreferenceHelper.getInstance().put("token_expire_time", tokenExpireTime);
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
        PreferenceHelper.getInstance().put("bind_phone", bindPhone);
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        PreferenceHelper.getInstance().put("phone_num", phoneNum);
    }

    public void setBindWx(String bindWx) {
        this.bindWx = bindWx;
        PreferenceHelper.getInstance().put("bind_wx", bindWx);
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoinMoney(String coinMoney) {
        this.coinMoney = coinMoney;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Falls back to the stored phone number when the field is empty and keeps the loaded value in
     * the field.
     */
    public String getPhoneNum() {
        if(TextUtils.isEmpty(phoneNum)) {
            phoneNum = PreferenceHelper.getInstance().getString("phone_num");
        }
        return phoneNum;
    }

    /**
     * Needs both a non-empty user id and token; it reads the fields directly, without the
     * preference fallback that getUserId and getLoginToken use.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(loginToken);
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = PreferenceHelper.getInstance().getString("user_id");
        }
        return userId;
    }

    public String getLoginToken() {
        if (TextUtils.isEmpty(loginToken)) {
            loginToken = PreferenceHelper.getInstance().getString("login_token");
        }
        return loginToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * Being final, it cannot be overridden, which matters because the constructor calls it.
     * bind_wx is not read here; isBindWx loads it on demand.
     */
    public final void loadFromPrefs() {
        userId = PreferenceHelper.getInstance().getString("user_id");
        loginToken = PreferenceHelper.getInstance().getString("login_token");
        nickname = PreferenceHelper.getInstance().getString("nickname");
        avatar = PreferenceHelper.getInstance().getString("avatar");
        bindPhone = PreferenceHelper.getInstance().getString("bind_phone");
        phoneNum = PreferenceHelper.getInstance().getString("phone_num");
        tokenExpireTime = PreferenceHelper.getInstance().getLong("token_expire_time", 0L);
    }

    public boolean isBindWx() {
        if(TextUtils.isEmpty(bindWx)) {
            bindWx = PreferenceHelper.getInstance().getString("bind_wx");
        }

        // Only the exact string "1" counts as bound; "0", empty or any other value gives false.
        return "1".equals(bindWx);
    }

    /**
     * Empties the eight fields saveUserInfo fills, both in memory and in preferences, and clears
     * the SDK user id; pushToken, sessionId, coin, coinMoney and bbz_login_time stay as they are.
     */
    public void clearSession() {
        userId = "";
        nickname = "";
        avatar = "";
        loginToken = "";
        bindPhone = "";
        bindWx = "";
        phoneNum = "";
        tokenExpireTime = 0;
        ScratchSDK.getInstance().setUserid("");
        PreferenceHelper.getInstance().put("user_id", "");
        PreferenceHelper.getInstance().put("nickname", "");
        PreferenceHelper.getInstance().put("avatar", "");
        PreferenceHelper.getInstance().put("login_token", "");
        PreferenceHelper.getInstance().put("bind_phone", "");
        PreferenceHelper.getInstance().put("bind_wx", "");
        PreferenceHelper.getInstance().put("phone_num", "");
        PreferenceHelper.getInstance().put("token_expire_time", 0L);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
