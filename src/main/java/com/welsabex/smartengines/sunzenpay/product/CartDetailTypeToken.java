/*
 * TypeToken subclass that lets Gson read the stored cart detail JSON back as a HashMap of strings;
 * ProductActivity passes itself in when creating it.
 */
package com.welsabex.smartengines.sunzenpay.product;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class CartDetailTypeToken extends TypeToken<HashMap<String,String>> {

    CartDetailTypeToken(ProductActivity productActivity) {
        activity = productActivity;
    }

    final ProductActivity activity;

}
