/*
 * Wraps a single album name in a public mutable field.
 */
package app.font.model;

public class AlbumName {
    public String name;
}
