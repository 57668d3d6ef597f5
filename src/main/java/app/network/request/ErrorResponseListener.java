/*
 * Adapts Volley's error callback to RequestSender.ResponseCallback by passing the VolleyError
 * unchanged to onError. RequestSender pairs it with JsonResponseListener on the same callback
 * object.
 */
package app.network.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {

    public final RequestSender.ResponseCallback callback;

    public ErrorResponseListener(RequestSender.ResponseCallback callback) {

        this.callback = callback;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }

}
