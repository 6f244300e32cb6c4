/*
 * Tells whether a string looks like an id: it must contain no slash, its dash split must pass
 * Check.isLength with 2, and its second part must parse as a long.
 */
package com.teldenex.services.core.util;

import com.teldenex.commons.check.Check;

public class DigesterUtils {

    public static boolean isId(String string) {
        if (string.indexOf("/") != -1) {
            return false;
        }
        final String[] array = string.split("-");
        if (!Check.isLength(array, 2)) {
            return false;
        }
        try {
            // Example: "x-12" parses and gives true; "x-ab" throws NumberFormatException and gives
            // false.
            Long.parseLong(array[1]);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
