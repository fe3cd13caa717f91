/*
 * Callbacks a pay channel uses to report how a payment starts and ends.
 */
package com.quatetia.sdk.interf;

public interface PaymentListener {
    void setupHelperFailed(String msg);

    void paymentFailed(String msg);

    void paymentSuccess(String msg);

    void otherPaymentFinish();

    void paymentStart(String msg);
}
