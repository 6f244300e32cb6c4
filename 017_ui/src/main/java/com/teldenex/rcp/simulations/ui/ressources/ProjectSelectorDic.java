/*
 * Loads the projectSelectorDic bundle once and exposes the selector title and two mutation
 * messages as static strings; a missing bundle or key prevents the class from initializing.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class ProjectSelectorDic {

    private static ResourceBundle bundle = ResourceBundle
            .getBundle("com/teldenex/rcp/simulations/ui/ressources/projectSelectorDic");

    public static final String SELECTOR_TITLE = getText("selector.title");

    public static final String SELECTOR_MUTATION_MESSAGE = getText("selector.mutation.message");

    public static final String SELECTOR_MUTATION_PROBLEM_HIMSELF_PROJECT = getText("selector.mutation.problem.himself.project");

    private static String getText(String key) {
        return bundle.getString(key);
    }
}
