/*
 * Builds the full request addresses for the scratch-card, settlement, withdrawal and click-report
 * endpoints by appending relative paths to the API root from ApiConfig, and builds the log-file
 * addresses from ApiConfig's base URL instead. Each getter reads ApiConfig at call time, so a
 * changed root takes effect on the next call. Presenters share one object obtained through
 * getInstance.
 */
package app.api.urls;

import android.os.Environment;

import app.util.ApiConfig;

public class ApiUrls {
    /**
     * Public and writable, so code elsewhere can replace or clear the shared object without going
     * through getInstance.
     */
    public static ApiUrls instance;
    /**
     * 结算领取奖励
     */
    public String settlementReceivePath = "card/settlement_receive";
    /**
     * 刮刮卡提现
     */
    public String withDrawCouponPath = "with_draw_coupon";

    /**
     * 页面user log
     */
    public String logFileName = "/ggklogs.json";

    /**
     * 上传页面user log
     */
    public String uploadLogFileName = "/ggkupadlogs.json";

    public String getSettlementReceiveUrl() {
        // No separator is inserted, and the path has no leading slash, so the API root must end
        // with "/": a root ending ".../" gives ".../card/settlement_receive".
        return ApiConfig.getInstance().getApiUrl() + settlementReceivePath;
    }

    /**
     * 提现
     */
    public String moneyPath = "money/";

    public String getWithDrawCouponUrl() {
        // moneyPath already ends with "/", so the three pieces join as root +
        // "money/with_draw_coupon".
        return ApiConfig.getInstance().getApiUrl() + moneyPath + withDrawCouponPath;
    }

    // 缓存目录，计算后未保存
    static {
        // cacheDir is local to this initializer, so nothing else can read it; the block's only
        // lasting effect is the Environment call made when the class loads.
        String cacheDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/scraatch/cache/";
    }

    //刮刮卡
    public String cardPath = "card/";
    /**
     * 1、刮刮卡首页接口
     */
    public String indexPath = "index";
    /**
     * 刮刮卡详情接口
     */
    public String detailPath = "detail";
    /**
     * 2、刮刮卡领取奖励接口
     */
    public String receivePath = "receive";

    public String getScratchIndexUrl() {
        return ApiConfig.getInstance().getApiUrl() + cardPath + indexPath;
    }

    public String getScratchDetailUrl() {
        return ApiConfig.getInstance().getApiUrl() + cardPath + detailPath;
    }

    public String getReceiveRewardUrl() {
        return ApiConfig.getInstance().getApiUrl() + cardPath + receivePath;
    }



    /**
     * 上报模拟点击
     */
    public String reportClickPath = "ad/report_simulation_click";

    public String getReportClickUrl() {
        return ApiConfig.getInstance().getApiUrl() + reportClickPath;
    }


    /**
     * Both blocks lock the same class object, so the inner one just re-enters a lock already held;
     * the check, the creation and the return all happen under it, so concurrent first calls
     * receive the same object.
     */
    public static ApiUrls getInstance() {
        synchronized (ApiUrls.class) {
            synchronized (ApiUrls.class) {
                if (instance == null) {
                    instance = new ApiUrls();
                }
            }
            return instance;
        }
    }

    /**
     * 页面访问log文件
     */
    public String getLogUrl(){
        // Uses getBaseUrl rather than getApiUrl, and logFileName starts with "/", so the base URL
        // should not end with one.
        return ApiConfig.getInstance().getBaseUrl() + logFileName;
    }

    /**
     * 上传页面访问log文件
     */
    public String getUploadLogUrl(){
        return ApiConfig.getInstance().getBaseUrl() + uploadLogFileName;
    }

}
