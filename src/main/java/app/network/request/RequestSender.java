package app.network.request;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class RequestSender {

    /**
     * Creating an instance sends the request at once; its outcome goes to the given callback.
     */
    public RequestSender(Activity context, String url, ResponseCallback callback) {

        // Builds a request queue with a 1 MB disk cache, restarts its dispatchers and queues a GET request
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 1048576);
        BasicNetwork network = new BasicNetwork(new HurlStack());
        RequestQueue requestQueue = new RequestQueue(cache, network);
        // start() stops any dispatchers already present, then starts the cache dispatcher and one
        // network dispatcher per pool slot.
        requestQueue.start();
        // Both listeners wrap the same callback.
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new JsonResponseListener(callback), new ErrorResponseListener(callback)));
    }

    public interface ResponseCallback {

        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }
}
