/*
 * Gson type token for LinkedHashMap<String,Object> used when onResume parses user info; the owner
 * field is unused here.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Used only for JSON deserialization.
 *
 */
class UserInfoTypeTokenOnResume extends TypeToken<LinkedHashMap<String,Object>> {
  final LockAwareActivity owner;
  
  UserInfoTypeTokenOnResume(LockAwareActivity owner) {
    this.owner = owner;
  }
}
