package com.teldenex.ui.commons.preferences;

/**
 * PreferenceConstants defines constants used to store preferences.
 */
public interface PreferenceConstants {

    /**
     * These strings are the keys under which values are persisted; renaming one leaves values
     * stored under the old key unread.
     */
    public final static String UNIT_TYPE = "unit.type"; //$NON-NLS-1$
    public final static String UNIT_HOUR_IN_A_DAY = "unit.hoursinaday"; //$NON-NLS-1$
    public final static String VIDEO_ENABLED = "video.isenabled"; //$NON-NLS-1$
    public final static String LANGUAGE = "language.pref"; //$NON-NLS-1$
    public final static String DATE_FORMAT = "date.format"; //$NON-NLS-1$
    public final static String SCHEDULE = "schedule"; //$NON-NLS-1$

}
