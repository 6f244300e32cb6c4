/*
 * Provides the labels, column headers and tooltips of the resource details views, each fetched
 * once from the resourceDetailsDic bundle when the class initializes. The bundle is assigned first
 * because static initializers run in source order and every later constant calls getText on it. A
 * key absent from the bundle stops initialization with an error, and every later reference to the
 * class then fails as well.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class ResourceDetailsDic {

    private static ResourceBundle bundle = ResourceBundle
            .getBundle("com/teldenex/rcp/simulations/ui/ressources/resourceDetailsDic");

    public static final String QUANTITY_RESOURCE = getText("quantity.resource");

    public static final String NO_SELECTION = getText("no.selection");

    public static final String RESOURCE_CURRENT_LABEL = getText("resource.current.label");

    /**
     * This has the same constant name as in Messages but uses a different key,
     * action.copy.clipboard, read from a different bundle, so the two clipboard labels are
     * independent.
     */
    public static final String ACTION_COPY_TO_CLIPBOARD = getText("action.copy.clipboard");

    /**
     * Table columns use a label key plus a .tooltiptext key. Quantity, role name, role level and
     * efficiency all follow this pattern, each as two separate bundle entries.
     */
    public static final String TABLE_COLUMN_RESOURCE_QUANTITY = getText("table.column.resource.quantity");

    public static final String TABLE_COLUMN_RESOURCE_QUANTITY_TOOLTIPTEXT = getText("table.column.resource.quantity.tooltiptext");

    public static final String RESOURCE_HAS_DEFAULT_LEVEL = getText("resource.has.default.level");

    public static final String RESOURCE_SKILL_LEVEL_TOOLTIPTEXT = getText("resource.skill.level.tooltiptext");

    public static final String TABLE_COLUMN_RESOURCE_ROLE_NAME = getText("table.column.resource.role.name");

    public static final String TABLE_COLUMN_RESOURCE_ROLE_NAME_TOOLTIPTEXT = getText("table.column.resource.role.name.tooltiptext");

    public static final String TABLE_COLUMN_RESOURCE_ROLE_LEVEL = getText("table.column.resource.role.level");

    public static final String TABLE_COLUMN_RESOURCE_ROLE_LEVEL_TOOLTIPTEXT = getText("table.column.resource.role.level.tooltiptext");

    public static final String TABLE_COLUMN_RESOURCE_ROLE_EFFICIENCY = getText("table.column.resource.role.efficiency");

    public static final String TABLE_COLUMN_RESOURCE_ROLE_EFFICIENCY_TOOLTIPTEXT = getText("table.column.resource.role.efficiency.tooltiptext");

    /**
     * These short names for resource, skill, role, level and efficiency are separate keys from the
     * table column labels above, so the same word can be translated twice.
     */
    public static final String RESOURCE_NAME = getText("resource.name");

    public static final String SKILL_NAME = getText("skill.name");

    public static final String ROLE_NAME = getText("role.name");

    public static final String LEVEL_NAME = getText("level.name");

    public static final String EFFICIENCY_NAME = getText("efficiency.name");

    public static final String REQUIRED_QUANTITY_ROLE = getText("required.quantity.role");

    public static final String SKILL_COLUMN_TOOLTIPTEXT = getText("skill.column.tooltiptext");

    public static final String EFFICIENCY_RESOURCE_NAME = getText("efficiency.resource.name");

    public static final String RESOURCE_ROLE_NAME_TOOLTIPTEXT = getText("resource.role.name.tooltiptext");

    public static final String RESOURCE_ROLE_LEVEL_TOOLTIPTEXT = getText("resource.role.level.tooltiptext");

    public static final String COMPATIBLE_TASK_PATH = getText("compatible.task.path");

    public static final String COMPATIBLE_TASK_NAME_TOOLTIPTEXT = getText("compatible.task.name.tooltiptext");

    /**
     * The key toolbar.attributes.tooltiptext also appears in Messages, but each class opens its
     * own bundle, so the values are not shared.
     */
    public static final String TOOLBAR_ATTRIBUTES_TOOLTIPTEXT = getText("toolbar.attributes.tooltiptext");

    public static final String TOOLBAR_HELP_TOOLTIPTEXT = getText("toolbar.help.tooltiptext");

    public static final String ACTION_REFRESH_VIEW = getText("action.refresh.view");

    public static final String ACTION_FILTER_ATTRIBUTES = getText("action.filter.attributes");

    public static final String NO_LEVEL_SET = getText("no.level.set");

    private static String getText(String key) {
        return bundle.getString(key);
    }
}
