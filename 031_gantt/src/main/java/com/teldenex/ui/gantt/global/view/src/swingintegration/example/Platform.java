package com.teldenex.ui.gantt.global.view.src.swingintegration.example;

import org.eclipse.swt.SWT;

/**
 * Utility class to query the current platform.
 */
class Platform {

    /**
     * Read once when the class loads. The string holds SWT's windowing-system name and is compared
     * against fixed names.
     */
    private static String platformString = SWT.getPlatform();

    /** Disallow instantiation. */
    private Platform() {
    }

    public static boolean isWin32() {
        return "win32".equals(platformString); //$NON-NLS-1$
    }

    public static boolean isGtk() {
        return "gtk".equals(platformString); //$NON-NLS-1$
    }

}
