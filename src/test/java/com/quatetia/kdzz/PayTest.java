/*
 * Drives a purchase from MainActivity's Unity entry point into the billing stub, checking what the
 * user sees as a toast and what Unity gets as a log line, then reads prices back through the
 * registered pay channel. The steps depend on order: the product is added before any purchase,
 * payment is turned on only after the unpaid cases, and the log is cleared before
 * pre-registration.
 */
package com.quatetia.kdzz;

import static com.quatetia.kdzz.StartTest.hasLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.core.GooglePaySdk;
import sdk.core.PayChannel;
import sdk.core.PriceCallback;
import sdk.core.SdkManager;
import sdk.core.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payQueryPriceAndPreRegister() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BillingClient.addProduct(new ProductDetails("gem_199", 1990000, "USD"));

        // Unpaid by default: a toast, and nothing for Unity.
        activity.Unity2Java_PlatformPay("p", "s", "sn", "r", "gem_199", "x", "serial1", "199");
        assertEquals("您已取消儲值", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());

        ShadowToast.reset();
        // A product the store doesn't know ends the same way as an unpaid purchase, with the
        // cancel toast.
        activity.Unity2Java_PlatformPay("p", "s", "sn", "r", "unknown", "x", "serial2", "199");
        assertEquals("您已取消儲值", ShadowToast.getTextOfLatestToast());

        try {
            // A last argument that isn't a number throws before any purchase.
            activity.Unity2Java_PlatformPay("p", "s", "sn", "r", "gem_199", "x", "serial3", "abc");
            fail();
        } catch (NumberFormatException expected) {
        }

        BillingClient.setPaid(true);
        activity.Unity2Java_PlatformPay("p", "s", "sn", "r", "gem_199", "x", "serial4", "199");
        assertTrue(hasLog("Unity", "SDKGameObject.GetSDkMsg(11)"));
        // The store state is static, so a fresh client sees it; an empty list shows the paid
        // purchase was consumed after being reported.
        assertTrue(new BillingClient().getOwnedPurchases().isEmpty());

        PayChannel channel = (PayChannel) ServiceLocator.getInstance().get(GooglePaySdk.TYPE_GOOGLE_PAY);
        // 1990000 micros come back as the price 1.99, joined here with the currency.
        assertEquals("USD 1.99", price(channel, "gem_199"));
        // A single space means both the currency and the price came back as empty strings.
        assertEquals(" ", price(channel, "unknown"));

        // An owned pre-registration reward is consumed and reported as paid.
        BillingClient.addOwnedPurchase("prereg_reward");
        // Without this clear, the check below could pass on the message logged by the paid
        // purchase above.
        ShadowLog.clear();
        SdkManager.getInstance().preRegisterGooglePay();
        assertTrue(hasLog("Unity", "SDKGameObject.GetSDkMsg(11)"));
        assertTrue(new BillingClient().getOwnedPurchases().isEmpty());
    }

    private static String price(PayChannel channel, String productId) {
        // A one-element array lets the callback store its answer; this works only because
        // queryPrice calls back before it returns, otherwise null is returned.
        final String[] result = new String[1];
        channel.queryPrice(productId, new PriceCallback() {
            @Override
            public void onPrice(String currency, String price) {
                result[0] = currency + " " + price;
            }
        });
        return result[0];
    }
}
