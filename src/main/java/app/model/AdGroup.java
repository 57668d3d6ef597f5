/*
 * A serializable title with a list of ApiItem entries that starts empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AdGroup implements Serializable {

    public String title;

    public ArrayList<ApiItem> ads = new ArrayList<ApiItem>();
}
