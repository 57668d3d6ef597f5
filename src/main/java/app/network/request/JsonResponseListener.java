/*
 * Adapts Volley's JSON success callback to RequestSender.ResponseCallback by passing the parsed
 * JSONObject to onSuccess. Together with ErrorResponseListener, each request reports through one
 * callback object.
 */
package app.network.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Only the callback is stored.
 */
public class JsonResponseListener implements Response.Listener<JSONObject> {

    public final RequestSender.ResponseCallback callback;

    public JsonResponseListener(final RequestSender.ResponseCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onSuccess(response);
    }

}
