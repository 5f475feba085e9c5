package com.cyrinex.android.di.module;

import android.app.Service;

/**
 * Service components initiates objects on runtime
 *
 */
public class ServiceModule {
    /**
     * Stored at construction; this module defines no create methods.
     */
    private Service service;

    public ServiceModule(Service service) {
        this.service = service;
    }
}
