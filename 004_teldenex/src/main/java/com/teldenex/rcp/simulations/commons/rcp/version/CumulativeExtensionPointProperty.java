/*
 * Names extension points whose contributions are gathered from every contributing plug-in. Each
 * constant pairs an extension point with a path of element names whose last entry is the attribute
 * naming the class to create. All calls go through one shared ExtensionPointRetriever.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

import java.util.List;

public enum CumulativeExtensionPointProperty {

    SKILL_ACTIONS(ExtensionPoint.ACTIONS, "Skill", "Action", "class"),                                  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    SCHEDULING_OPTIONS_PROVIDER(ExtensionPoint.MODEL_CONFIG, "provider", "class"),
    ACTIVITIES_TAB_ITEMS(ExtensionPoint.ACTIVITIES_TAB_ITEMS,"tabItem", "class"),
    RESOURCES_TAB_MANAGER(ExtensionPoint.RESOURCES_TAB_MANAGER,"tabManager", "class"),
    ACTIVITIES_TAB_MANAGER(ExtensionPoint.ACTIVITIES_TAB_MANAGER,"tabManager", "class"),
    RESOURCES_TAB_ITEMS(ExtensionPoint.RESOURCES_TAB_ITEMS,"tabItem", "class"),
    INPUT_CURVES_TAB_ITEMS(ExtensionPoint.INPUT_CURVES_TAB_ITEMS, "tabItem", "class"),
    CONFIGURATION_PROJECTS_COLUMNS(ExtensionPoint.CONFIGURATION,"projects", "column", "class"),
    CONFIGURATION_RESOURCES_COLUMNS(ExtensionPoint.CONFIGURATION,"resources", "column", "class"),
    PLAN_DETAILS_TAB_ITEMS(ExtensionPoint.PLAN_DETAILS_TAB_ITEMS, "tabItem", "class");

    static private final ExtensionPointRetriever RETRIEVER = new ExtensionPointRetriever();
    private final ExtensionPoint ep;
    private final String[] path;

    private CumulativeExtensionPointProperty(ExtensionPoint ep, String... path) {
        this.ep = ep;
        this.path = path;
    }

    /**
     * Objects come ordered by version, EXPRESS first. An element that fails to instantiate is
     * logged and skipped, and a result not of type clazz raises IllegalArgumentException.
     */
    public <E> List<E> retrieveObjects(Class<E> clazz) throws MissingPlatformException {
        return RETRIEVER.retrieveObjects(clazz, ep, path);
    }

    /**
     * objects is readable through ExtensionPointRetriever.getInitData only while the extensions
     * are being created.
     */
    public <E> List<E> retrieveObjects(Class<E> clazz, Object[] objects) throws MissingPlatformException {
        return RETRIEVER.retrieveObjects(clazz, ep, objects, path);
    }

    /**
     * Checks whether any element is registered under the extension point at all, not only along
     * this path.
     */
    public boolean isExtensions() {
        return RETRIEVER.isExtensions(ep);
    }
}
