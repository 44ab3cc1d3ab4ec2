/*
 * Gson type token for LinkedHashMap<String,Object> used when onCreate parses user info; the owner
 * field is unused here.
 */
package com.welsabex.smartengines.andriodapi.ui.base;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Used only for JSON deserialization.
 *
 */
class UserInfoTypeTokenOnCreate extends TypeToken<LinkedHashMap<String,Object>> {
  final LockAwareActivity owner;
  
  UserInfoTypeTokenOnCreate(LockAwareActivity owner) {
    this.owner = owner;
  }
}
