// Stand-in for the VK SDK (a sign-in service, not rebuilt here): only what VKLogin calls. login()
// starts VK's login screen for a result; whatever answers it hands back the user id and access
// token as extras of a RESULT_OK intent, which onActivityResult turns into a live login.
package com.vk.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    public static final String EXTRA_SCOPE = "scope";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final int LOGIN_REQUEST_CODE = 0x7a1;

    private static VKAccessToken sToken;

    public static void login(Fragment fragment, String... scope) {
        Intent intent = new Intent(ACTION_LOGIN).putExtra(EXTRA_SCOPE, scope);
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String accessToken = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && userId != null && accessToken != null) {
            sToken = new VKAccessToken(userId);
            callback.onResult(sToken);
        } else {
            callback.onError(new VKError("login cancelled or refused, resultCode = " + resultCode));
        }
        return true;
    }

    public static boolean isLoggedIn() {
        return sToken != null;
    }

    public static void logout() {
        sToken = null;
    }
}
