/*
 * Registers a Google Play billing channel, a pre-register handler and a context-attach handler
 * with the ServiceLocator as soon as the class loads. Every channel method forwards to the
 * GooglePaySdk singleton, so all three registrations share one instance. queryPrice converts the
 * billing library's ProductDetails into a currency code and a decimal price string for the
 * PriceCallback.
 */
package com.quatetia.gpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.ProductDetails;
import com.quatetia.sdk.PaymentParam;
import com.quatetia.sdk.interf.PaymentListener;

import sdk.core.ContextHandler;
import sdk.core.GooglePaySdk;
import sdk.core.PayChannel;
import sdk.core.PreRegisterHandler;
import sdk.core.PriceCallback;
import sdk.core.ServiceLocator;

public class GpHandler {

    static {
        ServiceLocator.getInstance().register(GooglePaySdk.TYPE_GOOGLE_PAY, new PayChannel() {
            @Override
            public String getChannelName() {
                return "google-play";
            }

            @Override
            public void init(Activity activity) {
                GooglePaySdk.getInstance().init(activity);
            }

            @Override
            public boolean isAvailable() {
                return GooglePaySdk.getInstance().isAvailable();
            }

            @Override
            public void pay(PaymentParam params) {
                GooglePaySdk.getInstance().pay(params);
            }

            // Activity results reaching this channel are not passed on to GooglePaySdk.
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void queryPrice(String pid, PriceCallback callback) {
                GooglePaySdk.getInstance().queryPrice(pid, new GooglePaySdk.DetailsCallback() {
                    @Override
                    public void onDetails(ProductDetails details) {
                        // A missing product yields an empty currency and an empty price instead of
                        // an error, so callers must read empty strings as "no price".
                        if(details == null) callback.onPrice("", "");
                        else {
                            // getOneTimePurchaseOfferDetails returns null for products without a
                            // one-time offer, such as subscriptions; the catch turns that and any
                            // other failure into the same empty pair.
                            try {
                                String currencyCode = details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                // Micros are divided by one million, so 4990000 micros becomes the
                                // double 4.99 and is sent as "4.99".
                                String priceValue = String.valueOf(details.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000.0 / 1000.0);
                                callback.onPrice(currencyCode, priceValue);
                            }catch (Exception e) {
                                callback.onPrice("", "");
                            }
                        }
                    }
                });
            }

            @Override
            public void setPaymentListener(PaymentListener listener) {
                GooglePaySdk.getInstance().setPaymentListener(listener);
            }

            @Override
            public void init() {
                GooglePaySdk.getInstance().getChannelName();
            }
        });

        ServiceLocator.getInstance().register(new PreRegisterHandler() {
            @Override
            public void handle() {
                GooglePaySdk.getInstance().preRegister();
            }
        });

        ServiceLocator.getInstance().register(new ContextHandler() {
            @Override
            public void attach(Context context) {
                // The Context argument is not handed on; setupOnAttach takes no arguments.
                GooglePaySdk.getInstance().setupOnAttach();
            }
        });
    }
}
