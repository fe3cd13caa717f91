/*
 * Receives a product's currency and price as strings.
 */
package sdk.core;

public interface PriceCallback {
    void onPrice(String currency, String price);
}
