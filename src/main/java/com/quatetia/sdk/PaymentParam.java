/*
 * Carries one purchase request from the game to a pay channel as four strings and can turn them
 * into a JSON object. Only the product id and the serial have getters, so the amount and currency
 * leave only through toJSON.
 */
package com.quatetia.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentParam {

    private final String productId;
    private final String amount;
    private final String currency;
    private final String serial;

    public PaymentParam(String productId, String amount, String currency, String serial) {
        this.productId = productId;
        this.amount = amount;
        this.currency = currency;
        this.serial = serial;
    }

    public String getProductId() {
        return productId;
    }

    public String getSerial() {
        return serial;
    }

    public JSONObject toJSON() {
        // The map is filled in the order productId, amount, currency, serial, and the JSON object
        // is built from it in one step.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("productId", productId);
        fields.put("amount", amount);
        fields.put("currency", currency);
        fields.put("serial", serial);
        return new JSONObject(fields);
    }
}
