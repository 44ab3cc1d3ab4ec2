/*
 * Gson type token that reads cart_product_list JSON as a list of String-to-Object maps.
 */
package com.welsabex.smartengines.sunzenpay.checkout;

import java.util.HashMap;
import java.util.List;

class CartProductListType 
	   extends com.google.gson.reflect.TypeToken<List<HashMap<String,Object>>> {
}
