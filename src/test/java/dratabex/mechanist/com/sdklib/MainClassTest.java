/*
 * Checks MainClass's calls other than billing under Robolectric: one fragment per activity from
 * GetInstance, the persisted UDID, URL opening, and the storage permission request with its Unity
 * callback and settings dialog. Each test starts from UnityHost's activity and instance. System
 * screens are answered by feeding results back through the shadow activity, as the platform would.
 */
package dratabex.mechanist.com.sdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainClassTest extends UnityHost {

    @Test
    public void getInstanceAddsOneFragmentUntilDestroyed() {
        assertSame(main, activity.getFragmentManager().findFragmentByTag("sdklib"));
        // A second GetInstance with another GameObject name still returns the same instance.
        assertSame(main, MainClass.GetInstance("Other"));

        // Once the activity is destroyed, a fresh activity must get a new instance, attached under
        // the same tag after the looper runs.
        controller.destroy();
        controller = Robolectric.buildActivity(Activity.class).setup();
        UnityPlayer.currentActivity = controller.get();
        MainClass next = MainClass.GetInstance("SDKLibCallbacks");
        idle();
        assertNotSame(main, next);
        assertSame(next, controller.get().getFragmentManager().findFragmentByTag("sdklib"));
    }

    @Test
    public void udidIsMadeOnceAndKept() {
        String id = main.GetUDID(activity);
        assertFalse(id == null || id.isEmpty());
        assertEquals(id, main.GetUDID(activity));
        // The id is stored under dratabexLib_UDID, so a later call reads it back instead of making
        // a new one.
        assertEquals(id, new LocalSaveMgr(activity).getString("dratabexLib_UDID"));
        // A null activity gives null instead of an exception.
        assertNull(main.GetUDID(null));
    }

    @Test
    public void openUrlPutsHttpInFrontOnlyWhenMissing() {
        main.OpenURLByDefault(activity, "www.example.com");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.com", intent.getDataString());

        main.OpenURLByDefault(activity, "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void permissionGrantSendsTrueAndDenialOrCancelSendsFalse() {
        // An empty argument still leads to a request for READ_EXTERNAL_STORAGE, which
        // answerPermissionRequest checks.
        main.ReqPermissions("");
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList("true"), messages("PermissionCallback"));

        main.ReqPermissions("");
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("true", "false"), messages("PermissionCallback"));
        // A denial also shows a dialog, and its positive button opens this app's details page in
        // system settings.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // An interrupted request comes back with no results at all.
        main.ReqPermissions("");
        // With null data there is no results array, and the expected third message is still false.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("true", "false", "false"), messages("PermissionCallback"));
    }

    /** Answers the system's permission screen as Android does, through the activity's result. */
    private void answerPermissionRequest(int grant) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Collections.singletonList(android.Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked));
        // The reply carries the names asked and one result for each name, here exactly one.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant}));
    }
}
