/*
 * call builds the request object and leaves transport to the subclass through doRequest; create
 * always returns the HTTP implementation. The id counter lives in each client, so ids start at 1
 * for every client and rise by one with each call.
 */
package com.welsabex.smartengines.andriodapi.json;

import com.welsabex.smartengines.andriodapi.common.model.JsonData;
import com.welsabex.smartengines.andriodapi.data.response.ApiResponse;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * JSON-RPC client of one endpoint.
 *
 */
public abstract class ApiClient {

  protected final ApiVersion version;

  private int nextId = 1;

  protected ApiClient(ApiVersion version) {
    this.version = version;
  }

  /**
   * Gives the client for the endpoint.
   * @param url - endpoint
   * @param version - JSON-RPC version
   */
  public static ApiClient create(String url, ApiVersion version) {
    return new JsonClient(url, version);
  }

  /**
   * Sends one request and returns its "result": a string as String, an object as JsonData,
   * an array as ApiResponse, anything else as Gson read it.
   * @param method - remote method
   * @param params - positional parameters
   */
  @SuppressWarnings("unchecked")
  public <T> T call(String method, Object... params) throws JsonException {
    JsonData request = new JsonData();
    // Only VERSION_2 adds the jsonrpc member; other versions send id, method and params alone.
    if (version == ApiVersion.VERSION_2) {
      request.put("jsonrpc", "2.0");
    }
    request.put("id", nextId++);
    request.put("method", method);
    // params are always sent as a positional array, which is empty when call is given none.
    request.put("params", Arrays.asList(params));

    Object result = doRequest(request).get("result");
    // Gson reads JSON objects as Maps and arrays as Lists, which is why they are wrapped here.
    // JSON numbers arrive as Double.
    if (result instanceof Map) {
      return (T) new JsonData((Map<String, Object>) result);
    }
    if (result instanceof List) {
      return (T) new ApiResponse((List<Object>) result);
    }
    // The cast to T is unchecked, so a wrong type argument fails with ClassCastException where the
    // caller assigns the result.
    return (T) result;
  }

  /**
   * Sends the request; gives the reply, or throws on a failed transport or an "error" member.
   */
  protected abstract Map<String, Object> doRequest(JsonData request) throws JsonException;
}
