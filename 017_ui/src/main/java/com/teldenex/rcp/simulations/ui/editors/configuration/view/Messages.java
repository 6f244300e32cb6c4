/*
 * Loads one resource bundle for the default locale when the class initialises, and reads each
 * message constant from it by key. Static initialisers run in textual order, so the bundle field
 * must stay above the constants that read it. A key missing from the bundle makes getString throw
 * MissingResourceException during class initialisation. The class then fails with
 * ExceptionInInitializerError, and every constant becomes unusable. The class is abstract and has
 * only static members, so it is never instantiated.
 */
package com.teldenex.rcp.simulations.ui.editors.configuration.view;

import java.util.ResourceBundle;

public abstract class Messages {

	/**
	 * Looked up once; later changes to the default locale do not reload it.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/editors/configuration/view/messages");

	/**
	 * Throws MissingResourceException for an unknown key, not a default text.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}
	
	/**
	 * Each constant is fixed when the class first loads, so adding a constant also needs its key
	 * in the bundle.
	 */
	public static final String SCHEDULING_BUSY = getText("scheduling.busy");
	
	public static final String SCHEDULING_EXCEPTION = getText("scheduling.exception");
	
	public static final String SELECTIONS_TASKS = getText("selections.tasks");
	
	public static final String SELECTIONS_RESOURCES = getText("selections.resources");
	
	public static final String OPTIONS_UNIT = getText("options.unit");
	
	public static final String OPTIONS_TITLE = getText("options.title");
	
	public static final String DIAGNOSTICS_START = getText("diagnostics.start");
	
	public static final String OPTIONS_START = getText("options.start");
	
	public static final String OPTIONS_END = getText("options.end");
	
	public static final String SELECTIONS_TITLE = getText("selections.title");
	
	public static final String DIAGNOSTICS_TITLE = getText("diagnostics.title");
	
	public static final String LOG_COLUMN_PREFIX = getText("log.column.prefix");
	
	public static final String LOG_COLUMN_POSTFIX = getText("log.column.postfix");
	
	public static final String LOG_MESSAGE_ERROR = getText("log.message.error");
	
	public static final String LOG_MESSAGE = getText("log.message");
	
	public static final String OPTIONS_DATES_HELP_HEADER = getText("options.dates.help.header");
	
	public static final String OPTIONS_DATES_HELP = getText("options.dates.help");
	
	public static final String OPTIONS_GOALS_HELP_HEADER = getText("options.goals.help.header");
	
	public static final String OPTIONS_GOALS_HELP = getText("options.goals.help");
	
	public static final String OPTIONS_GRANULARITY_HELP = getText("options.granularity.help");
	
	/**
	 * The configuration error texts are separate keys, so each can be translated independently.
	 */
	public static final String CONFIGURATION_ERROR = getText("configuration.error"); 

	public static final String CONFIGURATION_ERROR_LF = getText("configuration.error.lf"); 

	public static final String CONFIGURATION_ERROR_VALIDATION = getText("configuration.error.validation"); 

	public static final String CONFIGURATION_ERROR_VALIDATION_SELECTION = getText("configuration.error.validation.selection"); 
	
	public static final String CONFIGURATION_ERROR_SELECTION = getText("configuration.error.selection"); 

	public static final String CONFIGURATION_ERROR_INVALID = getText("configuration.error.invalid");

	public static final String OK = getText("ok");
	
	public static final String CONTINUE = getText("continue");
	
	public static final String CONFIGURATION_EXCEPTION_VALIDATION = getText("configuration.exception.validation");


}
