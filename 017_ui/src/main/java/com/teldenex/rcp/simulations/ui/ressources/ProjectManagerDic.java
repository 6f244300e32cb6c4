/*
 * Loads the projectManagerDic bundle once during class initialization and exposes the project
 * manager's action labels as static strings. A missing bundle or key stops the class from
 * initializing.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class ProjectManagerDic {

    private static ResourceBundle bundle = ResourceBundle
            .getBundle("com/teldenex/rcp/simulations/ui/ressources/projectManagerDic");

  public static final String PROJECT_MANAGER_ACTION_CREATE_FOLDER = getText("project.manager.action.create.folder");

  public static final String PROJECT_MANAGER_ACTION_CREATE_PROJECT = getText("project.manager.action.create.project");

  public static final String PROJECT_MANAGER_ACTION_CREATE_TEMPLATE = getText("project.manager.action.create.template");
    
  /**
   * The key uses camel case, toFrom. Keys are case-sensitive, so tofrom would not match.
   */
  public static final String PROJECT_MANAGER_ACTION_TOFROM_TEMPLATE = getText("project.manager.action.toFrom.template");
    
  public static final String PROJECT_MANAGER_ACTION_TOFROM_TEMPLATE_SHORT = getText("project.manager.action.toFrom.template.short");    
    
  public static final String PROJECT_MANAGER_ACTION_HELP = getText("project.manager.action.help");
    
  public static final String PROJECT_MANAGER_ACTION_SORT = getText("project.manager.action.sort");      

  /**
   * The constant says COPYTO_CLIPBOARD, but the key is project.manager.action.clipboard.
   */
  public static final String PROJECT_MANAGER_ACTION_COPYTO_CLIPBOARD = getText("project.manager.action.clipboard");

  private static String getText(String key) {
    return bundle.getString(key);
  }  
}
