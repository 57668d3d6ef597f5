package c.m.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/** Represents a strategy for loading images. */
public abstract class y {
    /**
     * Takes the bounds from options.outWidth and options.outHeight, so options must already hold
     * the result of a bounds-only decode.
     */
    public static void a(int reqWidth, int reqHeight, BitmapFactory.Options options, Request request) {
        a(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }


    public abstract boolean a(Request data);

    public abstract a_2 a(Request request, int networkPolicy)
            throws IOException;

    public int a() {
        return 0;
    }

    public boolean a(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    public boolean b() {
        return false;
    }

    public static final class a_2 {
        public final Bitmap b;
        public final InputStream c_4;
        public final Picasso.LoadedFrom a;
        public final int d;

        public a_2(InputStream stream, Picasso.LoadedFrom loadedFrom) {
            // A stream-only result: the bitmap is null and the EXIF rotation is 0.
            this(null, Objects.requireNonNull(stream, "stream == null"), loadedFrom, 0);
        }

        public a_2(Bitmap bitmap, InputStream stream, Picasso.LoadedFrom loadedFrom, int exifRotation) {
            // Exactly one of bitmap and stream must be set
            if ((bitmap != null) == (stream != null)) {
                throw new AssertionError();
            }
            this.b = bitmap;
            this.c_4 = stream;
            this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.d = exifRotation;
        }

    }

    /**
     * Returns null when neither a bounds-only pass nor a preferred config is needed, so callers
     * must accept null options.
     */
    public static BitmapFactory.Options b(Request data) {
        final boolean justBounds = data.hasSize();
        final boolean hasConfig = data.config != null;
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }

    /** Picks the sample size so that the decoded image fits the requested size. */
    public static void a(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, Request request) {
        // Example: a 2000x1000 image for 500x500 gives heightRatio 2 and widthRatio 4. With
        // request.centerInside that yields 4, otherwise 2. Floor can give 0, and BitmapFactory treats
        // anything below 1 as 1.
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            // A zero requested dimension means only the other one limits the size.
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                final int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                final int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
            }

        }
        options.inSampleSize = sampleSize;
        // Cleared so that the next decode with these options returns pixels rather than only
        // bounds.
        options.inJustDecodeBounds = false;
    }

}
