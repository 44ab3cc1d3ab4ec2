package com.welsabex.smartengines.sunzenpay.scan;

import com.a.b.a_2;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Enumerates barcode formats known to this package.
 * 
 */
final class BarcodeFormats {
  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  static final Vector<a_2> PRODUCT_FORMATS = new Vector<a_2>(5);
  static {
    PRODUCT_FORMATS.add(a_2.d);
    PRODUCT_FORMATS.add(a_2.c);
    PRODUCT_FORMATS.add(a_2.f);
    PRODUCT_FORMATS.add(a_2.e);
    PRODUCT_FORMATS.add(a_2.j);
  }

  static final Vector<a_2> ONE_D_FORMATS =
      new Vector<a_2>(PRODUCT_FORMATS.size() + 4);
  static {
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(a_2.h);
    ONE_D_FORMATS.add(a_2.g);
    ONE_D_FORMATS.add(a_2.i);
  }

  static final Vector<a_2> QR_CODE_FORMATS = new Vector<a_2>(1);
  static {
    QR_CODE_FORMATS.add(a_2.a);
  }
  static final Vector<a_2> DATA_MATRIX_FORMATS = new Vector<a_2>(1);
  static {
	  DATA_MATRIX_FORMATS.add(a_2.b);
  }

}
