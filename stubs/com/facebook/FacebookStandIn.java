/*
 * Unlike Facebook's AppEventsLogger, which uploads events, logEvent keeps each as its name, a
 * space and Bundle.toString in a static list.
 */
package com.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK, which can't be had here. The sign-in intent reaches no Facebook
 * app; whoever answers it returns the user id and token under the extras named below. Events are
 * logged and kept in a list instead of being sent to Facebook.
 */
public class FacebookStandIn {

    public static final String ACTION_SIGN_IN = "com.facebook.standin.SIGN_IN";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "access_token";

    private static final List<String> events = new ArrayList<>();

    public static Intent signInIntent(String appId) {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_APP_ID, appId);
    }

    public static synchronized void logEvent(String eventName, Bundle parameters) {
        String event = eventName + " " + parameters;
        Log.i("FacebookStandIn", "event " + event);
        events.add(event);
    }

    public static synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
