/*
 * Robolectric tests of RetrofitApiRequest.getService against a local JDK HttpServer. The server
 * answers every path with {"AppId":"app1"} and keeps the headers of the most recent request. The
 * tests check the app, device and passport headers, and check that when no network is active, a
 * service answers only from the shared response cache.
 */
package com.brideno.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brideno.core.LVATabUtilities;
import com.brideno.helper.SharedPreferences;
import com.brideno.refactor.navigator.MainActivity;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Map;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitApiRequestTest {
    private HttpServer server;
    /**
     * Overwritten by each request, so it holds only the latest request's headers.
     */
    private Headers received;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        LVATabUtilities.context = RuntimeEnvironment.getApplication();
        // The static context and properties are reset because they persist between tests, for
        // example PasswordRequiredForLogin from the passport test.
        LVATabUtilities.appProperties.clear();
        // Port 0 lets the system pick a free port, and baseUrl is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = exchange.getRequestHeaders();
            byte[] body = "{\"AppId\":\"app1\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void onlineCallsCarryAppAndDeviceHeaders() throws Exception {
        Response<Map<String, String>> response = RetrofitApiRequest.getService(baseUrl).getAppProperties("app1").execute();
        assertEquals("app1", response.body().get("AppId"));
        assertEquals("264", received.getFirst("App-Version"));
        assertEquals("264", received.getFirst("Code-Version"));
        assertEquals("android", received.getFirst("Device-Type"));
        assertEquals(android.os.Build.VERSION.RELEASE, received.getFirst("Os-Version"));
        // With no passport rule set, the header is not sent at all.
        assertNull(received.getFirst("Passport-Id"));
    }

    @Test
    public void passportRuleAddsPassportHeader() throws Exception {
        LVATabUtilities.appProperties.put("PasswordRequiredForLogin", "1");
        SharedPreferences.setExternalCustomerId("cust1");
        RetrofitApiRequest.getService(baseUrl).getAppProperties("app1").execute();
        // With the passport rule set and a customer id saved, the header is sent with an empty
        // value.
        assertEquals("", received.getFirst("Passport-Id"));
    }

    @Test
    public void offlineCallsAreCacheOnly() throws Exception {
        LVATabUtilities.mainActivity = Robolectric.buildActivity(MainActivity.class).get();
        // Two services for one base URL. Each fetches a different app while online, so both
        // responses can be stored.
        GitHubService first = RetrofitApiRequest.getService(baseUrl);
        GitHubService second = RetrofitApiRequest.getService(baseUrl);
        second.getAppProperties("app0").execute();
        first.getAppProperties("app1").execute();
        // Cleared so the final check can show that no request reached the server while offline.
        received = null;
        ConnectivityManager manager = (ConnectivityManager) LVATabUtilities.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // The second service returns the app1 response that the first service fetched, so both
        // services read one cache.
        assertEquals("app1", second.getAppProperties("app1").execute().body().get("AppId")); // what the first one stored
        Response<Map<String, String>> response = second.getAppProperties("app2").execute();
        // A response that was never cached gives 504 without contacting the server.
        assertEquals(504, response.code());
        assertNull(received);
    }
}
