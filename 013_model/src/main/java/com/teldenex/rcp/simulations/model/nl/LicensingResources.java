/*
 * Loads licensing message texts from the licensing resource bundle into string constants once,
 * when the class initialises.
 */
package com.teldenex.rcp.simulations.model.nl;

import java.util.ResourceBundle;

/**
 * A set of constants to represent usage of licensing in application in a specific natural language.
 */
public abstract class LicensingResources {

  /**
   * Declared before the constants because static initialisers run in text order; placed below
   * them, getText would find bundle null. A missing bundle or key fails class initialisation.
   */
  private static ResourceBundle bundle = ResourceBundle.
    getBundle("com/teldenex/rcp/simulations/model/nl/licensing");

  private static String getText(String key) {
    return bundle.getString(key);
  }

  public static final String CREATE_TYPE_CONTEXT = getText("create.type.context");
  public static final String DELETE = getText("delete");
  public static final String CREATE_TYPE_TASK = getText("create.type.task");
  public static final String CREATE_TYPE_PROJECT = getText("create.type.project");
  public static final String CREATE_INTRO = getText("create.intro");
  public static final String CREATE_OUTRO = getText("create.outro");
  public static final String CREATE_TYPE_RESOURCE = getText("create.type.resource");

}
