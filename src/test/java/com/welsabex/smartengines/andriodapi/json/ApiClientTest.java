/*
 * Checks ApiClient's two reply cases against a freshly reset StandInServer. A call to a method the
 * server lacks must raise JsonException, and its message must carry the server's error code
 * -32601. getOrderList with the seed session id must return an ApiResponse whose text starts with
 * the seed orders' JSON array.
 */
package com.welsabex.smartengines.andriodapi.json;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welsabex.smartengines.AppTestRunner;
import com.welsabex.smartengines.TestSupport;
import com.welsabex.smartengines.andriodapi.data.response.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The reply rules every task rests on: an "error" member throws, an array result comes back as ApiResponse whose text is its JSON. */
@RunWith(AppTestRunner.class)
public class ApiClientTest {

    @Test
    public void errorReplyThrowsArrayResultIsApiResponse() throws Exception {
        TestSupport.freshServer();
        ApiClient client = ApiClient.create("http://payments.example/pay/service/Service", ApiVersion.VERSION_2);
        try {
            client.call("noSuchMethod");
            fail("an \"error\" reply must throw");
        } catch (JsonException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("-32601"));
        }
        // A second client on another endpoint. The seed session id is accepted only because
        // freshServer restored the seed data.
        Object orders = ApiClient.create("http://service.example/api/endpoint", ApiVersion.VERSION_2).call("getOrderList", "S-SEED-0000000001");
        assertTrue(orders instanceof ApiResponse);
        assertTrue(orders.toString().startsWith("[{\"order_id\":\"20261202"));
    }
}
