/*
 * Shows a popup with one save button that stores the image at imageUrl in the device gallery. A
 * click starts the save on a background thread and dismisses the popup at once. An http or https
 * address is downloaded with OkHttp, and anything else is decoded as Base64. Either path writes a
 * timestamp-named JPG under the Notifier's storage directory, adds it to the media store and
 * scanner, and posts 1 or 0 to resultHandler, which shows a success or failure toast on the thread
 * that built the window.
 */
package com.cyrinex.android.ui.base.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.cyrinex.android.R;
import com.cyrinex.android.network.UpgradeApiClient;
import com.cyrinex.android.sdk.Notifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveImageWindow extends PopupWindow {

    private Context context;
    private String imageUrl;

    private TextView saveButton;
    private Notifier storage;

    public SaveImageWindow(final Context context, int width, int height) {
        super(context);
        this.context = context;
        storage = new Notifier(this.context);
        View view = LayoutInflater.from(context).inflate(R.layout.popview_save_image, null);
        saveButton = view.findViewById(R.id.tvSaveImg);
        setWidth(width);
        setHeight(height);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        bindClickListener();
    }

    private void bindClickListener() {
        saveButton.setOnClickListener(view -> onSaveClick(view));
    }

    private void onSaveClick(View button) {
        startSave();
        dismiss();
    }

    /**
     * Must be called before the button is pressed: saveImage calls startsWith on this value
     * outside any try block, so a null value throws on the worker thread and no toast appears.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void startSave() {
        // Each save gets its own single-thread executor, so the network and file work stays off
        // the calling thread; the executor ends its thread once the save is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveImage());
        executor.shutdown();
    }

    private void saveImage() {
        if (imageUrl.startsWith("http:") || imageUrl.startsWith("https:")) {
            downloadAndSave();
        } else {
            saveBase64Image();
        }
    }

    /**
     * 适用于Http地址的图片的保存
     */
    private void downloadAndSave() {
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            // Names come from the millisecond clock, so two saves in the same millisecond write to
            // the same file.
            String imgName = System.currentTimeMillis() + ".jpg";
            File file = new File(storage.getStorageDir(), imgName);

            OkHttpClient httpClient = UpgradeApiClient.createHttpClient();
            Request request = new Request.Builder().url(imageUrl).build();
            Response response = httpClient.newCall(request).execute();
            // A non-2xx response is closed and turned into an IOException, so the catch posts the
            // failure message.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }

            in = response.body().byteStream();
            fos = new FileOutputStream(file);
            byte buf[] = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // 保存图片后发送广播通知更新数据库
            insertImageToGallery(file.getAbsolutePath(), imgName);
            resultHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            resultHandler.sendEmptyMessage(0);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 适用于Base64编码的图片的保存
     */
    private void saveBase64Image() {
        FileOutputStream fos = null;
        Log.e("图片地址是","电话没有加:"+imageUrl);
        try {
            String imgName = System.currentTimeMillis() + ".jpg";
            File file = new File(storage.getStorageDir(), imgName);

            // Only the PNG data-URL prefix is removed, and the result is written back to the
            // field, so later saves reuse the stripped string.
            if (imageUrl.indexOf("data:image/png;base64,") != -1) {
                imageUrl = imageUrl.replace("data:image/png;base64,", "");
            }
            // Input that is not valid Base64 makes decode throw, which the catch turns into the
            // failure toast.
            byte[] bytes = Base64.decode(imageUrl, Base64.DEFAULT);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            // 保存图片后发送广播通知更新数据库
            insertImageToGallery(file.getAbsolutePath(), imgName);
            resultHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            resultHandler.sendEmptyMessage(0);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void insertImageToGallery(String file, String filename) {
        try {
            // insertImage copies the file into the media store with the file name as title, and
            // the broadcast asks the media scanner to index the original path.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file, filename, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Handler is bound to the Looper of the thread that constructs the window, so messages
     * sent from the worker thread are handled there; values other than 1 and 0 are ignored.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(context, R.string.app_save_success, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                Toast.makeText(context, R.string.app_save_failure, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
