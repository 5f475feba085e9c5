/*
 * Creates a new Storage on each call; AppComponentImpl caches the first one.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.storage.Storage;

/**
 * Storage module
 */
public class StorageModule {
    public Storage createStorage() {
        return new Storage();
    }

}
