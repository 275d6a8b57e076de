package app.callback;

/**
 * 通用异步结果回调接口
 */
public interface ResultCallback {

    /**
     * 操作成功回调
     *
     * @param data 返回数据，可能为null
     */
    void onSuccess(Object data);

    /**
     * 操作失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailure(int code, String msg);
}
