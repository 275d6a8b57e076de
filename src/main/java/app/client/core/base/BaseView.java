package app.client.core.base;

import app.scratch.base.CompleteCallback;

/**
 * View contract base: every view is told when a request has completed.
 */
public interface BaseView extends CompleteCallback {
}
