/*
 * Keeps one Volley request queue for the whole process, made on the first getInstance call; every
 * caller then adds its requests to that shared queue.
 */
package com.fenmelin.aplus.fenmelin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingleton {

    private static MySingleton mInstance;
    private RequestQueue requestQueue;

    public static MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton();
            // The queue is built from the application context, so it does not keep the calling
            // activity alive.
            mInstance.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
