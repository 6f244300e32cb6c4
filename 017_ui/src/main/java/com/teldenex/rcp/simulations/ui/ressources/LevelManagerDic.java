/*
 * Loads UI strings for level sets, requirements and resources from one ResourceBundle when the
 * class is first used, and keeps each in a public static final String. Every constant is filled
 * once by getText during class initialization, so later edits to the properties file are not seen
 * by an already loaded class. Because bundle is declared above the constants, it is assigned
 * before any of them. If it were moved below them, getText would run with a null bundle. A missing
 * bundle or key throws during initialization and leaves the class unusable.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and serves only
 * as a holder of constants.
 */
public abstract class LevelManagerDic {


/**
 * getBundle resolves this base name against the default Locale at load time; a later change of the
 * default Locale does not reload these strings.
 */
private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/levelManagerDic");

/**
 * Each key below is passed verbatim to getString, which matches spelling and case exactly, so a
 * constant and its properties entry must change together.
 */
public static final String REQUIREMENTS_DEFAULT_COMBO_VALUE_TOOLTIPTEXT = getText("requirements.default.combo.value.tooltiptext");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_SAVE_TOOLTIPTEXT = getText("level.set.values.table.action.save.tooltiptext");
public static final String LEVEL_MANAGER_HELP = getText("level.manager.help");
public static final String LEVEL_SET_EXPLORER_ACTION_REMOVE_TOOLTIPTEXT = getText("level.set.explorer.action.remove.tooltiptext");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_UP_TOOLTIPTEXT = getText("level.set.values.table.action.up.tooltiptext");
public static final String REQUIREMENTS_DEFAULT_RADIO_VALUE = getText("requirements.default.radio.value");
public static final String LEVEL_SET_VALUES_TABLE_DESCRIPTION = getText("level.set.values.table.description");
public static final String LEVEL_SET_EXPLORER_TABLE_NAME = getText("level.set.explorer.table.name");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_NEW_TOOLTIPTEXT = getText("level.set.values.table.action.new.tooltiptext");
/**
 * A label and its tooltip, such as ADD and ADD_TOOLTIPTEXT, use separate keys; the tooltip is not
 * derived from the label, so each needs its own entry.
 */
public static final String LEVEL_SET_VALUES_TABLE_ACTION_ADD = getText("level.set.values.table.action.add");
/**
 * This key contains a capital H, and lookup is case-sensitive, so the properties file must hold it
 * exactly as written.
 */
public static final String LEVEL_SET_EXPLORER_ACTION_HELP_TOOLTIPTEXT = getText("level.set.explorer.action.Help.tooltiptext");
public static final String LEVEL_SET_EXPLORER_TAB_NAME = getText("level.set.explorer.tab.name");
public static final String LEVEL_SET_VALUES_TABLE_NUMBER_TOOLTIPTEXT = getText("level.set.values.table.number.tooltiptext");
public static final String LEVEL_SET_FORM_VALUES_CONSIGN = getText("level.set.form.values.consign");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_UP = getText("level.set.values.table.action.up");
public static final String LEVEL_SET_VALUES_TABLE_EFFICIENCY_TOOLTIPTEXT = getText("level.set.values.table.efficiency.tooltiptext");
public static final String RESOURCES_DEFAULT_COMBO_VALUE_TOOLTIPTEXT = getText("resources.default.combo.value.tooltiptext");
public static final String LEVEL_SET_FORM_VALUES_GROUP_CONSIGN = getText("level.set.form.values.group.consign");
public static final String LEVEL_MANAGER_SELECT_LEVEL_SET = getText("level.manager.select.level.set");
public static final String REQUIREMENTS_DEFAULT_COMBO_TO_TOOLTIPTEXT = getText("requirements.default.combo.to.tooltiptext");
public static final String LEVEL_SET_EXPLORER_TABLE_NAME_TOOLTIPTEXT = getText("level.set.explorer.table.name.tooltiptext");
public static final String LEVEL_SET_HIDE_BOTTOM_PANEL = getText("level.set.hide.bottom.panel");
public static final String REQUIREMENTS_DEFAULT_RANGE_FROM = getText("requirements.default.range.from");
public static final String RESOURCES_DEFAULT_VALUE_TOOLTIPTEXT = getText("resources.default.value.tooltiptext");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_REMOVE_TOOLTIPTEXT = getText("level.set.values.table.action.remove.tooltiptext");
public static final String LEVEL_SET_VALUES_TABLE_VALUE = getText("level.set.values.table.value");
public static final String RESOURCES_DEFAULT_TAB_NAME = getText("resources.default.tab.name");
public static final String RESOURCES_DEFAULT_VALUE = getText("resources.default.value");
public static final String REQUIREMENTS_DEFAULT_RADIO_ALL = getText("requirements.default.radio.all");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_DOWN_TOOLTIPTEXT = getText("level.set.values.table.action.down.tooltiptext");
public static final String REQUIREMENTS_DEFAULT_RADIO_RANGE = getText("requirements.default.radio.range");
public static final String REQUIREMENTS_DEFAULT_RADIO_VALUE_TOOLTIPTEXT = getText("requirements.default.radio.value.tooltiptext");
public static final String LEVEL_MANAGER_CURRENT_SELECTION = getText("level.manager.current.selection");
public static final String RESOURCES_DEFAULT_TAB_NAME_TOOLTIPTEXT = getText("resources.default.tab.name.tooltiptext");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_ADD_TOOLTIPTEXT = getText("level.set.values.table.action.add.tooltiptext");
public static final String LEVEL_MANAGER_TITLE = getText("level.manager.title");
public static final String LEVEL_SET_HIDE_LEFT_PANEL = getText("level.set.hide.left.panel");
public static final String LEVEL_SET_FORM_NAME = getText("level.set.form.name");
public static final String LEVEL_SET_VALUES_TABLE_NUMBER = getText("level.set.values.table.number");
public static final String REQUIREMENTS_DEFAULT_TAB_NAME_TOOLTIPTEXT = getText("requirements.default.tab.name.tooltiptext");
public static final String LEVEL_SET_EXPLORER_ACTION_NEW_TOOLTIPTEXT = getText("level.set.explorer.action.new.tooltiptext");
public static final String DEFAULT_GROUP_NAME = getText("default.group.name");
/**
 * The key here ends in tooltiptex and is looked up exactly as written.
 */
public static final String LEVEL_SET_EXPLORER_TAB_TOOLTIPTEX = getText("level.set.explorer.tab.tooltiptex");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_REMOVE = getText("level.set.values.table.action.remove");
public static final String LEVEL_SET_VALUES_TABLE_VALUE_TOOLTIPTEXT = getText("level.set.values.table.value.tooltiptext");
public static final String REQUIREMENTS_DEFAULT_RADIO_ALL_TOOLTIPTEXT = getText("requirements.default.radio.all.tooltiptext");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_HELP_TOOLTIPTEXT = getText("level.set.values.table.action.help.tooltiptext");
public static final String REQUIREMENTS_DEFAULT_RANGE_TO = getText("requirements.default.range.to");
public static final String LEVEL_SET_VALUES_TABLE_DESCRIPTION_TOOLTIPTEXT = getText("level.set.values.table.description.tooltiptext");
public static final String REQUIREMENTS_DEFAULT_TAB_NAME = getText("requirements.default.tab.name");
public static final String LEVEL_SET_VALUES_TABLE_EFFICIENCY = getText("level.set.values.table.efficiency");
public static final String LEVEL_SET_FORM_TEXT_TOOLTIPTEXT = getText("level.set.form.text.tooltiptext");
public static final String LEVEL_SET_VALUES_TABLE_ACTION_DOWN = getText("level.set.values.table.action.down");
public static final String REQUIREMENTS_DEFAULT_RADIO_RANGE_TOOLTIPTEXT = getText("requirements.default.radio.range.tooltiptext");
public static final String REQUIREMENTS_DEFAULT_COMBO_FROM_TOOLTIPTEXT = getText("requirements.default.combo.from.tooltiptext");

/**
 * Delegates to ResourceBundle.getString, which throws MissingResourceException for an unknown key
 * instead of returning null; thrown here during static initialization, it surfaces as
 * ExceptionInInitializerError on first use of the class.
 */
private static String getText(String key) {
    return bundle.getString(key);
  }


}
