/*
 * Looks up localized strings from a resource bundle that is loaded once, when the class
 * initializes.
 */
package com.teldenex.services.core.manager.gantt;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
    private static final String BUNDLE_NAME = "com.teldenex.services.core.manager.gantt.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE =
            ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages()
    {}

    public static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A key the bundle lacks comes back wrapped in exclamation marks instead of throwing,
            // e.g. "title" gives "!title!".
            return '!' + key + '!';
        }
    }
}
