package com.cyrinex.android.storage;

import com.cyrinex.android.storage.beans.UserResult;

/**
 * The signed-in user, as the page last handed it over.
 */
public class Storage {
    public UserResult.UserInfo userInfo;

    public String getOpenId() {
        return userInfo == null ? null : userInfo.openid;
    }
}
