package app.network.request;

import c.b.c.q;

import org.json.JSONObject;

/**
 * Only the callback is stored; the sender argument is not kept.
 */
public class JsonResponseListener implements q.b_2<JSONObject> {

    public final RequestSender.ResponseCallback callback;

    public JsonResponseListener(RequestSender requestSender, final RequestSender.ResponseCallback callback) {

        this.callback = callback;
    }

}
