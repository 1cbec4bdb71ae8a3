package com.sytevio.survival.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sytevio.survival.MyApplication;
import com.sytevio.survival.utils.DebugUtil;

import org.json.JSONObject;

/**
 * Sends the app's API requests through MyApplication's shared Volley queue.
 */
public class GetUpdateAPI {
    private Context context;

    public GetUpdateAPI(Context context) {
        this.context = context;
    }

    /**
     * GETs url and hands the JSON body to listener; an error is logged and handed on as null.
     */
    public void mRequestJSONObject(String url, Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugUtil.logInfo(new Exception(), "test error=" + error);
                        listener.onResponse(null);
                    }
                });
        ((MyApplication) context.getApplicationContext()).getRequestQueue().add(request);
    }
}
