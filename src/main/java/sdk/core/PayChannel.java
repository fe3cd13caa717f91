/*
 * A payment back end. PaymentManager gets the channels from ServiceLocator, gives each one the
 * listener, and pays through the first, calling init(Activity) first when it is not available.
 */
package sdk.core;

import android.app.Activity;
import android.content.Intent;

import com.quatetia.sdk.PaymentParam;
import com.quatetia.sdk.interf.PaymentListener;

public interface PayChannel {
    String getChannelName();

    void init(Activity activity);

    boolean isAvailable();

    void pay(PaymentParam params);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void queryPrice(String pid, PriceCallback callback);

    void setPaymentListener(PaymentListener listener);

    void init();
}
