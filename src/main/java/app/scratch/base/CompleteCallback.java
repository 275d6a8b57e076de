/*
 * Callback with a single method, run when an operation completes.
 */
package app.scratch.base;

public interface CompleteCallback {

    void complete();//完成回调
}
