/*
 * Callback for an asynchronous action: success carries an object, failure a code and message.
 */
package app.callback2;

/**
 * 操作回调
 */
public interface ActionCallback {

    void onSuccess(Object object);

    void onError(int errorCode, String message);

}
