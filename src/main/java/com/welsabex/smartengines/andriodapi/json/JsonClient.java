/*
 * Posts the request with a new DefaultHttpClient and always shuts its connection manager down.
 * Then it checks the status, parses the body into a Map and rejects an error member, wrapping each
 * failure in JsonException.
 */
package com.welsabex.smartengines.andriodapi.json;

import com.google.gson.Gson;
import com.welsabex.smartengines.andriodapi.common.model.JsonData;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.Map;

/**
 * JSON-RPC over HTTP POST.
 *
 */
class JsonClient extends ApiClient {

  private static final String ENCODING = "UTF-8";

  private final String url;

  JsonClient(String url, ApiVersion version) {
    super(version);
    this.url = url;
  }

  @Override
  protected Map<String, Object> doRequest(JsonData request) throws JsonException {
    String body;
    int status;
    DefaultHttpClient client = new DefaultHttpClient();
    try {
      HttpPost post = new HttpPost(url);
      post.setEntity(new JsonRequestEntity(request, ENCODING));
      HttpResponse response = client.execute(post);
      status = response.getStatusLine().getStatusCode();
      body = EntityUtils.toString(response.getEntity(), ENCODING);
    } catch (Exception e) {
      throw new JsonException("IO error", e);
    } finally {
      // Runs on success and failure alike, after the body has been read into a string.
      client.getConnectionManager().shutdown();
    }
    // Any status other than 200, including 201 or 204, fails before the body is parsed.
    if (status != 200) {
      throw new JsonException("HTTP error " + status);
    }

    Map<String, Object> reply;
    try {
      reply = new Gson().fromJson(body, new MapTypeToken(this).getType());
    } catch (RuntimeException e) {
      throw new JsonException("Invalid JSON response", e);
    }
    // Gson returns null for an empty body, so that case is reported here instead of as a parse
    // error.
    if (reply == null) {
      throw new JsonException("Empty response");
    }
    // An error member whose JSON value is null passes, because only a non-null value is thrown.
    if (reply.get("error") != null) {
      throw new JsonException(reply.get("error"));
    }
    return reply;
  }
}
