/*
 * Appends an extension only when it is missing; the check is case-sensitive, so "a.GIF" with
 * ".gif" becomes "a.GIF.gif".
 */
package app.common.util.text;

public class FileNameUtils {

    /**
     * Returns name ending in ext (for example ".gif"); a name that already ends in it is
     * returned unchanged, so the extension is never doubled.
     */
    public static String withExtension(String name, String ext) {
        if (name.endsWith(ext)) {
            return name;
        }
        return name + ext;
    }
}
