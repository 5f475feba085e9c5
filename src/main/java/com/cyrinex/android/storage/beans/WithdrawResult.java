/*
 * Data shape holding a single string field named url.
 */
package com.cyrinex.android.storage.beans;

public class WithdrawResult {
    public String url;
}
