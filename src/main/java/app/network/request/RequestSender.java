package app.network.request;

import android.app.Activity;

import c.b.c.j;
import c.b.c.p;
import c.b.c.u;
import c.b.c.w.d_2;
import c.b.c.w.f_2;
import c.b.c.w.g;

import org.json.JSONObject;

public class RequestSender {

    /**
     * Creating an instance sends the request at once; its outcome goes to the given callback.
     */
    public RequestSender(Activity context, String url, ResponseCallback callback) {

        String url_app_center_home_data = url;

        // Builds a request queue with a 1 MB disk cache, restarts its dispatchers and queues a GET request
        d_2 cache = new d_2(context.getCacheDir(), 1048576);
        c.b.c.w.b_2 network = new c.b.c.w.b_2(new f_2());
        p requestQueue = new p(cache, network);
        c.b.c.d_2 cacheDispatcher = requestQueue.i;
        // A cache dispatcher already present is stopped before a new one replaces it.
        if (cacheDispatcher != null) {
            cacheDispatcher.b();
        }
        // Null slots are skipped, so a queue whose dispatchers never started is handled.
        for (j dispatcher : requestQueue.h) {
            if (dispatcher != null) {
                dispatcher.g = true;
                dispatcher.interrupt();
            }
        }
        // The new cache dispatcher shares queue fields with the network dispatchers started below.
        requestQueue.i = new c.b.c.d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g);
        requestQueue.i.start();
        // One dispatcher per slot, so the pool size is the array length that p fixes.
        for (int i = 0; i < requestQueue.h.length; i++) {
            j dispatcher = new j(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
            requestQueue.h[i] = dispatcher;
            dispatcher.start();
        }
        // Both listeners wrap the same callback.
        requestQueue.a(new g(0, url_app_center_home_data, null, new JsonResponseListener(this, callback), new ErrorResponseListener(this, callback)));
    }

    public interface ResponseCallback {

        void onSuccess(JSONObject response);

        void onError(u error);
    }
}
