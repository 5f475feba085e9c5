/*
 * Declares the single injection entry point for UpgradeService.
 */
package com.cyrinex.android.di.component;

import com.cyrinex.android.service.UpgradeService;

public interface ServiceComponent {

    void inject(UpgradeService service);
}
