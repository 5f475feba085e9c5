package com.cyrinex.android.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files of the app in shared storage: saved images and downloaded upgrades.
 */
public class Notifier {
    private Context context;

    public Notifier(Context context) {
        this.context = context;
    }

    public File getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        dir.mkdirs();
        return dir;
    }

    // A file left by an earlier attempt is replaced by an empty one.
    public File createFile(String name, String suffix) throws IOException {
        File file = new File(getStorageDir(), name + suffix);
        file.delete();
        file.createNewFile();
        return file;
    }

    public boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
