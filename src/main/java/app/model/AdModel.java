/*
 * A serializable record for one listed item with a name, package name, link and image fields.
 * toString prints all six fields in one line, and a null field shows as the text null.
 */
package app.model;

import java.io.Serializable;

public class AdModel implements Serializable {

    public String full_img;

    public String full_thumb_image;

    public String name;

    public String package_name;

    public String app_link;

    public String thumb_image;

    public String getThumbImage() {
        return thumb_image;
    }

    @Override
    public String toString() {
        return "AdModel{" + "thumb_image='" + thumb_image + '\'' + ", app_link='" + app_link + '\'' + ", name='" + name + '\'' + ", full_thumb_image='" + full_thumb_image + '\'' + ", package_name='" + package_name + '\'' + ", full_img='" + full_img + '\'' + '}';
    }
}
