/*
 * Gson type token that turns JSON objects into HashMap<String, Object> instances.
 */
package com.welsabex.smartengines.sunzenpay.checkout;

import java.util.HashMap;

class ConsigneeUpdateType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
}
