/*
 * Lists the extension point identifiers the application reads, each constant holding the id passed
 * to the Eclipse extension registry. The property enums refer to these constants, and
 * ExtensionPointRetriever looks up configuration elements by the id field.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

public enum ExtensionPoint {

    CONFIGURATION_EDITOR("com.teldenex.rcp.simulations.editors.configuration"),    //$NON-NLS-1$
    DATA_HANDLER("com.teldenex.rcp.simulations.model.datahandler"),                //$NON-NLS-1$
    ACTIVITIES_TAB_ITEMS("com.teldenex.rcp.simulations.ui.activitiesTabItem"),          //$NON-NLS-1$
    RESOURCES_TAB_MANAGER("com.teldenex.rcp.simulations.ui.resourceTabManager"),
    ACTIVITIES_TAB_MANAGER("com.teldenex.rcp.simulations.ui.activityTabManager"),
    RESOURCES_TAB_ITEMS("com.teldenex.rcp.simulations.ui.resourcesTabItem"),
    EDITOR_HANDLER("com.teldenex.rcp.simulations.editors.initializer"),          //$NON-NLS-1$
    CONFIGURATION("com.teldenex.rcp.simulations.ui.configuration"),             //$NON-NLS-1$
    UPGRADE_SITE("com.teldenex.rcp.simulations.upgradesite"),  //$NON-NLS-1$
    GENERAL_OPTIONS("com.teldenex.rcp.simulations.general.options"),
    IMPORT_WIZARD("org.eclipse.ui.importWizards"),
    EXPORT_WIZARD("org.eclipse.ui.exportWizards"),
    INPUT_CURVES_TAB_ITEMS("com.teldenex.rcp.simulations.ui.inputCurves"),
    ACTIONS("com.teldenex.rcp.simulations.ui.actions"),
	WELCOME_EDITOR("com.teldenex.rcp.simulations.ui.intro.editor.welcome"),
	UPDATE_SITE("com.teldenex.rcp.simulations.updates"), //$NON-NLS-1$
    TASK_MANAGER_FINANCIAL_ELEMENTS("com.teldenex.rcp.ui.tm.financial.elements"), //$NON-NLS-1$
    HOME_MANAGER("com.teldenex.ui.home"), //$NON-NLS-1$
    PLAN_DETAILS_TAB_ITEMS("com.teldenex.plan.details.tab.item"),
    MODEL_CONFIG("com.teldenex.ui.model.config"); //$NON-NLS-1$

    /**
     * This is a separate instance from the ones in the property enums. The retriever keeps no
     * per-instance state, so any instance gives the same answers.
     */
    static private final ExtensionPointRetriever retriever = new ExtensionPointRetriever();

    /**
     * Read directly by ExtensionPointRetriever, which is in the same package, when it queries the
     * registry.
     */
    protected final String id;

    private ExtensionPoint(String id) {
        this.id = id;
    }
    

    /**
     * True when the registry holds at least one configuration element of any name for this id.
     */
    public boolean isExtensions() {
        return retriever.isExtensions(this);
    }
}
