/*
 * Checks MainClass's VK login. StartVKLogin is expected to launch VK's login screen, which
 * answerLogin answers through the activity result, and the outcome must reach Unity as
 * VKLoginCallback. Log-out is checked against VKSdk's own login state.
 */
package dratabex.mechanist.com.sdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.VKSdk;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VKLoginTest extends UnityHost {

    /** Answers VK's login screen as Android does, through the activity's result. */
    private void answerLogin(int resultCode, Intent data) {
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(VKSdk.ACTION_LOGIN, login.getAction());
        assertFalse(Arrays.asList(login.getStringArrayExtra(VKSdk.EXTRA_SCOPE)).contains("nohttps"));
        shadowOf(activity).receiveResult(login, resultCode, data);
    }

    @Test
    public void loginSendsUserIdAndCancelSendsFailure() {
        main.StartVKLogin();
        answerLogin(Activity.RESULT_OK, new Intent()
                .putExtra(VKSdk.EXTRA_USER_ID, "4242").putExtra(VKSdk.EXTRA_ACCESS_TOKEN, "token"));
        // Success reports "1;" followed by the user id, and a cancel reports "0;0".
        assertEquals(Collections.singletonList("1;4242"), messages("VKLoginCallback"));

        main.StartVKLogin();
        answerLogin(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("1;4242", "0;0"), messages("VKLoginCallback"));
    }

    @Test
    public void logOutEndsAStartedLoginOnly() {
        // VKLogOut is called here before any login, and the login after it must still succeed.
        main.VKLogOut();
        main.StartVKLogin();
        answerLogin(Activity.RESULT_OK, new Intent()
                .putExtra(VKSdk.EXTRA_USER_ID, "7").putExtra(VKSdk.EXTRA_ACCESS_TOKEN, "token"));
        // isLoggedIn is read from VKSdk itself, so the log-out must reach the SDK.
        assertTrue(VKSdk.isLoggedIn());
        main.VKLogOut();
        assertFalse(VKSdk.isLoggedIn());
    }
}
