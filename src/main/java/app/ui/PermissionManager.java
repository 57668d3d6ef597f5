/*
 * Keeps one lazily created shared object whose public fields hold an activity, a result listener
 * and a granted flag.
 */
package app.ui;

import android.app.Activity;

public class PermissionManager {

    /**
     * Public, so callers can read or replace it without getInstance.
     */
    public static PermissionManager instance;

    /**
     * Lazily creates one shared instance. The check-then-create is not synchronized.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public Activity activity;
    public Listener listener;
    public boolean granted;

    public interface Listener {
        void onResult(boolean granted);
    }
}
