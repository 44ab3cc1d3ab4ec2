package com.welsabex.smartengines.sunzenpay.checkout;

import java.util.HashMap;

class CartDetailType extends com.a.a.c.a<HashMap<String, String>> {
}
