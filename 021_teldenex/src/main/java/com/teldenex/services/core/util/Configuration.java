package com.teldenex.services.core.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Allows to get Properties from the {@link #PROPS} file.
 * 
 * 
 */
public class Configuration {

    public static final Logger logger = Logger.getLogger(Configuration.class);

    /**
     * The configuration file name.
     */
    private static final String PROPS = "teldenex-core";

    /**
     * Gets a property in the configuration file.
     * 
     * @param key
     *            The key of the property.
     * @param defaultValue
     *            The default value that will be used in case no key are found.
     * @return The value of the property if found. <i>defaultValue</i> is
     *         returned otherwise.
     */
    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        // The bundle is looked up on every call, and a missing bundle or key yields defaultValue.
        try {
            ResourceBundle rb = ResourceBundle.getBundle(PROPS);
            if (rb == null) {
                return defaultValue;
            }
            final String s = rb.getString(key);
            // The match is exact and case-sensitive: "TRUE" or " true" give false, not
            // defaultValue.
            return s.equals("true");
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }

    /**
     * Returns an instance of the class specified in the given key in the properties
     * file.
     * 
     * @param <E>
     *            The class.
     * @param key
     *            The key of the property file.
     * @param defaultValue
     *            The default value that will be used in case no key are found.
     * @return the found value in the properties file, or <i>defaultValue</i> if no
     *         value were found.
     */
    @SuppressWarnings("unchecked")
    public static <E> E getObjectProperty(String key, E defaultValue) {
        try {
            ResourceBundle rb = ResourceBundle.getBundle(PROPS);
            if (rb == null) {
                return defaultValue;
            }
            // The value must be a fully qualified class name with an accessible no-argument
            // constructor. A failure is logged and defaultValue is returned.
            final String s = rb.getString(key);
            // The cast is unchecked, so a class of the wrong type fails only where the caller uses
            // the result.
            Class<E> klass = (Class<E>) Class.forName(s);
            return klass.newInstance();
        } catch (MissingResourceException e) {
            return defaultValue;
        } catch (ClassNotFoundException e) {
            logger.error(e);
            return defaultValue;
        } catch (InstantiationException e) {
            logger.error(e);
            return defaultValue;
        } catch (IllegalAccessException e) {
            logger.error(e);
            return defaultValue;
        }
    }
}
