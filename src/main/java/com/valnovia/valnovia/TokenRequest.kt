package com.valnovia.valnovia

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import org.json.JSONObject

class TokenRequest(method: Int, url: String, jsonRequest: JSONObject?,
                   listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener, private val context: Context) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
    /**
     * Volley sends exactly the map ValnoViaUtils.buildAuthHeader returns for this context as the request
     * headers on every attempt.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        return ValnoViaUtils.buildAuthHeader(context)
    }
}
