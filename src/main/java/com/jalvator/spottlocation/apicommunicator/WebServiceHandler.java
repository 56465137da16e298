/*
 * Fetches a URL with a plain HttpURLConnection GET and returns the whole response body as text, or
 * null on any I/O failure.
 */
package com.jalvator.spottlocation.apicommunicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Performs the HTTP GET requests of the app.
 */
public class WebServiceHandler {

    /**
     * Returns the body of a GET of urlString as text, or null when the call fails.
     */
    public String GetHTTPData(String urlString) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Always decodes the body as UTF-8, whatever charset the response declares.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips the line ends, so every line gets '\n' back. "a\r\nb"
                    // becomes "a\nb\n", and the result always ends with a newline.
                    body.append(line).append('\n');
                }
                return body.toString();
            } finally {
                // Runs whether the read succeeds or throws, so the connection is released in both
                // cases.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
