/*
 * Checks that WebServiceHandler.GetHTTPData returns the category JSON served by a local ApiServer
 * on a free port, and null for the same URL once that server has stopped.
 */
package com.jalvator.spottlocation.apicommunicator;

import org.junit.Test;

import java.nio.file.Paths;

import apiserver.ApiServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WebServiceHandlerTest {

    @Test
    public void returnsTheServedBodyOrNullWhereNothingListens() throws Exception {
        ApiServer server = ApiServer.start(0, Paths.get("stubs/server/places.tsv"));
        String url = server.baseUrl() + "api/category";

        String body = new WebServiceHandler().GetHTTPData(url);
        // The server stops here, before the assertions, so that the second call below reaches a
        // port where nothing listens.
        server.stop();

        assertTrue(body, body.startsWith("{\"status\":{\"code\":\"200\"") && body.contains("\"category\":\"Health\""));
        assertNull(new WebServiceHandler().GetHTTPData(url));
    }
}
