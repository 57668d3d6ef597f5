/*
 * Click listener that opens an app's store page for one ApiItem. On click it logs item.appLink,
 * then passes it as the package name to StoreLinks.openAppPage with the adapter's context.
 */
package app.ads.adapter;

import android.util.Log;
import android.view.View;

import app.common.util.StoreLinks;

import app.model.ApiItem;

public class AppCardClickListener implements View.OnClickListener {
    public final AppCardAdapter adapter;
    public final ApiItem item;
    
    public AppCardClickListener(AppCardAdapter adapter, ApiItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View view) {
        Log.e("link","link" + item.appLink);
        String packageName=item.appLink;
        StoreLinks.openAppPage(adapter.context,packageName);
    }
}
