package com.welsabex.smartengines.sunzenpay.checkout;

import java.util.HashMap;
import java.util.List;

class CartProductListType 
	   extends com.a.a.c.a<List<HashMap<String,Object>>> {
}
