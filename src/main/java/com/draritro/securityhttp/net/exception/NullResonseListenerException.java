/*
 * Unchecked exception carrying a fixed message about a null response callback.
 */
package com.draritro.securityhttp.net.exception;

/**
 * 返回的回调为空导致的异常
 */

public class NullResonseListenerException extends RuntimeException{

    public NullResonseListenerException() {
        super("ResonseListener is a null pointer!");
    }
}
