package app.path;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class PathUtils {

    /**
     * Set once in the static block and always 0.
     */
    public static final int ZERO_FLAG;

    static {
        ZERO_FLAG = 0;
        // the separator and line ending are computed but not kept
        char sep = File.separatorChar;
        StringWriter w = new StringWriter(4);
        new PrintWriter(w).println();
        w.toString();
    }

}
