/*
 * Data shape holding a single int field named taskSource.
 */
package com.cyrinex.android.storage.beans;

public class TaskResult {
    public int taskSource;
}
