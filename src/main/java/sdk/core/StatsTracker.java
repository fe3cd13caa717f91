/*
 * Each event is written to the SDK log first and then passed as a Bundle to the first registered
 * FbActions. When no FbActions is registered, the event only reaches the log.
 */
package sdk.core;

import android.os.Bundle;

/** Logs game events and hands them to the Facebook module's event logging when it is loaded. */
public class StatsTracker {

    public static void logEvent(String event) {
        SdkLogger.log("logEvent " + event);
        send(event, new Bundle());
    }

    public static void record(String eventName, String category, long duration, long timestamp, float value) {
        SdkLogger.log("record " + eventName + " " + category + " " + duration + " " + timestamp + " " + value);
        // The four extra values go under fixed keys, and the event name is passed separately as
        // the FbActions event name.
        Bundle parameters = new Bundle();
        parameters.putString("category", category);
        parameters.putLong("duration", duration);
        parameters.putLong("timestamp", timestamp);
        parameters.putFloat("value", value);
        send(eventName, parameters);
    }

    private static void send(String eventName, Bundle parameters) {
        FbActions fb = ServiceLocator.getInstance().getFbActions();
        if (fb != null) {
            fb.event(eventName, parameters);
        }
    }
}
