/*
 * Sends one form POST per call on a new thread and hands the response text back through the
 * caller's Handler, so the answer is processed on that handler's looper rather than on the network
 * thread.
 */
package com.soldetia.jzmnq.redpacket.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
    /**
     * Posts the url's query, already encoded, as a form on a worker thread. The answer's text
     * reaches the handler as message what, with arg1 and arg2, in the data string "result". A
     * failed request sends nothing.
     */
    public static void httpPost(final Handler handler, final String url, final int what, final int arg1, final int arg2) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int q = url.indexOf('?');
                    String body = q >= 0 ? url.substring(q + 1) : "";
                    HttpURLConnection conn = (HttpURLConnection) new URL(q >= 0 ? url.substring(0, q) : url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        text.write(buf, 0, n);
                    }
                    in.close();
                    // what, arg1 and arg2 come back unchanged, so one handler can tell several
                    // pending requests apart.
                    Message msg = handler.obtainMessage(what, arg1, arg2);
                    Bundle data = new Bundle();
                    data.putString("result", text.toString("UTF-8"));
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e("NetworkUtil", "httpPost " + url + ": " + e);
                }
            }
        }).start();
    }
}
