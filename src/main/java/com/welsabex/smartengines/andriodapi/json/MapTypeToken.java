/*
 * Gson type token for Map<String,Object>; this class never reads the owner reference it stores.
 */
package com.welsabex.smartengines.andriodapi.json;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Used only for JSON deserialization.
 *
 */
class MapTypeToken extends TypeToken<Map<String,Object>> {
  final JsonClient owner;
  
  MapTypeToken(JsonClient owner) {
    this.owner = owner;
  }
}
