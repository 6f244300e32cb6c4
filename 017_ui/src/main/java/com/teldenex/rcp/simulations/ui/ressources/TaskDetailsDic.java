/*
 * Loads one resource bundle of task-details texts once, when the class is initialised, and copies
 * each needed entry into a public constant through the private lookup. Java runs static
 * initialisers in textual order, so the bundle is ready before the first constant asks for a key.
 * Values come from the default locale at load time and stay fixed for the JVM's life. Because they
 * are computed by a method call, they are not compile-time constants, so callers read them at
 * runtime rather than inlining them.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

/**
 * Helper class to provide static Strings for each label of the TaskDetailsPanel.
 */
public abstract class TaskDetailsDic {
	
	/**
	 * Must stay declared above every constant: if moved below, the first getText call would see a
	 * null bundle and class initialisation would fail with a NullPointerException.
	 */
	private static ResourceBundle bundle = 
		ResourceBundle.getBundle
			("com/teldenex/rcp/simulations/ui/ressources/taskDetailsDic");
	
	/**
	 * A missing key throws MissingResourceException; since every call happens during static
	 * initialisation, that surfaces as an ExceptionInInitializerError and the whole class becomes
	 * unusable, so each key used here must exist in the bundle.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
//------------------------------------------------//
//---------------- TOOLBAR CONSTANTS -------------//
//------------------------------------------------//
	public static final String TOOLBAR_REFRESH_TOOLTIPTEXT = 
		getText("toolbar.refresh.tooltiptext");
	/**
	 * Each key is passed verbatim, so renaming a constant is harmless, but changing its key string
	 * needs the same change in the properties file.
	 */
	public static final String TOOLBAR_CLONE_TOOLTIPTEXT = 	
		getText("toolbar.clone.tooltiptext");
	public static final String TOOLBAR_DELETE_TOOLTIPTEXT = 	
		getText("toolbar.delete.tooltiptext");
	public static final String TOOLBAR_HELP_TOOLTIPTEXT = 	
		getText("toolbar.help.tooltiptext");

//------------------------------------------------//
//----------------- NAME CONSTANTS ----------------//
//------------------------------------------------//
	public static final String RESOURCE_NAME_TOOLTIPTEXT = 
		getText("resource.name.tooltiptext");
	/**
	 * Every entry in this group is a tooltip, looked up under a key ending in .tooltiptext.
	 */
	public static final String SKILL_NAME_TOOLTIPTEXT = 
		getText("skill.name.tooltiptext");
	public static final String REQUIRED_SKILL_NAME_TOOLTIPTEXT = 
		getText("required.skill.name.tooltiptext");
	public static final String ROLE_NAME_TOOLTIPTEXT = 
		getText("role.name.tooltiptext");
	public static final String REQUIRED_ROLE_NAME_TOOLTIPTEXT = 
		getText("required.role.name.tooltiptext");
	public static final String RANGE_NAME_TOOLTIPTEXT = 
		getText("range.name.tooltiptext");
	public static final String REQUIRED_RANGE_NAME_TOOLTIPTEXT = 
		getText("required.range.name.tooltiptext");
	public static final String LEVEL_SET_NAME_TOOLTIPTEXT = 
		getText("level.set.name.tooltiptext");
	public static final String LEVEL_NAME_TOOLTIPTEXT = 
		getText("level.name.tooltiptext");
	public static final String MIN_RESOURCE_QUANTITY_NAME_TOOLTIPTEXT = 
		getText("min.resource.quantity.name.tooltiptext");
	public static final String MAX_RESOURCE_QUANTITY_NAME_TOOLTIPTEXT = 
		getText("max.resource.quantity.name.tooltiptext");
	public static final String EFFICIENCY_NAME_TOOLTIPTEXT = 
		getText("efficiency.name.tooltiptext");
	public static final String REQUIRED_VALUE_NAME_TOOLTIPTEXT = 
		getText("required.value.name.tooltiptext");
	public static final String REQUIREMENT_NAME_TOOLTIPTEXT = 
		getText("requirement.name.tooltiptext");
	public static final String COMPATIBLE_RESOURCE_NAME_TOOLTIPTEXT = 
		getText("compatible.resource.name.tooltiptext");

//------------------------------------------------//
//--------------------------- TABLE CONSTANTS -----//
//------------------------------------------------//
	public static final String TABLE_COLUMN_REQUIREMENT_NAME_TOOLTIPTEXT = 
		getText("table.column.requirement.name.tooltiptext");
	/**
	 * Column headers come in pairs: the header key plus the same key with .tooltiptext appended,
	 * e.g. table.column.requirement.name and table.column.requirement.name.tooltiptext.
	 */
	public static final String TABLE_COLUMN_REQUIREMENT_NAME = 
		getText("table.column.requirement.name");
	public static final String TABLE_COLUMN_REQUIREMENT_QUANTITY_TOOLTIPTEXT = 
		getText("table.column.requirement.quantity.tooltiptext");
	public static final String TABLE_COLUMN_REQUIREMENT_QUANTITY = 
		getText("table.column.requirement.quantity");
	public static final String TABLE_COLUMN_REQUIREMENT_QUANTITY_MINIMUM_TOOLTIPTEXT = 
		getText("table.column.requirement.quantity.minimum.tooltiptext");
	public static final String TABLE_COLUMN_REQUIREMENT_QUANTITY_MINIMUM = 
		getText("table.column.requirement.quantity.minimum");
	public static final String TABLE_COLUMN_REQUIREMENT_QUANTITY_MAXIMUM_TOOLTIPTEXT = 
		getText("table.column.requirement.quantity.maximum.tooltiptext");
	public static final String TABLE_COLUMN_REQUIREMENT_QUANTITY_MAXIMUM = 
		getText("table.column.requirement.quantity.maximum");
	public static final String TABLE_COLUMN_REQUIREMENT_STEP_TOOLTIPTEXT = 
		getText("table.column.requirement.step.tooltiptext");
	public static final String TABLE_COLUMN_REQUIREMENT_STEP = 
		getText("table.column.requirement.step");
	/**
	 * Here the header is declared before its tooltip, the reverse of the pairs above; the order
	 * does not matter, since each constant reads only its own key.
	 */
	public static final String TABLE_COLUMN_REQUIREMENT_LEVEL = 
		getText("table.column.requirement.level");
	public static final String TABLE_COLUMN_REQUIREMENT_LEVEL_TOOLTIPTEXT = 
		getText("table.column.requirement.level.tooltiptext");
	public static final String RESOURCE_ROLE_LEVEL_TOOLTIPTEXT = 
		getText("resource.role.level.tooltiptext");
	public static final String RESOURCE_HAS_A_DEFAULT_LEVEL = 
		getText("resource.has.a.default.level");
	public static final String LEVEL_OF_RESOURCE = 
		getText("level.of.resource");

//------------------------------------------------//
//-------------- MATCHING RULE CONSTANTS ---------//
//------------------------------------------------//
	public static final String MATCHING_RULE_NORMAL = 
		getText("matching.rule.normal");
	/**
	 * The exclusive-imposed key is spelled as one word, exclusiveimposed, unlike the underscore in
	 * the constant name, so that exact spelling must match the bundle.
	 */
	public static final String MATCHING_RULE_EXCLUDED = 
		getText("matching.rule.excluded");
	public static final String MATCHING_RULE_IMPOSED = 
		getText("matching.rule.imposed");
	public static final String MATCHING_RULE_INCLUDED = 
		getText("matching.rule.included");
	public static final String MATCHING_RULE_EXCLUSIVE_IMPOSED = 
		getText("matching.rule.exclusiveimposed");
	public static final String RESOURCE_PATH = 
		getText("resource.path");
	
//------------------------------------------------//
//------------------- MODEL CONSTANTS ------------//
//------------------------------------------------//	
	public static final String RANGE_IS_SIMPLE = 
		getText("range.is.simple");
	/**
	 * Texts describing model states such as range and compatibility status; like all entries, they
	 * are looked up once and never refreshed.
	 */
	public static final String RANGE_IS_EMPTY = 
		getText("range.is.empty");	
	public static final String RESOURCE_NOT_FULL_COMPATIBLE = 
		getText("resource.not.full.compatible");
	public static final String RESOURCE_FULL_COMPATIBLE = 
		getText("resource.full.compatible");
	public static final String ALL_VALUES = 
		getText("all.values");
	
//------------------------------------------------//
//------------------- ACTION CONSTANTS -----------//
//------------------------------------------------//
	public static final String ACTION_NORMAL_MATCHING_RULE = 
		getText("action.normal.matching.rule");
	/**
	 * Action labels parallel the matching-rule labels above but use separate action.* keys, so the
	 * action text and the displayed rule name can differ.
	 */
	public static final String ACTION_EXCLUDE_MATCHING_RULE = 
		getText("action.exclude.matching.rule");
	public static final String ACTION_INCLUDE_MATCHING_RULE = 
		getText("action.include.matching.rule");
	public static final String ACTION_IMPOSE_MATCHING_RULE = 
		getText("action.impose.matching.rule");
	public static final String ACTION_EXCLUSIVE_IMPOSED_MATCHING_RULE = 
		getText("action.exclusiveimposed.matching.rule");
	public static final String CREATE_COMPATIBLE_RESOURCE = 
		getText("create.compatible.resource");
	
//------------------------------------------------//
//--------------------------- NLS ----------------//
//------------------------------------------------//
	public static final String SKILL_COLUMN_TOOLTIPTEXT = 
		getText("skill.column.tooltiptext");
	/**
	 * The remaining labels are looked up the same way; a missing one fails initialisation of the
	 * whole class, not just the absent label.
	 */
	public static final String REALLY_AVAILABLE_QUANTITY_RESOURCE = 
		getText("really.available.quantity.resource");
	public static final String RESOLVE_NO_LEVEL_SET = 
		getText("resolve.no.level.set");
	public static final String NO_LEVEL_SET = 
		getText("no.level.set");
	public static final String CURRENT_MATCHING_RULE = 
		getText("current.matching.rule");
	public static final String NO_DEFINED_RULE = 
		getText("no.defined.rule");
	public static final String TASK_CURRENT_LABEL = 
		getText("task.current.label");
	public static final String EFFORT_CURRENT_LABEL = 
		getText("effort.current.label");
	public static final String TOTAL_LOAD_CURRENT_LABEL = 
		getText("total.load.current.label");	
	public static final String NO_SELECTION = 
		getText("no.selection");
	}
