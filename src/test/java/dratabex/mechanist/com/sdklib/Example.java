package dratabex.mechanist.com.sdklib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import verifyserver.VerifyServer;

/**
 * The start: does Unity's part, and no more, on Android under Robolectric, and prints every message
 * that reaches Unity. Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void start() throws Exception {
        // The store's console holds the game's products.
        BillingClient.putProduct("gem_small", "$0.99");
        BillingClient.putProduct("gem_large", "$4.99");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        MainClass sdk = MainClass.GetInstance("SDKLibCallbacks");
        shadowOf(Looper.getMainLooper()).idle();
        sdk.InitGoogleIAB(VerifyServer.start());
        shadowOf(Looper.getMainLooper()).idle();
        sdk.GetSkuDetail("{\"goods\":[\"gem_small\",\"gem_large\"]}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("GetUDID: " + sdk.GetUDID(activity));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println("UnitySendMessage " + item.msg);
    }
}
