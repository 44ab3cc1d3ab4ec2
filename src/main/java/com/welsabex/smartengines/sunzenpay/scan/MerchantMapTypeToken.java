package com.welsabex.smartengines.sunzenpay.scan;

import com.a.a.c.a;

import java.util.LinkedHashMap;

class MerchantMapTypeToken extends a<LinkedHashMap<String, Object>> {
	
	final MerchantInfoTask task;
	
	MerchantMapTypeToken(MerchantInfoTask task){
		this.task = task;
    }
	 
}
