/*
 * Sends favorite requests for a channel to the server through Volley. Each entry point builds a
 * JSON body from the stored user id and the given channel id, both passed through
 * ValnoViaUtils.encryptWithUserKey. It then shows the caller's loading layout and posts the body
 * on a queue of its own. The paired listeners hide the layout again whether the request succeeds
 * or fails, and only the add path also shows a toast.
 */
package com.valnovia.valnovia.Utilidades

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject

class FavoriteRequests {
    companion object {
        /**
         * Posts to the channel favorites endpoint and ignores the response body, so the loading
         * layout appearing and then disappearing is the only visible effect.
         */
        fun toggleFavorite(channelId: Int, lytCargando: RelativeLayout, context: Context) {
            // Each call creates its own Volley queue, stopped once its request has finished.
            val requestQueue: RequestQueue = Volley.newRequestQueue(context)
            requestQueue.addRequestFinishedListener<JSONObject> { requestQueue.stop() }
            val apiEndpoints = ApiEndpoints(context)
            val url = apiEndpoints.channelFavoritesUrl
            val appPreferences = AppPreferences(context)
            // Both ids are converted to decimal strings before encryption; for example, channel 42
            // becomes "42".
            val encryptedUser = ValnoViaUtils.encryptWithUserKey(appPreferences.userId.toString(), context)
            val encryptedChannel = ValnoViaUtils.encryptWithUserKey(channelId.toString(), context)
            val jsonBody = JSONObject().apply {
                try {
                    put("ChannelidS", encryptedChannel)
                    put("UsuarioidS", encryptedUser)
                } catch (e: JSONException) {
                    // If put throws, the exception is only printed, and the request is still sent
                    // with whatever keys were added before the failure.
                    e.printStackTrace()
                }
            }
            // Made visible before the request is queued; both listeners set it back to GONE, so it
            // stays up until Volley reports an outcome.
            lytCargando.visibility = View.VISIBLE
            val request = JsonObjectRequest(Request.Method.POST, url, jsonBody,
                HideOnSuccessListener(lytCargando),
                HideOnErrorListener(lytCargando)
            )
            requestQueue.add(request)
        }

        /**
         * Builds the same body under the same keys as toggleFavorite, but posts it to the movie
         * favorites endpoint and reports the outcome with a toast.
         */
        fun addFavorite(channelId: Int, lytCargando: RelativeLayout, context: Context) {
            val requestQueue = Volley.newRequestQueue(context)
            requestQueue.addRequestFinishedListener<JSONObject> { requestQueue.stop() }
            val apiEndpoints = ApiEndpoints(context)
            val url = apiEndpoints.movieFavoritesUrl
            val appPreferences = AppPreferences(context)

            val encryptedUser = ValnoViaUtils.encryptWithUserKey(appPreferences.userId.toString(), context)
            val encryptedChannel = ValnoViaUtils.encryptWithUserKey(channelId.toString(), context)

            val jsonBody = JSONObject().apply {
                try {
                    put("ChannelidS", encryptedChannel)
                    put("UsuarioidS", encryptedUser)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            lytCargando.visibility = View.VISIBLE
            val request = JsonObjectRequest(Request.Method.POST, url, jsonBody,
                AddFavoriteSuccessListener(lytCargando, context),
                AddFavoriteErrorListener(lytCargando, context)
            )
            requestQueue.add(request)
        }

        /**
         * Toggling only hides the loading layout and shows no message on either outcome.
         */
        private class HideOnSuccessListener(private val layout: RelativeLayout) : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                layout.visibility = View.GONE
            }
        }

        private class HideOnErrorListener(private val layout: RelativeLayout) : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
                layout.visibility = View.GONE
            }
        }

        private class AddFavoriteSuccessListener(private val layout: RelativeLayout, private val context: Context) : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                layout.visibility = View.GONE
                // The toast uses the context passed to addFavorite, which this listener holds
                // until Volley delivers the response.
                Toast.makeText(context, "Agregado a favoritos", Toast.LENGTH_LONG).show()
            }
        }

        private class AddFavoriteErrorListener(private val layout: RelativeLayout, private val context: Context) : Response.ErrorListener {
            /**
             * The error is nullable and never read, so every failure, including timeouts and
             * non-2xx statuses, shows the same message.
             */
            override fun onErrorResponse(error: VolleyError?) {
                layout.visibility = View.GONE
                Toast.makeText(context, "Ocurrio un error", Toast.LENGTH_LONG).show()
            }
        }
    }
}
