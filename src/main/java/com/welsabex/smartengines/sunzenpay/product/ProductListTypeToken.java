/*
 * TypeToken subclass that lets Gson read the stored cart product list JSON back as a list of
 * string-keyed maps; ProductActivity passes itself in when creating it.
 */
package com.welsabex.smartengines.sunzenpay.product;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ProductListTypeToken extends TypeToken<List<Map<String, Object>>> {


    final ProductActivity activity;

    ProductListTypeToken(ProductActivity productActivity) {
        activity = productActivity;
    }
}
