/*
 * Serializable bean for one app-center card. Every field, the number-like ones included, is a
 * public String, and only installedRange has a getter.
 */
package app.model;

import java.io.Serializable;

/**
 * One app-center card. star holds a number as text (for example "4.2"), and the installed range is
 * shown as text under the card.
 */
public class ApiItem implements Serializable {

    public String id;

    public String appId;

    public String position;

    public String icon;

    public String name;

    public String star;

    public String installedRange;

    public String appLink;

    public String banner;

    public String bannerImage;

    public String getInstalledRange() {
        return installedRange;
    }
}
