/*
 * Gson type token that captures LinkedHashMap<String, Object> for parsing the merchant reply.
 */
package com.welsabex.smartengines.sunzenpay.scan;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class MerchantMapTypeToken extends TypeToken<LinkedHashMap<String, Object>> {
	
	final MerchantInfoTask task;
	
	MerchantMapTypeToken(MerchantInfoTask task){
		this.task = task;
    }
	 
}
