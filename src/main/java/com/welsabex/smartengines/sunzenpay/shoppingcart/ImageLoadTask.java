/*
 * Loads a remote image into an ImageView off the main thread, trying a memory cache and then a
 * disk cache before the network. display sets a CachedDrawable placeholder that points back at the
 * new task. If the view already has a task for a different URL, cancelPotentialWork cancels it.
 * Both caches are static: the first task constructed creates them and every later task shares
 * them. When a load finishes, showBitmap sets the image only if the view's drawable still points
 * at this task, so a row reused for another URL does not get this bitmap.
 */
package com.welsabex.smartengines.sunzenpay.shoppingcart;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {

    /**
     * Keyed by the full URL and sized in bytes.
     */
    private static LruCache<String, Bitmap> memoryCache = null;
    /**
     * Keyed by the decimal hashCode of the URL with one value per entry; stays null if opening
     * fails.
     */
    private static DiskLruCache diskCache = null;

    private final WeakReference<ImageView> imageViewRef;
    /**
     * Stays empty until doInBackground runs, so a task that has not started yet never matches a
     * URL in cancelPotentialWork and gets cancelled.
     */
    private String url = "";

    public ImageLoadTask(ImageView view) {
        if (memoryCache == null) {

            ActivityManager am = (ActivityManager) view.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Example: a memory class of 48 gives 1024*1024*48/3 = 16,777,216 bytes of cache.
            int memoryClass = am.getMemoryClass();
            // Use 1/3th of the available memory for this memory cache.
            int cacheSize = 1024 * 1024 * memoryClass / 3;

            memoryCache = new LruCache<String, Bitmap>(cacheSize) {

                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in bytes rather than number of items.
                    return bitmap.getByteCount();
                }
            };
        }

        if (diskCache == null) {
            try {
                // Opens up to 10 MB in the app cache directory, with app version 1 and one value
                // per entry; an open failure is only logged.
                diskCache = DiskLruCache.open(view.getContext().getCacheDir(), 1, 1, 10 * 1024 * 1024);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        imageViewRef = new WeakReference<ImageView>(view);
    }

    /**
     * Returns the task named by the view's placeholder, or null for a null view or once a real
     * bitmap has replaced the placeholder.
     */
    private static ImageLoadTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof CachedDrawable) {
                CachedDrawable downloadedDrawable = (CachedDrawable)drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
    }

    public static void display(Context context, String url, ImageView view) {
        // No new task starts when the view's current task is already loading this URL.
        if (cancelPotentialWork(url, view)) {
            ImageLoadTask task = new ImageLoadTask(view);
            // The null-bitmap placeholder shows nothing but links the view to the task for the
            // checks in showBitmap.
            CachedDrawable downloadedDrawable = new CachedDrawable(context.getResources(), null, task);
            view.setImageDrawable(downloadedDrawable);
            task.execute(new String[]{url});
        }
    }

    public static boolean cancelPotentialWork(String url, ImageView imageView) {
        boolean reset = true;

        ImageLoadTask task = getBitmapTask(imageView);
        if (task != null) {
            if (!task.url.equals(url)) {
                // The old task is cancelled with interruption, and showBitmap then drops its
                // result.
                task.cancel(true);
            }
            else {
                reset = false;
            }
        }
        return reset;
    }

    public Bitmap getBitmap(String url) {
        Bitmap bitmap = getFromMemoryCache(url);
        if (bitmap == null) {
            // A disk hit is copied into memory; putInCache then finds it already on disk and
            // writes nothing there.
            bitmap = getFromDiskCache(url);
            if (bitmap != null) {
                putInCache(url, bitmap);
            }
        }
        return bitmap;
    }

    protected Bitmap downloadBitmap(String... urls) {
        Bitmap bitmap = null;
        try {
            url = urls[0];

            bitmap = getBitmap(url);
            if (bitmap == null) {
                // Reached only on a miss in both caches; a null decode is not cached.
                URL u = new URL(url);
                InputStream in = u.openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();

                if (bitmap != null) {
                    putInCache(url, bitmap);
                }
            }
        }
        catch (IOException e) {
            // no bitmap on failure
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        // A cancelled task drops its result even if the download finished.
        if (isCancelled()) {
            bitmap = null;
        }
        if (imageViewRef != null && bitmap != null) {
            final ImageView imageView = imageViewRef.get();
            // Both the view and the placeholder's link to this task must still exist; otherwise a
            // newer load owns the view.
            if (this == getBitmapTask(imageView)) {
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public void putToDiskCache(Bitmap bitmap, String url) {
        try {
            // edit returns null while another editor holds the same key, and then nothing is
            // written.
            DiskLruCache.Editor diskCacheEditor = diskCache.edit(String.valueOf(url.hashCode()));
            if (diskCacheEditor != null) {

                OutputStream out = diskCacheEditor.newOutputStream(0);

                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

                diskCacheEditor.commit();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putInCache(String url, Bitmap bitmap) {
        // Each cache is written only when it lacks the URL; the disk check decodes any stored
        // image in full.
        Bitmap memBitmap = getFromMemoryCache(url);
        if (memBitmap == null) {
            putToMemoryCache(url, bitmap);
        }

        Bitmap diskBitmap = getFromDiskCache(url);
        if (diskBitmap == null) {
            putToDiskCache(bitmap, url);
        }
    }

    public Bitmap getFromMemoryCache(String url) {
        return memoryCache.get(url);
    }

    public void putToMemoryCache(String url, Bitmap bitmap) {
        Bitmap memBitmap = getFromMemoryCache(url);
        if (memBitmap == null) {
            memoryCache.put(url, bitmap);
        }
    }

    public Bitmap getFromDiskCache(String url) {
        Bitmap bitmap = null;
        try {
            // A missing key gives null, the snapshot is closed after decoding, and read errors
            // leave the result null.
            DiskLruCache.Snapshot diskCacheSnapshot = diskCache.get(String.valueOf(url.hashCode()));
            if (diskCacheSnapshot != null) {
                InputStream in = diskCacheSnapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(in);
                diskCacheSnapshot.close();
            }
        }
        catch (IOException e) {
            //ignore
        }
        return bitmap;
    }

    @Override
    protected Object doInBackground(Object... urls) {
        return downloadBitmap((String[])urls);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread, where the view may be touched.
        showBitmap((Bitmap) result);
    }
}
