package com.teldenex.ui.importer.tools;

/**
 * This class encapsulates the os.name system property and
 * provides a uniform way to test the operating environment.
 *
 */
public class OSDetector {
    static String os = "";
    static String fileSeparator="/";
    static {
        // Lower-cased once, so the substring checks below match values such as "Windows 10" or
        // "Mac OS X".
        os = System.getProperty ("os.name").toLowerCase ();
        // Read from the running JVM, so this is a backslash on Windows and a slash on Unix-like
        // systems.
        fileSeparator = System.getProperty("file.separator");
    }

    /**
     * @return true if OS is Windows, false otherwise.
     */
    public static boolean isWindows() {
        if (os.indexOf ("win") >= 0) {
            return true;
        }
        return false;
    }

    /**
     * @return true if OS is a Mac OS, false otherwise.
     */
    public static boolean isMac() {
        if (os.indexOf ("mac") >= 0) {
            return true;
        }
        return false;
    }

    /**
     * @return true if OS is a Unix OS, false otherwise.
     */
    public static boolean isUnix() { 
        // "nux" matches "Linux"; "nix" matches names containing "unix".
        if (os.indexOf ("nix") >= 0
            || os.indexOf ("nux") >= 0) {
            return true;
        }
        return false;
    }
    
    public static String getFileSeparator() {
    	return fileSeparator;
    }
}
