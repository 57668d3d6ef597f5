/*
 * Returns the saved SelectedImageURI preference as a Uri only while a file exists at its path,
 * else null.
 */
package app.storage;

import android.content.Context;
import android.net.Uri;

import app.font.settings.PrefsUtils;

import java.io.File;
import java.util.Objects;

public class ImageStorage {

    public static Uri getSelectedImageUri(Context context) {
        if (!PrefsUtils.getStringPref(context, "SelectedImageURI").isEmpty()) {
            String imageUrl = PrefsUtils.getStringPref(context, "SelectedImageURI");
            Uri imageUri = Uri.parse(imageUrl);
            // A URI with no path throws here instead of returning null.
            File image = new File(Objects.requireNonNull(imageUri.getPath()));
            if (image.exists()) {
                return Uri.parse(imageUrl);
            }
        }
        return null;
    }
}
