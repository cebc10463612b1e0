// Stand-in for the VK SDK (a sign-in service, not rebuilt here): the token of a finished login.
package com.vk.sdk;

public class VKAccessToken {
    public final String userId;

    public VKAccessToken(String userId) {
        this.userId = userId;
    }
}
