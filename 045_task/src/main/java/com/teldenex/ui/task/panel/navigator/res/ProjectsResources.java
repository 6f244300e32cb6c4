/*
 * Holds the localized projects and templates labels, read once from a resource bundle when the
 * class initializes.
 */
package com.teldenex.ui.task.panel.navigator.res;

import java.util.ResourceBundle;

public abstract class ProjectsResources {

    /**
     * Must stay above the constants, whose initializers read it.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/editors/project/manager/res/projectsResources");

    private static String getText(String key) {
        return bundle.getString(key);
    }

    public static final String PROJECTS = getText("projects");
    public static final String TEMPLATES = getText("templates");
}
