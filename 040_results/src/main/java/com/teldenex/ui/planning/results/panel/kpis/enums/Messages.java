/*
 * Holds the localized KPI kind labels, which NLS loads from the messages bundle when the class is
 * first used.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    private static final String BUNDLE_NAME = //$NON-NLS-1$
                                            "com.teldenex.ui.planning.results.panel.kpis.enums.messages"; //$NON-NLS-1$

    /**
     * NLS fills each public static field from the bundle key of the same name, so renaming a field
     * means renaming its key too.
     */
    public static String        KPIPrefs_Tasks;

    public static String        KPIPrefs_Volumes;

    public static String        KPIPrefs_Projects;

    public static String        KPIPrefs_Role_Usage;

    public static String        KPIPrefs_Skill_Usage;

    public static String        KPIPrefs_Velocities;

    public static String        KPIPrefs_Resource_Usage;

    public static String        KPIPrefs_Lost_Days;

    public static String        KPIPrefs_Margins;

    public static String        KPIPrefs_Quality;

    public static String        KPIPrefs_Performance;

    public static String        KPIPrefs_Goals;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Never instantiated; all values are static.
     */
    private Messages() {
    }
}
