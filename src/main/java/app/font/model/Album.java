/*
 * Holds one gallery album: its name, cover image path and a photo list created on first access.
 */
package app.font.model;

import java.util.Vector;

public class Album {

    public String name;
    public String coverPath;
    public Vector<Photo> photos;

    public Vector<Photo> getPhotos() {
        if (photos == null) {
            photos = new Vector<Photo>();
        }
        return photos;
    }

}
