/*
 * Products, owned purchases and the pay choice live in static fields shared by every instance, and
 * each call answers at once, whereas Play Billing asks Google Play and reports through listeners.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play billing client; no store is reachable here. The store's product
 * list, owned purchases and whether the user pays are set only by a test's own call: by default
 * there are no products and every purchase goes unpaid.
 */
public class BillingClient {

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<String> ownedPurchases = new ArrayList<>();
    private static boolean paid;
    private static int purchaseCount;

    private boolean ready;

    public static synchronized void addProduct(ProductDetails details) {
        products.put(details.getProductId(), details);
    }

    public static synchronized void addOwnedPurchase(String purchaseToken) {
        ownedPurchases.add(purchaseToken);
    }

    public static synchronized void setPaid(boolean userPays) {
        paid = userPays;
    }

    public void connect() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized ProductDetails getProductDetails(String productId) {
        return products.get(productId);
    }

    /** Returns the new purchase's token, owned until consumed, or null when the user did not pay. */
    public synchronized String purchase(Activity activity, ProductDetails details) {
        Log.i("BillingClient", "purchase " + details.getProductId() + (paid ? ": paid" : ": unpaid"));
        if (!paid) {
            return null;
        }
        String token = details.getProductId() + "-" + (++purchaseCount);
        ownedPurchases.add(token);
        return token;
    }

    public synchronized List<String> getOwnedPurchases() {
        return new ArrayList<>(ownedPurchases);
    }

    public synchronized boolean consume(String purchaseToken) {
        return ownedPurchases.remove(purchaseToken);
    }
}
