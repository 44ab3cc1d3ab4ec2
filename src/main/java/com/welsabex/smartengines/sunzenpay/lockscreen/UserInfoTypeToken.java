/*
 * Gives Gson the generic type LinkedHashMap<String, Object>, so stored user JSON decodes into an
 * insertion-ordered map.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class UserInfoTypeToken extends TypeToken<LinkedHashMap<String, Object>> {
	
	final LockScreenShowActivity activity;
	
	UserInfoTypeToken(final LockScreenShowActivity activity) {
		this.activity = activity;
	};
}
