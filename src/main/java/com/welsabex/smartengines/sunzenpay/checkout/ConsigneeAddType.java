package com.welsabex.smartengines.sunzenpay.checkout;

import java.util.HashMap;

class ConsigneeAddType extends com.a.a.c.a<HashMap<String, Object>> {
}
