/*
 * The logged text has the form gameObject.method(message), which the tests match exactly.
 */
package com.unity3d.player;

import android.util.Log;

/** Stand-in for the Unity engine: a message to a game object is only logged, under tag "Unity". */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
