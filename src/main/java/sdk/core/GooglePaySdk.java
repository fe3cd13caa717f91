/*
 * Singleton that buys a product through a BillingClient in one synchronous pass. It looks up the
 * product details, reports the start, purchases, consumes the returned token and reports success
 * with the caller's serial. setupOnAttach creates the client and init connects it and stores the
 * activity used for purchases, so both must run in that order before pay, and setPaymentListener
 * must run before pay too.
 */
package sdk.core;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.quatetia.sdk.PaymentParam;
import com.quatetia.sdk.interf.PaymentListener;

/** Google Play payments, through the billing stand-in. */
public class GooglePaySdk {

    public static final String TYPE_GOOGLE_PAY = "google_pay";

    private static final GooglePaySdk instance = new GooglePaySdk();

    private BillingClient client;
    private Activity activity;
    private PaymentListener listener;

    public static GooglePaySdk getInstance() {
        return instance;
    }

    public void setupOnAttach() {
        client = new BillingClient();
    }

    public void init(Activity activity) {
        this.activity = activity;
        client.connect();
    }

    public boolean isAvailable() {
        return client != null && client.isReady();
    }

    public void pay(PaymentParam param) {
        // A missing or not-ready client is reported as a setup failure rather than a payment
        // failure.
        if (!isAvailable()) {
            listener.setupHelperFailed("Google Play billing is not available");
            return;
        }
        ProductDetails details = client.getProductDetails(param.getProductId());
        if (details == null) {
            listener.paymentFailed("Unknown product " + param.getProductId());
            return;
        }
        listener.paymentStart(param.getProductId());
        // A null token means nothing was bought, so the payment is reported as failed and nothing
        // is consumed.
        String purchaseToken = client.purchase(activity, details);
        if (purchaseToken == null) {
            listener.paymentFailed("Not paid: " + param.getProductId());
            return;
        }
        client.consume(purchaseToken);
        listener.paymentSuccess(param.getSerial());
    }

    public void queryPrice(String productId, DetailsCallback callback) {
        // Without a client the callback still runs, with null details.
        callback.onDetails(client == null ? null : client.getProductDetails(productId));
    }

    /** Consumes each owned pre-registration reward and reports it as a successful payment. */
    public void preRegister() {
        for (String purchaseToken : client.getOwnedPurchases()) {
            // Every owned purchase is consumed. Only those whose consume call returns true are
            // reported, and none are reported while no listener is set.
            if (client.consume(purchaseToken) && listener != null) {
                listener.paymentSuccess(purchaseToken);
            }
        }
    }

    public String getChannelName() {
        return "google-play";
    }

    public void setPaymentListener(PaymentListener listener) {
        this.listener = listener;
    }

    public interface DetailsCallback {
        void onDetails(ProductDetails details);
    }
}
