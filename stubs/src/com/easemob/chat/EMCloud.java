// Stand-in for the EaseMob 2.x IM SDK (com.easemob): the link to the IM cloud, which here is the backend stand-in's
// im/ endpoints on the host of the "server_host" setting (the same cloud as the Hyphenate stand-in's EMRelay):
// groups and chat rooms with their members are kept there, so that two clients see the same group.
package com.easemob.chat;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class EMCloud {
    private EMCloud() {
    }

    static String host() {
        String host = System.getProperty("server_host");
        if (host == null || host.trim().length() == 0) {
            host = "http://127.0.0.1:8765/";
        }
        host = host.trim();
        return (host.endsWith("/") ? host : host + "/") + "im/";
    }

    /** Posts the form to im/ENDPOINT and returns the answer's envelope; an error code becomes an exception. */
    static JSONObject post(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(host() + endpoint).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
        if (answer.optInt("errorCode", 0) != 0) {
            throw new Exception(answer.optString("errorStr"));
        }
        return answer;
    }

    static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
