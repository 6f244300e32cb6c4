/*
 * Loads the tasklinks bundle through java.util.ResourceBundle and exposes the links panel's column
 * headers, tooltips, group titles and action labels as constants, each resolved once when the
 * class is initialized.
 */
package com.teldenex.ui.task.panel.links.res;

import java.util.ResourceBundle;

public abstract class Tasklinks
{
    /**
     * Must stay declared above the constants: static initializers run in textual order, so a
     * constant placed above this field would call getText while bundle is still null.
     */
    private static ResourceBundle bundle = ResourceBundle
	    .getBundle("com/teldenex/ui/task/panel/links/res/tasklinks");

    public final static String ACTION_CREATE_PREDECESSOR_LINK =
	    getText("action.create.predecessor.link");
    public final static String ACTION_CREATE_SUCCESSOR_LINK =
	    getText("action.create.successor.link");
    public final static String ACTION_DELETE = getText("action.delete");
    public final static String ID_COLUMN_TOOLTIPTEXT =
	    getText("id.column.tooltiptext");
    public final static String LAG_COLUMN_NAME = getText("lag.column.name");
    public final static String ID_COLUMN_NAME = getText("id.column.name");
    public final static String TASK_NAME_COLUMN_NAME =
	    getText("task.name.column.name");
    public final static String PREDECESSOR_TASK_NAME_COLUMN_TOOLTIPTEXT =
	    getText("predecessor.task.name.column.tooltiptext");
    public final static String LAG_COLUMN_TOOLTIPTEXT =
	    getText("lag.column.tooltiptext");
    public final static String PREDECESSORS_GROUP_NAME =
	    getText("predecessors.group.name");
    public final static String SUCCESSOR_TASK_NAME_COLUMN_TOOLTIPTEXT =
	    getText("successor.task.name.column.tooltiptext");
    public final static String SUCCESSORS_GROUP_NAME =
	    getText("successors.group.name");
    public final static String TYPE_COLUMN_NAME = getText("type.column.name");
    public final static String TYPE_COLUMN_TOOLTIPTEXT =
	    getText("type.column.tooltiptext");

    private static String getText(String key)
    {
	// getString throws MissingResourceException for an absent key; during static initialization
	// that failure makes the whole class unusable, not just the one constant.
	return bundle.getString(key);
    }
}
