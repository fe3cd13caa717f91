/*
 * Singleton that pairs the game's PaymentListener with the registered pay channels and sends each
 * payment to the first channel found. setListener only reaches channels registered by the time it
 * is called, so channels added later do not get the listener.
 */
package sdk.core;

import android.app.Activity;

import com.quatetia.sdk.PaymentParam;
import com.quatetia.sdk.interf.PaymentListener;

import java.util.List;

/** Sends payments to the first registered pay channel. */
public class PaymentManager {

    private static final PaymentManager instance = new PaymentManager();

    private PaymentListener listener;

    public static PaymentManager getInstance() {
        return instance;
    }

    public void setListener(PaymentListener listener) {
        this.listener = listener;
        for (PayChannel channel : ServiceLocator.getInstance().getPayChannels()) {
            channel.setPaymentListener(listener);
        }
    }

    public void initialize() {
        for (PayChannel channel : ServiceLocator.getInstance().getPayChannels()) {
            channel.init();
        }
    }

    public void pay(PaymentParam param) {
        List<PayChannel> channels = ServiceLocator.getInstance().getPayChannels();
        // With no channel, the game hears a setup failure if a listener is set; otherwise the
        // payment is dropped without any report.
        if (channels.isEmpty()) {
            if (listener != null) {
                listener.setupHelperFailed("No pay channel");
            }
            return;
        }
        PayChannel channel = channels.get(0);
        if (!channel.isAvailable()) {
            // A channel that is not ready is initialized with the current context, and pay is
            // called in either case.
            channel.init((Activity) AppContextHolder.getContext());
        }
        channel.pay(param);
    }
}
