/*
 * Declares an empty class with no state or behaviour; AppModule constructs it on request.
 */
package com.cyrinex.android.sdk;

public class DeviceInfo2 {
}
