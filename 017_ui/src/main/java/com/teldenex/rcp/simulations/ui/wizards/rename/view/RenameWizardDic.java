/*
 * Holds the rename wizard's user-facing strings as public constants, each read once from a
 * resource bundle when the class is initialized. Being abstract, with only static members, it is
 * never instantiated.
 */
package com.teldenex.rcp.simulations.ui.wizards.rename.view;

import java.util.ResourceBundle;

/**
 * Dictionary
 */
public abstract class RenameWizardDic {

    /**
     * Static fields initialize in textual order, so the bundle must be declared before the
     * constants below. Otherwise getText would see a null bundle. getBundle with no locale
     * argument uses the default locale.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/wizards.rename/view/renameWizardDic");

    /**
     * getString throws MissingResourceException for an absent key. During static initialization,
     * that leaves the whole class unusable.
     */
    private static String getText(String key) {
        return bundle.getString(key);
    }
    
    // GUI

    public static final String WIZARD_RENAME_TITLE = getText("wizard.rename.title");

    public static final String WIZARD_RENAME_NAME_LABEL = getText("wizard.rename.name.label");

    public static final String WIZARD_RENAME_DESC_LABEL = getText("wizard.rename.desc.label");
    
    public static final String WIZARD_RENAME_DESTINATION_LABEL = getText("wizard.rename.destination.label");

    public static final String WIZARD_RENAME_DESTINATION_BROWSE_BUTTON = getText("wizard.rename.destination.browse.button");

    public static final String WIZARD_RENAME_PAGE_TITLE = getText("wizard.rename.page.title");

    public static final String WIZARD_RENAME_PAGE_MESSAGE = getText("wizard.rename.page.message");

    public static final String WIZARD_RENAME_NAME_FIELD_TOOLTIP = getText("wizard.rename.name.field.tooltip");

    public static final String WIZARD_RENAME_DESC_FIELD_TOOLTIP = getText("wizard.rename.desc.field.tooltip");
    
    public static final String WIZARD_RENAME_DESTINATION_FIELD_TOOLTIP = getText("wizard.rename.destination.field.tooltip");

    public static final String WIZARD_RENAME_DESTINATION_BROWSE_BUTTON_TOOLTIP = getText("wizard.rename.destination.browse.button.tooltip");

    // ERRORS
    
    public static final String WIZARD_RENAME_PAGE_PROBLEM_NAME_EMPTY = getText("wizard.rename.page.problem.name.empty");

    public static final String WIZARD_RENAME_PAGE_PROBLEM_DESTINATION_EMPTY = getText("wizard.rename.page.problem.destination.empty");

}
