/*
 * Groups ZXing barcode formats into fixed sets that a decoder can be limited to: product codes,
 * all one-dimensional codes, QR codes and Data Matrix. The static initializers run in declaration
 * order. That order matters because the one-dimensional set copies the product set, which must
 * already be filled.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Enumerates barcode formats known to this package.
 * 
 */
final class BarcodeFormats {
  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  static final Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
  static {
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
    PRODUCT_FORMATS.add(BarcodeFormat.RSS_14);
  }

  static final Vector<BarcodeFormat> ONE_D_FORMATS =
      new Vector<BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
  static {
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
    ONE_D_FORMATS.add(BarcodeFormat.ITF);
  }

  static final Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
  static {
    QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
  }
  static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);
  static {
	  DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
  }

}
