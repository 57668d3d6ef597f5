/*
 * Pairs an image file path with its primitive integer media id.
 */
package app.font.model;

public class Photo {

    public String path;
    public int id;

    public String getPath() {
        return path;
    }

}
