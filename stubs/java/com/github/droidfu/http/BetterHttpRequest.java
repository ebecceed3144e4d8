// Stand-in for the droid-fu library (com.github.droidfu), not the real library.
package com.github.droidfu.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request (method, URL, optional body entity, headers), sent with HttpURLConnection.
 */
public class BetterHttpRequest {

    private static final int TIMEOUT_MS = 30_000;

    private final String mMethod;
    private final String mUrl;
    private final HttpEntity mEntity;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    BetterHttpRequest(String method, String url, HttpEntity entity) {
        mMethod = method;
        mUrl = url;
        mEntity = entity;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Sets a request header; a second call with the same name replaces the value. */
    public BetterHttpRequest addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    /**
     * Sends the request on the calling thread and returns the response body as UTF-8 text.
     *
     * @throws IOException on a network failure or a response status of 400 or above (the
     *                     message carries the status and the body)
     */
    public String send() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            conn.setRequestMethod(mMethod);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (mEntity != null) {
                Header contentType = mEntity.getContentType();
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType.getValue());
                }
                long length = mEntity.getContentLength();
                if (length >= 0) {
                    conn.setFixedLengthStreamingMode(length);
                } else {
                    conn.setChunkedStreamingMode(0);
                }
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    mEntity.writeTo(out);
                }
            }
            int status = conn.getResponseCode();
            String body = readFully(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + mMethod + " " + mUrl + ": " + body);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }

    private static String readFully(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public String toString() {
        return mMethod + " " + mUrl;
    }
}
