/*
 * Gson type token for LinkedHashMap<String,Object> used to parse stored user info; this class
 * never reads the owner field.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Used only for JSON deserialization.
 *
 */
class UserInfoTypeTokenFragment extends TypeToken<LinkedHashMap<String,Object>> {
  final BaseFragmentActivity owner;
  
  UserInfoTypeTokenFragment(BaseFragmentActivity owner) {
    this.owner = owner;
  }
}
