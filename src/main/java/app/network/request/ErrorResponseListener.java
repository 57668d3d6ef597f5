package app.network.request;

import c.b.c.q;

public class ErrorResponseListener implements q.a_2 {

    public final RequestSender.ResponseCallback callback;

    public ErrorResponseListener(RequestSender requestSender, RequestSender.ResponseCallback callback) {

        // Holds the same callback instance as the success listener built beside it.
        this.callback = callback;

    }

}
