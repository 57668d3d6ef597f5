/*
 * Pairs an image path with a nullable boxed integer id.
 */
package app.font.model;

public class ImageItem {
    public String path;

    public Integer id;
    public String getPath() {
        return path;
    }
}
