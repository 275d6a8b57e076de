/*
 * Singleton that stores relative endpoint fragments and joins them into request paths. A getter
 * looks up the channel value in AppInfoHolder at call time, then appends a group prefix such as
 * user/, money/ or walk/ together with the endpoint name, or appends a self-contained fragment
 * such as ad/config on its own. getLogUrl alone builds on the channel name instead of the id. The
 * fragments are public fields filled once in the constructor.
 */
package app.net.endpoints;

import android.os.Environment;

import app.settings.AppInfoHolder;

/**
 * Holds relative endpoint paths. Each getter puts AppInfoHolder's channel id in front, so the
 * prefix and path must supply any separator themselves.
 */
public class ApiConfig {
    /**
     * Static, so both paths are computed once at class load from the external storage root.
     */
    private final static String cacheDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/caoliao/cache/";
    private final static String msgDir = Environment.getExternalStorageDirectory() + "/tencent/MicroMsg";
    public static ApiConfig instance;

    public String logPath;
    public String userPrefix;
    public String adConfig;
    public String bindMobile;
    public String bindWeixinPayNonePhone;
    public String versionCompare;
    public String personalCenter;
    public String sendSms;
    public String shareImg;
    public String moneyPrefix;
    public String withDraw;
    public String withdrawalsRecord;
    public String login;
    public String autoLogin;
    public String exchangeCoinPage;
    public String exchangeCoin;
    public String bindShare;
    public String shareReceiveInvitation;
    public String settlementReceive;
    public String walkPrefix;
    public String index;
    public String reportWalk;
    public String receiveReward;

    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static ApiConfig getInstance() {
        synchronized (ApiConfig.class) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Prefixes end in a slash and names do not start with one, so joining them gives a clean path,
     * e.g. user/ + login gives user/login.
     */
    public ApiConfig() {
        // The only fragment with a leading slash, because getLogUrl appends it to the channel name
        // rather than to a prefix.
        logPath = "/llzlogs.json";
        userPrefix = "user/";
        // Fragments that carry their own folder, such as ad/config and the coin, share and
        // settlement entries, are appended with no group prefix.
        adConfig = "ad/config";
        bindMobile = "bind_mobile";
        bindWeixinPayNonePhone = "bind_weixinpay_nonephone";
        versionCompare = "version_compare";
        personalCenter = "personal_center";
        sendSms = "send_sms";
        shareImg = "share/share_img";

        moneyPrefix = "money/";
        withDraw = "with_draw";//提现申请
        withdrawalsRecord = "withdrawals_record";//提现记录

        login = "login";
        autoLogin = "auto_login";
        exchangeCoinPage = "coin/exchange_coin_page";
        exchangeCoin = "coin/exchange_coin";
        bindShare = "share/bind_share";
        shareReceiveInvitation = "share/share_receive_invitation";
        settlementReceive = "settlement_template/receive";

        walkPrefix = "walk/";
        index = "index";
        reportWalk = "report_walk";
        receiveReward = "receive_reward";
    }

    /**
     * Builds channel id + "walk/" + "index". AppInfoHolder is read on every call, so a changed
     * channel id takes effect at once.
     */
    public String getIndexUrl() {
        return AppInfoHolder.getInstance().getChannelId() + walkPrefix + index;
    }

    /**
     * Yields the channel id followed by walk/report_walk.
     */
    public String getReportWalkUrl() {
        return AppInfoHolder.getInstance().getChannelId() + walkPrefix + reportWalk;
    }

    public String getAdConfigUrl() {
        // No group prefix, so the channel id is followed directly by ad/config.
        return AppInfoHolder.getInstance().getChannelId() + adConfig;
    }

    public String getBindMobileUrl() {
        return AppInfoHolder.getInstance().getChannelId() + userPrefix + bindMobile;
    }

    public String getExchangeCoinUrl() {
        return AppInfoHolder.getInstance().getChannelId() + exchangeCoin;
    }

    public String getExchangeCoinPageUrl() {
        return AppInfoHolder.getInstance().getChannelId() + exchangeCoinPage;
    }

    public String getLogUrl() {
        // Unlike every other getter, this one uses the channel name, giving the channel name
        // followed by /llzlogs.json.
        return AppInfoHolder.getInstance().getChannelName() + logPath;
    }

    public String getSettlementUrl() {
        // Gives the channel id followed by settlement_template/receive.
        return AppInfoHolder.getInstance().getChannelId() + settlementReceive;
    }

    public String getWithdrawalsRecordUrl() {
        // Money endpoints share the money/ prefix, giving money/withdrawals_record here.
        return AppInfoHolder.getInstance().getChannelId() + moneyPrefix + withdrawalsRecord;
    }

    public String getWithDrawUrl() {
        return AppInfoHolder.getInstance().getChannelId() + moneyPrefix + withDraw;
    }


    public String getPersonalCenterUrl() {
        return AppInfoHolder.getInstance().getChannelId() + userPrefix + personalCenter;
    }

    public String getVersionCompareUrl() {
        return AppInfoHolder.getInstance().getChannelId() + userPrefix + versionCompare;
    }

    public String getReceiveRewardUrl() {
        return AppInfoHolder.getInstance().getChannelId() + walkPrefix + receiveReward;
    }

    public String getShareReceiveInvitationUrl() {
        return AppInfoHolder.getInstance().getChannelId() + shareReceiveInvitation;
    }

    /**
     * 静默登陆
     */
    public String getAutoLoginUrl() {
        // Yields the channel id followed by user/auto_login.
        return AppInfoHolder.getInstance().getChannelId() + userPrefix + autoLogin;
    }

    public String getBindShareUrl() {
        return AppInfoHolder.getInstance().getChannelId() + bindShare;
    }

    public String getBindWeixinPayUrl() {
        return AppInfoHolder.getInstance().getChannelId() + userPrefix + bindWeixinPayNonePhone;
    }

    public String getLoginUrl() {
        return AppInfoHolder.getInstance().getChannelId() + userPrefix + login;
    }

    public String getShareImgUrl() {
        // The invite-share presenter uses this both as the request URL and to build its
        // parameters.
        return AppInfoHolder.getInstance().getChannelId() + shareImg;
    }

    public String getSendSmsUrl() {
        return AppInfoHolder.getInstance().getChannelId() + userPrefix + sendSms;
    }

}
