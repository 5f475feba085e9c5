// Stand-in for the ZY SDK's app trial task (an ad service): an app to try for a number of seconds
// for a reward.
package com.zy.phone.service;

public class AppTask {
    private final String packageName;
    private final String name;
    private final int duration;
    private final boolean registrationRequired;
    private long startTime;
    private boolean rewarded;

    public AppTask(String packageName, String name, int duration, boolean registrationRequired) {
        this.packageName = packageName;
        this.name = name;
        this.duration = duration;
        this.registrationRequired = registrationRequired;
    }

    void start() {
        startTime = System.currentTimeMillis();
        rewarded = true;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRegistrationRequired() {
        return registrationRequired;
    }

    // Running from its start until its duration (in seconds) has passed.
    public boolean isActive() {
        return startTime > 0 && System.currentTimeMillis() - startTime < duration * 1000L;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
