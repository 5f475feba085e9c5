/*
 * Shows toasts from a string or a string resource through one reusable Toast per helper instance.
 */
package com.cyrinex.android.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {

	Toast toast = null;
	private Context context;

	public ToastHelper(Context context) {
		this.context = context;
	}

	// Reuses a single Toast; a resource id of -1 means "no resource".
	private void show(String content, int resourceId, int length) {
		if (TextUtils.isEmpty(content) && resourceId == -1)
			return;

		// Text wins over the resource; the resource is looked up only when the text is empty.
		if (TextUtils.isEmpty(content)) {
			content = this.context.getResources().getString(resourceId);
		}

		if (toast == null) {
			toast = Toast.makeText(context, content, length);
		} else {
			// Reusing the Toast swaps the text of one still on screen instead of queuing another;
			// the duration from the first call stays, since only the text changes here.
			toast.setText(content);
		}
		toast.show();
	}

	public void showLongToast(String content) {
		show(content, -1, Toast.LENGTH_LONG);
	}

	public void showShortResToast(int resourceId) {
		show(null, resourceId, Toast.LENGTH_SHORT);
	}

	public void showShortToast(String content) {
		show(content, -1, Toast.LENGTH_SHORT);
	}
}
