/*
 * Wraps the string form of a JsonData as an Apache HTTP string body whose reported content type is
 * always application/json.
 */
package com.welsabex.smartengines.andriodapi.json;

import com.welsabex.smartengines.andriodapi.common.model.JsonData;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

import java.io.UnsupportedEncodingException;

/**
 * Encapsulate the JSON in the request context.
 *
 */
class JsonRequestEntity extends StringEntity {

  public JsonRequestEntity(JsonData json) throws UnsupportedEncodingException {
    super(json.toString());
  }

  public JsonRequestEntity(JsonData json, String encoding) throws UnsupportedEncodingException {
    super(json.toString(), encoding);
    // The charset both encodes the body bytes and is recorded as the entity's Content-Encoding
    // value.
    setContentEncoding(encoding);
  }

  /**
   * Definition of the content type.
   */
  @Override
  public Header getContentType() {
    // Overriding the getter replaces the content type StringEntity would report, so either
    // constructor sends application/json.
    return new BasicHeader(HTTP.CONTENT_TYPE, "application/json");
  }

}
