/*
 * Downloads the product picture for the scanned code and shows it on ProductActivity.
 * downloadImage takes the text after "pid=" in the scanned value, requests it from the image
 * service with a 6 second connect timeout, and decodes the body into a Bitmap, returning null on
 * any exception. onPostExecute then sets the result on the product image view.
 */
package com.welsabex.smartengines.sunzenpay.product;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ProductImageTask extends AsyncTask<String, String, Object> {

    ProductImageTask(ProductActivity productActivity) {
        activity = productActivity;
    }

    final ProductActivity activity;

    /**
     * Downloads the product image from the server.
     *
     * @return A Bitmap representation of the product image
     */
    protected Bitmap downloadImage(String... params) {
        Bitmap mybitmap = null;
        String strImg = String.valueOf(params[0]);

        // For "x?pid=42" this keeps "42"; if "pid=" is absent, indexOf gives -1 and only the first
        // three characters are dropped.
        strImg = strImg.substring(strImg.indexOf("pid=") + 4);

        if (mybitmap == null) {
            try {
                HttpURLConnection imgConn = (HttpURLConnection) (new URL("http://img.service.example/image.jsp?ID=" + strImg)).openConnection();
                imgConn.setConnectTimeout(6000);
                imgConn.setDoInput(true);
                imgConn.setUseCaches(false);
                InputStream imgStream = imgConn.getInputStream();
                try {
                    mybitmap = BitmapFactory.decodeStream(imgStream);
                } finally {
                    imgStream.close();
                    imgConn.disconnect();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return mybitmap;
    }

    @Override
    protected Object doInBackground(String... params) {
        return downloadImage(params);
    }

    /**
     * Swaps the imageView's image
     */

    protected void onPostExecute(Object mybitmap) {
        super.onPostExecute(mybitmap);
        // A null bitmap from a failed download clears the image view.
        if (activity.productImage != null) {
            activity.productImage.setImageBitmap((Bitmap) mybitmap);
        }
        return;
    }
}
