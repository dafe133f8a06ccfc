/*
 * Tests that failed POSTs reach callbacks overriding either onFailure or onError, both for a bad
 * path and for a connection that cannot be made, and that RequestSignature turns a two-entry map
 * and a secret into a fixed digest.
 */
package com.briralix.date.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briralix.date.AppTestBase;
import com.briralix.date.utils.sign.RequestSignature;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class HttpClientTest extends AppTestBase {

    @Test
    public void aFailureReachesImplementersOfEitherCallbackName() throws Exception {
        // The callbacks may run on other threads while waitFor polls the list, so a thread-safe
        // list is used.
        List<String> heard = new CopyOnWriteArrayList<>();
        HttpCallback failureSide = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                heard.add("success");
            }

            @Override
            public void onFailure(String e) {
                heard.add("onFailure");
            }
        };
        // Each callback overrides only one of the two failure methods, so the later check passes
        // only if each failure reaches the method that is overridden.
        HttpCallback errorSide = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                heard.add("success");
            }

            @Override
            public void onError(String e) {
                heard.add("onError");
            }
        };
        Map<String, String> none = Collections.emptyMap();
        HttpClient.getInstance().post("https://chat.example/chatserver//api/no/such/thing", none, failureSide);
        HttpClient.getInstance().post("https://chat.example/chatserver//api/no/such/thing", new HashMap<>(none), errorSide);
        waitFor(() -> heard.size() == 2);
        // contains is used rather than indexes because the two asynchronous replies may arrive in
        // either order.
        assertTrue(heard.contains("onFailure") && heard.contains("onError"));

        server.shutdown();
        // The socket closes when the try block ends, which leaves the HTTPS proxy pointed at a
        // local port where nothing listens.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        heard.clear();
        HttpClient.getInstance().post("https://chat.example/chatserver//api/user/info", none, errorSide);
        waitFor(() -> heard.size() == 1);
        assertEquals("onError", heard.get(0));
    }

    @Test
    public void theSignatureCoversTheSortedParametersAndTheSecret() {
        // b is inserted before a, so the map's iteration order is not alphabetical.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        assertEquals("af97cb1e07cd9f9f1279e0bae215015d", new RequestSignature().sign(params, "k"));
    }
}
