/*
 * Base for the Robolectric tests. Before each test it builds a resumed Activity, makes it
 * UnityPlayer.currentActivity and gets MainClass for the GameObject SDKLibCallbacks; after each
 * test it destroys the activity. Messages to Unity are read back from the log lines UnityPlayer
 * writes under the tag Unity.
 */
package dratabex.mechanist.com.sdklib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Does Unity's part for the tests: an Activity, MainClass.GetInstance, and Unity's messages read back. */
public abstract class UnityHost {
    ActivityController<Activity> controller;
    Activity activity;
    MainClass main;

    @Before
    public void startAsUnityDoes() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // This is set before GetInstance, which the tests expect to attach itself to this
        // activity.
        UnityPlayer.currentActivity = activity;
        main = MainClass.GetInstance("SDKLibCallbacks");
        // Runs the work GetInstance left on the main looper before the test begins.
        idle();
    }

    @After
    public void destroyActivity() {
        controller.destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the GameObject's method so far, in order. */
    static List<String> messages(String method) {
        // Matches the "gameObject.method: message" format; for example,
        // "SDKLibCallbacks.PermissionCallback: true" yields "true".
        String prefix = "SDKLibCallbacks." + method + ": ";
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix))
                found.add(item.msg.substring(prefix.length()));
        }
        return found;
    }

    /** Waits, running the main looper, until method has its count-th message, and returns it. */
    static String awaitMessage(String method, int count) throws InterruptedException {
        // 400 rounds with 25 ms sleeps give about ten seconds, plus the looper time, before the
        // test fails.
        for (int i = 0; i < 400; i++) {
            idle();
            List<String> found = messages(method);
            if (found.size() >= count)
                return found.get(count - 1);
            Thread.sleep(25);
        }
        fail("no message " + count + " for " + method + ": " + messages(method));
        // fail throws, so this return only satisfies Java's rule that the method return a value.
        return null;
    }
}
