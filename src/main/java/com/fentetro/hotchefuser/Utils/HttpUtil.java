/*
 * Sends HTTP GET and POST requests and returns the response body as a UTF-8 string. The two POST
 * variants only build a body: a JSON string passed as is, or form fields URL-encoded and joined.
 * All three public methods then go through request, which runs the connection on a new thread and
 * blocks the caller until it finishes. A status outside 2xx becomes an IOException, and an
 * exception from the worker thread reaches the caller unwrapped.
 */
package com.fentetro.hotchefuser.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 访问服务器的网络请求工具
 */
public class HttpUtil {

    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * The null body is what makes request send a GET.
     */
    public static String getRequest(String url) throws Exception {
        return request(url, null, null);
    }

    // POST a JSON body
    public static String postRequest(String url, String json) throws Exception {
        return request(url, "application/json;charset=UTF-8", json);
    }

    // POST a form; values are URL-encoded (the md5 password may hold + / =)
    public static String postRequest(String url, Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Pairs come in the map's iteration order, and a space is encoded as '+', so {"a":"x y"}
        // gives "a=x+y". An empty map gives an empty body, which is still not null, so the request
        // is a POST with no content.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return request(url, "application/x-www-form-urlencoded;charset=UTF-8", sb.toString());
    }

    // Many callers are on the UI thread, so the request runs on a worker thread and this waits
    // for its result. A null body means GET.
    private static String request(final String url, final String contentType, final String body) throws Exception {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    // The body must be written before getResponseCode, which is the call that
                    // sends the request.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", contentType);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Integer division keeps only 200-299, so 304 (3) and 404 (4) are both
                    // rejected.
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code + " " + url);
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    // Bytes are collected whole and decoded once at the end, so a multibyte
                    // character split across two 4 KB reads stays intact.
                    while ((n = in.read(b)) != -1) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    return buf.toString("UTF-8");
                } finally {
                    // Runs on the error paths too, including the status check throwing.
                    conn.disconnect();
                }
            }
        });
        new Thread(task).start();
        try {
            // get has no timeout of its own; the only limits on the wait are the connection's
            // timeouts.
            return task.get();
        } catch (ExecutionException e) {
            // A cause that is an Error rather than an Exception is rethrown still wrapped in the
            // ExecutionException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
