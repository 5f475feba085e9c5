/*
 * Response shape nesting a user's openid string and numeric id under userInfo.
 */
package com.cyrinex.android.storage.beans;

public class UserResult {
    public UserInfo userInfo;

    public static class UserInfo {
        public String openid;
        public long id;
    }
}
