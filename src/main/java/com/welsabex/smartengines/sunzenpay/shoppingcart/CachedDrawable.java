/*
 * Bitmap drawable that links an ImageView to the ImageLoadTask filling it, holding the task weakly
 * so the drawable alone does not keep that task reachable.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class CachedDrawable extends BitmapDrawable {

    private final WeakReference<ImageLoadTask> taskRef;

    public CachedDrawable(Resources res, Bitmap bitmap, ImageLoadTask task) {
        super(res, bitmap);
        taskRef = new WeakReference<ImageLoadTask>(task);
    }

    public ImageLoadTask getTask() {
        return taskRef.get();
    }
}
