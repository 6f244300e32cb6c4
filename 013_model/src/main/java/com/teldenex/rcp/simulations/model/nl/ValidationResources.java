/*
 * Loads validation message texts from the validation resource bundle into string constants once,
 * when the class initialises; each constant holds the bundle value for its key, so the messages
 * follow the default locale in effect at load time.
 */
package com.teldenex.rcp.simulations.model.nl;

import java.util.ResourceBundle;

/**
 * A set of constants to represent a validation in a specific natural language.
 */
public abstract class ValidationResources {

  /**
   * Must stay above the constants, since static fields initialise in text order and getText would
   * otherwise find bundle null.
   */
  private static ResourceBundle bundle = ResourceBundle.
    getBundle("com/teldenex/rcp/simulations/model/nl/validation");

  /**
   * getString throws MissingResourceException for an absent key; thrown here during static
   * initialisation it surfaces as ExceptionInInitializerError and leaves the class unusable.
   */
  private static String getText(String key) {
    return bundle.getString(key);
  }

  /**
   * Constant names mirror their keys upper-cased with dots turned to underscores, e.g.
   * projecttask.enddate.greaterthan.context becomes PROJECTTASK_ENDDATE_GREATERTHAN_CONTEXT.
   */
  public static final String PROJECTTASK_ENDDATE_GREATERTHAN_CONTEXT = getText("projecttask.enddate.greaterthan.context");
  public static final String CONTEXT_STARTDATE_NULL = getText("context.startdate.null");
  public static final String PROJECT_STARTDATE_NULL = getText("project.startdate.null");
  public static final String CONTEXT_STARTDATE_LOWERTHAN_ENDDATE = getText("context.startdate.lowerthan.enddate");
  public static final String SINGLETASK_DURATION_STD = getText("singletask.duration.std");
  public static final String SINGLETASK_ENDDATE_GREATERTHAN_STARTDATE = getText("singletask.enddate.greaterthan.startdate");
  public static final String SINGLETASK_STARTDATE_LOWERTHAN_ENDDATE = getText("singletask.startdate.lowerthan.enddate");
  public static final String PROJECTTASK_ENDDATE_GREATERTHAN_PROJECT = getText("projecttask.enddate.greaterthan.project");
  public static final String CONTEXT_ENDDATE_GREATERTHAN_STARTDATE = getText("context.enddate.greaterthan.startdate");
  public static final String SINGLETASK_DURATION_MIN = getText("singletask.duration.min");
  public static final String PROJECTTASK_STARTDATE_GREATERTHAN_CONTEXT = getText("projecttask.startdate.greaterthan.context");
  public static final String CONTEXT_ENDDATE_NULL = getText("context.enddate.null");
  public static final String PROJECT_ENDDATE_NULL = getText("project.enddate.null");
  public static final String PROJECTTASK_STARTDATE_LOWERTHAN_CONTEXT = getText("projecttask.startdate.lowerthan.context");
  public static final String ENTITY_NAME = getText("entity.name");
  public static final String SINGLETASK_DURATION_MAX = getText("singletask.duration.max");
  public static final String PROJECTTASK_ENDDATE_LOWERTHAN_CONTEXT = getText("projecttask.enddate.lowerthan.context");
  public static final String PROJECTTASK_STARTDATE_LOWERTHAN_PROJECT = getText("projecttask.startdate.lowerthan.project");
  /**
   * Unlike its neighbours, this key carries a trailing dates segment that the constant name lacks.
   */
  public static final String CALENDAR_AVAILABILITIES = getText("calendar.availabilities.dates");
}
