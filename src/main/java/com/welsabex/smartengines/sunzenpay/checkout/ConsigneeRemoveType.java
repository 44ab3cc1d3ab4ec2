package com.welsabex.smartengines.sunzenpay.checkout;

import java.util.HashMap;

class ConsigneeRemoveType extends com.a.a.c.a<HashMap<String, Object>> {
}
