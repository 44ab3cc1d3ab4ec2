/*
 * Exposes a rectangle of a camera frame's Y plane to the decoder as greyscale rows. getRow and
 * getMatrix copy bytes straight out of yuvData, starting at the left/top offset, and getBitmap
 * expands the same bytes to opaque grey pixels. Offsets are not checked here: left + width and top
 * + height must lie inside the frame, or arraycopy throws.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import android.graphics.Bitmap;

/**
 * The luminance (Y plane) of a camera preview frame in a YUV format such as NV21,
 * cropped to the framing rectangle.
 *
 */
public final class PlanarYUVLuminanceSource extends ScanBitmapSource {
  private final byte[] yuvData;
  private final int dataWidth;
  private final int left;
  private final int top;

  public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
      int left, int top, int width, int height) {
    super(width, height);
    this.yuvData = yuvData;
    this.dataWidth = dataWidth;
    this.left = left;
    this.top = top;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    int width = getWidth();
    // A caller's row buffer is reused when it is long enough.
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    // Row y of the crop starts at (y + top) * dataWidth + left. For dataWidth 640, top 100 and
    // left 80, row 0 starts at byte 64080.
    System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
    return row;
  }

  @Override
  public byte[] getMatrix() {
    int width = getWidth();
    int height = getHeight();
    byte[] matrix = new byte[width * height];
    for (int y = 0; y < height; y++) {
      System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
    }
    return matrix;
  }

  @Override
  public Bitmap getBitmap() {
    int width = getWidth();
    int height = getHeight();
    int[] pixels = new int[width * height];
    byte[] matrix = getMatrix();
    for (int i = 0; i < pixels.length; i++) {
      int grey = matrix[i] & 0xff;
      // The byte is read unsigned and copied into R, G and B, so grey 0x80 gives 0xFF808080.
      pixels[i] = 0xFF000000 | (grey * 0x00010101);
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
  }
}
