/*
 * Holds localized Gantt UI strings, each looked up once from the general resource bundle when the
 * class is first initialized, using the default locale at that moment. A missing bundle or key
 * makes ResourceBundle throw MissingResourceException, which fails class initialization, so every
 * key used here must exist in the properties file.
 */
package com.teldenex.ui.gantt;

import java.util.ResourceBundle;

public abstract class General {

	/**
	 * Must stay declared above the string constants: static initializers run in textual order, so
	 * a constant placed above this field would call getText while the bundle is still null and
	 * throw a NullPointerException.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/ui/gantt/general");

	private static String getText(String key) {
		return bundle.getString(key);
	}


	/**
	 * Values are fixed at class load, so a later change of locale does not update them, and each
	 * new constant needs a matching key in the bundle.
	 */
	public static final String GANTT_TOOLBAR_TOOLTIPS_SHOWHOLIDAYS = getText("gantt.toolbar.tooltips.showholidays");
	public static final String GANTT_MODEL_STATE_NOSTART_LINK_CONSTRAINT = getText("gantt.model.state.NOSTART_LINK_CONSTRAINT");
	public static final String GANTT_TOOLBAR_TOOLTIPS_ZOOMIN = getText("gantt.toolbar.tooltips.zoomin");
	public static final String GANTT_MODEL_STATE_DEFAULT = getText("gantt.model.state.DEFAULT");
	public static final String GANTT_TOOLBAR_TOOLTIPS_REFRESH = getText("gantt.toolbar.tooltips.refresh");
	public static final String GANTT_TOOLBAR_TOOLTIPS_SHOWTABLE = getText("gantt.toolbar.tooltips.showtable");
	public static final String GANTT_TOOLBAR_TOOLTIPS_SHOWSCHEDULES = getText("gantt.toolbar.tooltips.showschedules");
	public static final String GANTT_MODEL_STATE_NO_REQUIREMENT = getText("gantt.model.state.NO_REQUIREMENT");
	public static final String GANTT_MODEL_STATE_ISOVER = getText("gantt.model.state.ISOVER");
	public static final String GANTT_MODEL_STATE_NOSTART_NO_RESOURCE = getText("gantt.model.state.NOSTART_NO_RESOURCE");
	public static final String GANTT_TITLE_TASK = getText("gantt.title.task");
	public static final String GANTT_TOOLBAR_TOOLTIPS_TOMATRIX = getText("gantt.toolbar.tooltips.tomatrix");
	public static final String GANTT_TITLE_SIMULATION = getText("gantt.title.simulation");
	public static final String GANTT_TOOLBAR_TOOLTIPS_PRINT = getText("gantt.toolbar.tooltips.print");
	public static final String GANTT_TOOLBAR_TOOLTIPS_ZOOMOUT = getText("gantt.toolbar.tooltips.zoomout");
	public static final String GANTT_TOOLBAR_TOOLTIPS_ZOOMVALUE = getText("gantt.toolbar.tooltips.zoomvalue");
	public static final String GANTT_TOOLBAR_TOOLTIPS_DELETE = getText("gantt.toolbar.tooltips.delete");
	public static final String GANTT_TOOLBAR_TOOLTIPS_SHOWREQUIREMENTS = getText("gantt.toolbar.tooltips.showrequirements");
	public static final String GANTT_MODEL_STATE_ERROR = getText("gantt.model.state.ERROR");
	public static String GANTT_MODEL_STATE_NULL = getText("gantt.model.state.NULL");
	public static final String GANTT_MODEL_STATE_PARTIAL = getText("gantt.model.state.PARTIAL");
	public static final String GANTT_TOOLBAR_TOOLTIPS_SHOWCRITICALPATH = getText("gantt.toolbar.tooltips.showcriticalpath");
	public static final String GANTT_TOOLBAR_TOOLTIPS_MODE_SELECT = getText("gantt.toolbar.tooltips.mode.select");
	public static final String GANTT_TOOLBAR_TOOLTIPS_MODE_CREATE = getText("gantt.toolbar.tooltips.mode.create");
	public static final String GANTT_HELP = getText("gantt.help");
	public static final String GANTT_MODEL_STATE_ISPROGRESSED = getText("gantt.model.state.ISPROGRESSED");

}
