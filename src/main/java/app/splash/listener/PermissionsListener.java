/*
 * Starts the activity's image download once a multi-permission request completes.
 */
package app.splash.listener;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsListener implements MultiplePermissionsListener {

    public final SplashHomeActivity activity;

    public PermissionsListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // The report is not inspected, so downloadImages runs whether the permissions were
        // granted, denied or only partly granted.
        activity.downloadImages();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues the request without first showing any rationale to the user.
        permissionToken.continuePermissionRequest();
    }
}
