/*
 * Gson type token that reads the cart_detail JSON as a String-to-String HashMap.
 */
package com.welsabex.smartengines.sunzenpay.checkout;

import java.util.HashMap;

class CartDetailType extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {
}
