// Stand-in for Unity's engine (com.unity3d.player.UnityPlayer), which is not served here: only what
// the plug-in calls. Each message to a GameObject is written to android.util.Log under the tag
// "Unity" as "gameObject.method: message", so that the example prints it and the tests read it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
