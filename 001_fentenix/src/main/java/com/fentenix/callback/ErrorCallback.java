/*
 * Declares the single hook through which errors are reported as a level, a code and a message.
 */
package com.fentenix.callback;

public interface ErrorCallback {


    /**
     * 产生错误事件的回调
     */
    void onError(int errorLevel, String errorCode, String message);


}
