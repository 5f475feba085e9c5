// Stand-in for the ZY SDK's task manager (an ad service): the trial tasks started and the app in use.
package com.zy.phone.service;

import java.util.HashMap;
import java.util.Map;

public class AppTaskManager {
    private static final AppTaskManager instance = new AppTaskManager();
    private final Map<String, AppTask> tasks = new HashMap<>();
    private String currentPackageName;

    public static AppTaskManager getInstance() {
        return instance;
    }

    public synchronized void startTask(AppTask task) {
        task.start();
        tasks.put(task.getPackageName(), task);
        currentPackageName = task.getPackageName();
    }

    public synchronized String getCurrentPackageName() {
        return currentPackageName;
    }

    public synchronized AppTask getTask(String packageName) {
        return packageName == null ? null : tasks.get(packageName);
    }
}
