/*
 * Data shape holding a single string field named path.
 */
package com.cyrinex.android.storage.beans;

public class OpenSmallSoft {
    public String path;
}
