// Stand-in for the VK SDK (a sign-in service, not rebuilt here): only what VKLogin calls.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<T> {
    void onResult(T res);

    void onError(VKError error);
}
