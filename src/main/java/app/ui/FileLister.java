/*
 * Returns the full paths of a directory's direct children, each built as the directory path, a
 * slash and the child name, in the order File.list gives.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;

public class FileLister {

    private static final String TAG = "JNP__" + FileLister.class.getSimpleName();

    public static ArrayList<String> listChildPaths(String path) {
        ArrayList<String> paths = new ArrayList<>();

        File dir = new File(path);
        // A missing path, a plain file or a directory that fails to list gives null here, and the
        // method then returns an empty list.
        String[] childNames = dir.exists() ? dir.list() : null;

        if (childNames != null) {
            for (int i = 0; i < childNames.length; i++) {
                paths.add(dir.getPath() + "/" + childNames[i]);
            }
        }

        return paths;
    }
}
