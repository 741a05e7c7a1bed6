/*
 * Declares the listener that a payment flow notifies as it runs. It is told when payment starts
 * and gets text messages. Results arrive as a string with a code, a description and a
 * PayResultBean, or as order JSON with extra arguments. Events carry the PayMethod they concern.
 */
package com.fentenix.callback;

import com.fentenix.payment.protocol.bean.model.PayMethod;
import com.fentenix.core.protocol.bean.response.PayResultBean;

public interface PayCallback {

    /**
     * 开始支付
     */
    void onStart();

    void onMessage(String msg);

    void onResult(String result, int errorcode, String errorDesc, PayResultBean payResultBean);

    void onResultArgs(String orderJson, int resultCode, String resultMsg,
                      Object... objects);

    void onData(String orderJson, PayResultBean dataResultBean);

    void onEvent(String eventType, PayMethod payMethodBean, int errorcode, String errorDesc);

}
