/*
 * Bridges VK login to a Unity game: starting a login first ends any existing VK session, then
 * opens VK login with a fixed permission scope. The host must pass its activity results to
 * onActivityResult, whose callback reports the outcome to Unity as a string.
 */
package dratabex.mechanist.com.sdklib.vk;

import android.app.Fragment;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VKLogin {

    /**
     * Permissions requested on every login; changing them changes what the granted token allows.
     */
    private static final String[] sMyScope = new String[]{
            "friends",
            "wall",
            "photos",
            "docs"
    };

    // 调用VK的登录
    public void StartVKSDKLogin(Fragment fragment) {
        // Ending the current session first makes each call a fresh login rather than reusing a
        // stored one.
        LogOut();
        Log.d("vk", "调用VK登录");

        VKSdk.login(fragment, sMyScope);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                try {
                    String userID = res.userId;
                    Log.d("vk", "VK登录成功 userID:" + userID);
                    VKLoginCallBack(true, userID);
                }
                catch (Throwable tr) {
                    VKLoginCallBack(false, "");
                }
            }

            @Override
            public void onError(VKError error) {
                if (error != null) {
                    try {
                        Log.e("vk", "VK登录失败 Message:" + error.errorMessage);
                    }
                    catch (Throwable tr) {
                    }
                }
                VKLoginCallBack(false, "");
            }
        });
    }

    public void VKLoginCallBack(boolean isSuccess, String userID) {
        // Failure sends "0;0"; success sends "1;" plus the user id, for example "1;12345".
        String vkCallback = "0;0";
        if (isSuccess) {
            vkCallback = "1;" + userID;
        }
        Log.d("vk", "VKLoginCallback:" + vkCallback);
        UnityPlayer.UnitySendMessage("SDKLibCallbacks", "VKLoginCallback", vkCallback);
    }

    public void LogOut() {
        Log.d("vk", "调用VK登出");
        if (VKSdk.isLoggedIn()) {
            Log.d("vk", "VK登出");
            VKSdk.logout();
        }
    }
}
