/*
 * Holds one process-wide context for the achievement import in progress, and setCurrentInstance
 * replaces it at each run. It carries the options, a date converter shared with the reading code,
 * and an error flag that XMLAchievementJob checks after digesting.
 */
package com.teldenex.services.core.data.xml.schema;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.services.core.data.xml.convert.SimpleDateMidnightConverter;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;

public class XMLAchievementContext {

    private static XMLAchievementContext instance = null;
    public final static Logger logger = Logger.getLogger(XMLAchievementContext.class);

    /**
     * Each call builds a new context, so the error flag from an earlier run starts false again.
     */
    public synchronized static void setCurrentInstance(final XMLAchievementOptions options) {
        instance = new XMLAchievementContext(options);
    }

    public static XMLAchievementContext getXMLContext() {
        return instance;
    }

    private final XMLAchievementOptions options;
    private final BidiConvertor<DateMidnight, String> convertor = new SimpleDateMidnightConverter();
    private boolean errors = false;

    private XMLAchievementContext(final XMLAchievementOptions options) {
        this.options = options;
    }

    /**
     * Only the flag is recorded; the exception object itself is not stored.
     */
    public void addException(final Exception e) {
        errors = true;
    }

    public boolean isErrors() {
        return errors;
    }

    private void clear() {
    }

    public XMLAchievementOptions getOptions() {
        return options;
    }

    public BidiConvertor<DateMidnight, String> getDateConvertor() {
        return convertor;
    }

    public void post() {
    }
}
