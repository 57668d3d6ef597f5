/*
 * Serializable record of an image's title, URL, MIME type and an extra string, with plain setters
 * that each overwrite one public field.
 */
package app.font.model;

import java.io.Serializable;

public class ImageDetails implements Serializable {
    public String title;
    public String url;
    public String extra;
    public String mimeType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
