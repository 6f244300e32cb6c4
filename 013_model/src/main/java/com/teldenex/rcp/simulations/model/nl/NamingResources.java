/*
 * Holds localised names for tree folders and elements in public static fields that Eclipse NLS
 * fills from the naming properties bundle when the class initialises. Code reads the fields
 * directly; each field name is the key looked up in the bundle.
 */
package com.teldenex.rcp.simulations.model.nl;

import org.eclipse.osgi.util.NLS;

/** Standard folder and element names in the RCP tree. */
public class NamingResources extends NLS {

  /**
   * Dotted base name of the properties bundle in this package; NLS resolves it to
   * naming.properties and its locale variants, so renaming the package or file breaks every
   * lookup.
   */
  private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.model.nl.naming"; //$NON-NLS-1$

  /**
   * Fields must stay public, static and non-final so NLS can assign them by reflection; a field
   * with no matching key receives a missing-message text instead of staying null, and keys with no
   * matching field are reported as unused.
   */
  public static String ROOT_TASK_CATEGORY;
  public static String ROOT_RESOURCE_CATEGORY;
  public static String CLONE_COPY;
  public static String CLONE_OF;
  public static String SNAPSHOT_COPY;
  public static String SNAPSHOT_OF;
  public static String BASE_PREFIX ;
  public static String BASE_FROM;
  public static String CREATE_CATEGORY;
  public static String DEFAULT_BASE;
  public static String CREATE_CATEGORYFOLDER;
  public static String CREATE_COEFFICIENTFOLDER;
  public static String CREATE_ILLNESSCOEFFICIENT;
  public static String CREATE_EFFICIENCYCOEFFICIENT;
  public static String CREATE_STOCKCOEFFICIENT;
  public static String CREATE_VACATIONCOEFFICIENT;
  public static String CREATE_QUALITYCOEFFICIENT;
  public static String CREATE_DISRUPTIONCOEFFICIENT;
  public static String CREATE_CONTEXT;
  public static String CREATE_CONTEXTFOLDER;
  public static String CREATE_BASE;
  public static String CREATE_MILESTONE;
  public static String CREATE_ROLE;
  public static String CREATE_ROLEFOLDER;
  public static String CREATE_PROJECT;
  public static String CREATE_PROJECTFOLDER;
  public static String CREATE_RESOURCEGROUP;
  public static String CREATE_RESOURCESET;
  public static String CREATE_SINGLETASK;
  public static String CREATE_SKILL;
  public static String CREATE_SKILLFOLDER;
  public static String CREATE_SKILLLEVELSET;
  public static String CREATE_LEVEL;
  public static String CREATE_TASKGROUP;
  public static String CREATE_TEMPLATE;
  public static String CREATE_TEMPLATEFOLDER;
  public static String CREATE_CALENDAR;
  public static String ROOT_CONTEXT;
  public static String ROOT_ROLE;
  public static String ROOT_PROJECT;
  public static String ROOT_RESOURCE;
  public static String ROOT_CALENDAR;
  public static String ROOT_CATEGORY;
  public static String ROOT_TASKCOEFFICIENT;
  public static String ROOT_RESOURCECOEFFICIENT;
  public static String ROOT_ILLNESSCOEFFICIENT;
  public static String ROOT_EFFICIENCYCOEFFICIENT;
  public static String ROOT_STOCKCOEFFICIENT;
  public static String ROOT_VACATIONCOEFFICIENT;
  public static String ROOT_DURATIONCOEFFICIENT;
  public static String ROOT_QUALITYCOEFFICIENT;
  public static String ROOT_QUANTITYCOEFFICIENT;
  public static String ROOT_DISRUPTIONCOEFFICIENT;
  public static String MASTER_CALENDAR;
  public static String ROOT_SKILL;
  public static String ROOT_TEMPLATE;
  public static String ROOT_FRAGMENT;
  public static String DEFAULT_CONTEXT;
  public static String DEFAULT_PROJECT;
  public static String DEFAULT_REALIZED;
  public static String BASE_INNERCONTEXT;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, NamingResources.class);
  }

  /**
   * Private so the class is reached only through its static fields.
   */
  private NamingResources() {
  }
}
