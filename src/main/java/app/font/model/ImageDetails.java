package app.font.model;

import java.io.Serializable;

/**
 * Serializable, so every field must stay serializable too.
 */
public class ImageDetails implements Serializable {
    public String title;
    public String url;
    public String extra;
    public String mimeType;
}
