package app.net.endpoints;

import android.os.Environment;

import app.server.ServerConfig;

/**
 * Holds relative endpoint paths. Each getter puts ServerConfig's channel id in front, so the
 * prefix and path must supply any separator themselves.
 */
public class ApiConfig {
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
     * Lazily creates the shared instance under the class lock. The constructor is public, so
     * separate instances can still be created.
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

    public ApiConfig() {
        // The leading "/" is needed because getLogUrl joins this path to the channel name, not the
        // channel id.
        logPath = "/llzlogs.json";
        // Prefix fields end in "/" so they join cleanly with an endpoint name, e.g. "user/" +
        // "bind_mobile" gives "user/bind_mobile".
        userPrefix = "user/";
        adConfig = "ad/config";
        bindMobile = "bind_mobile";
        bindWeixinPayNonePhone = "bind_weixinpay_nonephone";
        versionCompare = "version_compare";
        personalCenter = "personal_center";
        sendSms = "send_sms";
        // Paths without a prefix field already carry their own segment, e.g. "share/share_img",
        // and are appended straight to the channel id.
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
     * Builds channel id + "walk/" + "index". ServerConfig is read on every call, so a changed
     * channel id takes effect at once.
     */
    public String getIndexUrl() {
        return ServerConfig.getInstance().getChannelId() + walkPrefix + index;
    }

    public String getReportWalkUrl() {
        return ServerConfig.getInstance().getChannelId() + walkPrefix + reportWalk;
    }

    public String getAdConfigUrl() {
        return ServerConfig.getInstance().getChannelId() + adConfig;
    }

    public String getBindMobileUrl() {
        return ServerConfig.getInstance().getChannelId() + userPrefix + bindMobile;
    }

    public String getExchangeCoinUrl() {
        return ServerConfig.getInstance().getChannelId() + exchangeCoin;
    }

    public String getExchangeCoinPageUrl() {
        return ServerConfig.getInstance().getChannelId() + exchangeCoinPage;
    }

    /**
     * This is the only getter that uses the channel name instead of the channel id.
     */
    public String getLogUrl() {
        return ServerConfig.getInstance().getChannelName() + logPath;
    }

    public String getSettlementUrl() {
        return ServerConfig.getInstance().getChannelId() + settlementReceive;
    }

    public String getWithdrawalsRecordUrl() {
        return ServerConfig.getInstance().getChannelId() + moneyPrefix + withdrawalsRecord;
    }

    public String getWithDrawUrl() {
        return ServerConfig.getInstance().getChannelId() + moneyPrefix + withDraw;
    }


    public String getPersonalCenterUrl() {
        return ServerConfig.getInstance().getChannelId() + userPrefix + personalCenter;
    }

    public String getVersionCompareUrl() {
        return ServerConfig.getInstance().getChannelId() + userPrefix + versionCompare;
    }

    public String getReceiveRewardUrl() {
        return ServerConfig.getInstance().getChannelId() + walkPrefix + receiveReward;
    }

    public String getShareReceiveInvitationUrl() {
        return ServerConfig.getInstance().getChannelId() + shareReceiveInvitation;
    }

    /**
     * 静默登陆
     */
    public String getAutoLoginUrl() {
        return ServerConfig.getInstance().getChannelId() + userPrefix + autoLogin;
    }

    public String getBindShareUrl() {
        return ServerConfig.getInstance().getChannelId() + bindShare;
    }

    public String getBindWeixinPayUrl() {
        return ServerConfig.getInstance().getChannelId() + userPrefix + bindWeixinPayNonePhone;
    }

    public String getLoginUrl() {
        return ServerConfig.getInstance().getChannelId() + userPrefix + login;
    }

    public String getShareImgUrl() {
        return ServerConfig.getInstance().getChannelId() + shareImg;
    }

    public String getSendSmsUrl() {
        return ServerConfig.getInstance().getChannelId() + userPrefix + sendSms;
    }

}
