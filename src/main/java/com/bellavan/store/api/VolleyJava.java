/*
 * Builds a Volley JSON POST to the base address plus the given path, sends the token as a header,
 * and queues it on the shared queue. Volley delivers the answer and the error to the main thread
 * by default, so the toasts and activity starts in them run on the UI thread.
 */
package com.bellavan.store.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bellavan.store.ui.login.LoginActivity;
import com.bellavan.store.ui.login.RegisterActivity;
import com.bellavan.store.utils.GsonUtil;
import com.bellavan.store.utils.LogUtils;
import com.bellavan.store.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a bean as JSON to the API with the given token. The answer is handled as API handles it;
 * on code 0 the listener gets its data as an org.json value, whose toString() is its JSON.
 */
public class VolleyJava {

    public static void request(Context context, String url, Object body, String token, ResultListenner listenner) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API.getBaseUrl() + url,
                GsonUtil.BeanToJsonObject(body), response -> {
            LogUtils.printf(response.toString());
            // A missing or non-numeric code reads as -1. That and any other unlisted code fall
            // through with no listener call and no message.
            switch (response.optInt("code", -1)) {
                case 0:
                    // opt returns a JSONObject, JSONArray, String, number or Boolean. It returns
                    // JSONObject.NULL for a JSON null and null when the key is absent.
                    listenner.onFinish(response.opt("data"));
                    break;
                case 500:
                    Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
                    break;
                case 501:
                    // The token is emptied before login opens, so later requests carry an empty
                    // token until a new one is saved.
                    PreferencesUtil.INSTANCE.saveValue("token", "");
                    context.startActivity(new Intent(context, LoginActivity.class));
                    break;
                case 502:
                    context.startActivity(new Intent(context, RegisterActivity.class));
                    break;
            }
        }, error -> {
            // Timeouts, HTTP errors and bodies that cannot be parsed arrive here, and the listener
            // is never called for them.
            LogUtils.printf(error.toString());
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("token", token);
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        RequestQueue queue = API.Companion.getMQueue();
        // Without the shared queue, the request is dropped with no message.
        if (queue != null) {
            queue.add(request);
        }
    }
}
