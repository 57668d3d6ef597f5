/*
 * Sends ACTION_VIEW intents for store pages. The app-page opener tries the store app's market:
 * scheme first and falls back to the web URL when no activity handles it. The developer page
 * always goes straight to the web URL.
 */
package app.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages: one app's page, or the developer's page with every app.
 */
public class StoreLinks {

    /**
     * Opens the store app on the given package's page; with no store app, the same page on the web.
     */
    public static void openAppPage(Context context, String packageName) {
        try {
            // The market: scheme needs an installed store app; without one, startActivity throws
            // ActivityNotFoundException, which the catch turns into the web fallback.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens the developer's page, the same link as the "More apps" tile on the home screen.
     */
    public static void openDeveloperPage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        // There is no catch here, so a device with no handler for the web URL throws
        // ActivityNotFoundException to the caller.
        activity.startActivity(intent);
    }
}
