/*
 * Exposes the task panel's action labels, duration-mode names and problem-dialog texts as
 * constants read from the tasksResources bundle when the class is first initialized. Each value is
 * fetched once through getText and fixed for the life of the class.
 */
package com.teldenex.ui.task.panel.manager.res;

import java.util.ResourceBundle;

public abstract class TasksResources {

	/**
	 * Must stay above the constants, because static fields initialize in textual order and getText
	 * would otherwise meet a null bundle.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/ui/task/panel/manager/res/tasksResources");

	/**
	 * A key absent from the bundle throws MissingResourceException during class initialization, so
	 * any new constant needs its key added to the properties file.
	 */
	public static final String ACTION_CREATE_FOLDER = getText("action.create.folder");

	// Duration modes
	public static final String MODE_DURATION = getText("mode.duration");
	public static final String MODE_FREEZELOAD = getText("mode.freezeload");

	public static final String ACTION_CREATE_PROJECT = getText("action.create.project");
	/**
	 * The .short keys give a second text for the same action stem, beside the full one.
	 */
	public static final String ACTION_CREATE_PROJECT_SHORT = getText("action.create.project.short");
	public static final String UNLINK_PROBLEM_TITLE = getText("unlink.problem.title");
	public static final String ACTION_CREATE_MILESTONE = getText("action.create.milestone");
	public static final String ACTION_CREATE_MILESTONE_SHORT = getText("action.create.milestone.short");
	public static final String ACTION_DELETE = getText("action.delete");
	public static final String ACTION_PASTE = getText("action.paste");
	public static final String ACTION_CUT = getText("action.cut");
	public static final String ACTION_COPY = getText("action.copy");
	public static final String ACTION_GROUP_SORT = getText("action.group.sort");
	public static final String ACTION_GROUP_CLIPBOARD = getText("action.group.clipboard");
	public static final String ACTION_GROUP_WBS = getText("action.group.wbs");
	public static final String ACTION_GROUP_CHANGE = getText("action.group.change");
	/**
	 * The cycle.problem, link.problem and unlink.problem stems each have a title key; only
	 * cycle.problem also has a message key here.
	 */
	public static final String CYCLE_PROBLEM_TITLE = getText("cycle.problem.title");
	public static final String ACTION_LINK = getText("action.link");
	public static final String ACTION_RELOADDEFAULTS = getText("action.reloaddefaults");
	public static final String ACTION_MUTE_TO_MILESTONE = getText("action.mute.to.milestone");
	public static final String CYCLE_PROBLEM_MESSAGE = getText("cycle.problem.message");
	public static final String ACTION_CREATE_GROUP = getText("action.create.group");
	public static final String ACTION_CREATE_GROUP_SHORT = getText("action.create.group.short");
	public static final String ACTION_SHOWATTRIBUTES = getText("action.showattributes");
	public static final String ACTION_SHOWATTRIBUTES_SHORT = getText("action.showattributes.short");
	public static final String ACTION_UNLINK = getText("action.unlink");
	public static final String ACTION_OUTDENT = getText("action.outdent");
	public static final String ACTION_MUTE_TO = getText("action.mute.to");
	public static final String ACTION_PASTE_CANNOT = getText("action.paste.cannot");
	public static final String ACTION_CREATE_TASK = getText("action.create.task");
	public static final String ACTION_CREATE_TASK_SHORT = getText("action.create.task.short");
	public static final String ACTION_INDENT = getText("action.indent");
	public static final String LINK_PROBLEM_TITLE = getText("link.problem.title");
	public static final String ACTION_MUTE_TO_PROJECT = getText("action.mute.to.project");
	public static final String ACTION_MUTE_TO_TASK = getText("action.mute.to.task");
	public static final String ACTION_MUTE_TO_TASK_GROUP = getText("action.mute.to.task.group");
	/**
	 * Belongs with the mode.* keys, even though it sits apart from the two declared under the
	 * duration-modes heading.
	 */
	public static final String MODE_PERCENT = getText("mode.percent");
	public static final String ACTION_UPPER_MUTE = getText("action.upper.mute");
	public static final String ACTION_LOWER_MUTE = getText("action.lower.mute");

	/**
	 * Returns the stored text as is, with no formatting or fallback.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}

}
