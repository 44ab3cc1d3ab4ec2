package com.welsabex.smartengines.sunzenpay.lockscreen;

import com.a.a.c.a;

import java.util.LinkedHashMap;

/**
 * Its type argument, LinkedHashMap<String, Object>, is the type that onCreate casts the parsed
 * user_info to.
 */
class UserInfoTypeToken extends a<LinkedHashMap<String, Object>> {
	
	final LockScreenShowActivity activity;
	
	UserInfoTypeToken(final LockScreenShowActivity activity) {
		this.activity = activity;
	};
}
