/*
 * Loads the KPI display labels from one resource bundle and exposes each as a public string
 * constant, read once when the class is first initialised. The class is abstract and has only
 * static members, so it is used through its constants and never instantiated.
 */
package com.teldenex.rcp.simulations.ui.views.filter.kpi.res;

import java.util.ResourceBundle;

public abstract class KPIResources
{
    /**
     * Declared before the constants on purpose: static initialisers run in source order, so moving
     * this below them would make getText read a null bundle during class initialisation.
     */
    private static ResourceBundle bundle = ResourceBundle
            .getBundle( "com/teldenex/rcp/simulations/ui/views/filter/kpi/res/KPIResources" );

    /**
     * ResourceBundle.getString throws MissingResourceException for an absent key, so one missing
     * key below makes the whole class fail to initialise and none of its labels become available.
     */
    private static String getText( String id )
    {
        return bundle.getString( id );
    }

    public static final String KPI_MARGINS = getText( "kpi.margins" );
    public static final String KPI_VOLUME = getText( "kpi.volume" );
    public static final String KPI_VOLUME_NOTSTARTED = getText( "kpi.volume.notstarted" );
    public static final String KPI_TASKS_FINISHED = getText( "kpi.tasks.finished" );
    public static final String KPI_PROJECTS_FINISHED = getText( "kpi.projects.finished" );
    public static final String KPI_MARGINS_75 = getText( "kpi.margins.75" );
    public static final String KPI_MARGINS_100 = getText( "kpi.margins.100" );
    public static final String KPI_TASKS_NOTSTARTED = getText( "kpi.tasks.notstarted" );
    public static final String KPI_PROJECTS_NOTSTARTED = getText( "kpi.projects.notstarted" );
    public static final String KPI_VOLUME_STARTED = getText( "kpi.volume.started" );
    public static final String KPI_TASKS_STARTED = getText( "kpi.tasks.started" );
    public static final String KPI_PROJECTS_STARTED = getText( "kpi.projects.started" );
    public static final String KPI_TASKS = getText( "kpi.tasks" );
    public static final String KPI_PROJECTS = getText( "kpi.projects" );
    public static final String KPI_MARGINS_25 = getText( "kpi.margins.25" );
    public static final String KPI = getText( "kpi" );
    public static final String KPI_MARGINS_50 = getText( "kpi.margins.50" );
    public static final String KPI_VOLUME_FINISHED = getText( "kpi.volume.finished" );
    public static final String KPI_INSUFFICIENTDATA = getText( "kpi.insufficientdata" ); 
    public static final String KPI_VELOCITY = getText( "kpi.velocity" );    
    public static final String KPI_VELOCITY_0_1 = getText( "kpi.velocity.0.1" );    
    public static final String KPI_VELOCITY_1_2 = getText( "kpi.velocity.1.2" );    
    public static final String KPI_VELOCITY_2_4 = getText( "kpi.velocity.2.4" );    
    public static final String KPI_VELOCITY_4_MAX = getText( "kpi.velocity.4.max" );    
}
