/*
 * Immutable record of a signed-in account: its id, token, email and the third-party type that
 * produced it. UserManager saves each field to SdkPreferences and rebuilds the record from them.
 */
package com.quatetia.sdk;

public class SdkUser {

    private final String id;
    private final String token;
    private final String email;
    private final String thirdType;

    public SdkUser(String id, String token, String email, String thirdType) {
        this.id = id;
        this.token = token;
        this.email = email;
        this.thirdType = thirdType;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getThirdType() {
        return thirdType;
    }
}
