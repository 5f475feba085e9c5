/*
 * Response shape carrying a single string field named content.
 */
package com.cyrinex.android.storage.beans;

public class LinkResult {
    public String content;
}
