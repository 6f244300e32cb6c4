/*
 * Names single-valued settings read from extension points: each constant pairs an extension point
 * with a path of element names whose last entry is the attribute to read. When several plug-ins
 * contribute, the shared ExtensionPointRetriever takes the element from the highest Version, so a
 * STANDARD contribution overrides a BASIC or EXPRESS one. A value can be read as text, converted
 * to int or boolean, or instantiated as an executable extension.
 */
package com.teldenex.rcp.simulations.commons.rcp.version;

public enum ExtensionPointProperty {

    DATA_HANDLER(ExtensionPoint.DATA_HANDLER, "dataHandler", "handlerClass"),   //$NON-NLS-1$ //$NON-NLS-2$
    EDITOR_INITIALIZER(ExtensionPoint.EDITOR_HANDLER, "manager", "class"),
    UPDATESITE_URL(ExtensionPoint.UPDATE_SITE,"updatesite","url"), //$NON-NLS-1$ //$NON-NLS-2$
    UPDATESITE_XML(ExtensionPoint.UPDATE_SITE,"updatesite","xml"), //$NON-NLS-1$ //$NON-NLS-2$
    UPDATESITE_BACKLEVEL(ExtensionPoint.UPDATE_SITE,"updatesite","backlevel_filter"), //$NON-NLS-1$ //$NON-NLS-2$
    UPDATESITE_ENVIRONMENT(ExtensionPoint.UPDATE_SITE,"updatesite","environment_filter"), //$NON-NLS-1$ //$NON-NLS-2$
    UPDATESITE_LABEL(ExtensionPoint.UPDATE_SITE,"updatesite","label"), //$NON-NLS-1$ //$NON-NLS-2$
    UPGRADE_SITE_URL(ExtensionPoint.UPGRADE_SITE,"site","url"), //$NON-NLS-1$   //$NON-NLS-2$
    CONFIGURATION_LAUNCHER(ExtensionPoint.CONFIGURATION,"launcher", "class"),
    CONFIGURATION_CONTROLLER(ExtensionPoint.CONFIGURATION,"controller", "class"),
	WELCOME_EDITOR(ExtensionPoint.WELCOME_EDITOR, "initializer", "class"),
    TASK_MANAGER_FINANCIAL_ELEMENTS(ExtensionPoint.TASK_MANAGER_FINANCIAL_ELEMENTS, "financialColumns", "class"),
    HOME_MANAGER(ExtensionPoint.HOME_MANAGER, "initializer", "class");

    static private final ExtensionPointRetriever RETRIEVER = new ExtensionPointRetriever();
    private final ExtensionPoint ep;
    private final String[] path;

    private ExtensionPointProperty(ExtensionPoint ep, String... path) {
        this.ep = ep;
        this.path = path;
    }

    /**
     * Returns null when no element matches the path or when the attribute is absent.
     */
    private String getPropertyValue() throws MissingPlatformException {
        return RETRIEVER.getStringValue(ep, path);
    }

    public String getStringValue() throws MissingPlatformException {
        return getPropertyValue();
    }

    public int getIntValue() throws MissingPlatformException {
        // A null or non-numeric value, such as "12a", makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(getPropertyValue());
    }

    public boolean getBooleanValue() throws MissingPlatformException {
        // Only "true" in any letter case gives true; null, "yes" or "1" all give false.
        return Boolean.valueOf(getPropertyValue());
    }

    public Object retrieveObject() throws MissingPlatformException {
        return RETRIEVER.retrieveObject(ep, path);
    }

    public <E> E retrieveObject(Class<E> clazz) throws MissingPlatformException {
        return RETRIEVER.retrieveObject(clazz, ep, path);
    }

    /**
     * objects is available through ExtensionPointRetriever.getInitData only during creation.
     */
    public <E> E retrieveObject(Class<E> clazz, Object... objects) throws MissingPlatformException {
        return RETRIEVER.retrieveObject(clazz, ep, objects, path);
    }

}
