/*
 * Holds the welcome screen's localized texts, file names and site URLs as string constants. Each
 * is read from the welcomeIntroDic resource bundle when the class is first used. All members are
 * static, so callers such as the browser intro and the start chooser read the constants directly.
 */
package com.teldenex.rcp.simulations.ui.intro;

import java.util.ResourceBundle;

public abstract class WelcomeIntroDic {

	/**
	 * Must stay above the constants: Java runs static initializers in text order, so getText would
	 * otherwise see a null bundle.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("com/teldenex/rcp/simulations/ui/intro/welcomeIntroDic");

	/**
	 * getString throws MissingResourceException for an absent key. During static initialization
	 * that makes the whole class fail to load, so every key below must exist in the bundle.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}

	/**
	 * Values are fixed at class load in the JVM's default locale; a later locale change does not
	 * update them.
	 */
	public static final String PROGRESS_FILE_OPEN = getText("progress.file.open");
	public static final String WEB_SITE = getText("web.site");
	public static final String WEB_SITE_EXPRESS = getText("web.site.express");
	public static final String SUPPORT_FORM_REQUIRED = getText("support.form.required");
	public static final String TOOL_ITEM_HOME_TOOLTIPTEXT = getText("tool.item.home.tooltiptext");
	public static final String HTML_PREVIOUS = getText("html.previous");
	public static final String TOOL_ITEM_HOME_SITE = getText("tool.item.home.site");
	public static final String SUPPORT_FORM_FIELD_MESSAGE = getText("support.form.field.message");
	public static final String TOOL_ITEM_LAST_FILE = getText("tool.item.last.file");
	public static final String HTML_NEXT = getText("html.next");
	public static final String WEB_SITE_FAQ = getText("web.site.faq");
	public static final String TOOL_ITEM_QUICK_START = getText("tool.item.quick.start");
	public static final String SUPPORT_FORM_FIELD_COMPANY = getText("support.form.field.company");
	public static final String FILE_EXAMPLE_OPEN = getText("file.example.open");
	public static final String FILE_OPEN = getText("file.open");
	public static final String TOOL_ITEM_HOME = getText("tool.item.home");
	public static final String FILE_LAST_VALUE = getText("file.last.value");
	public static final String TOOL_ITEM_SAMPLES = getText("tool.item.samples");
	public static final String TOOL_ITEM_GLOSSARY = getText("tool.item.glossary");
	public static final String LAST_FILE_OPENED_INFO_TITLE = getText("last.file.opened.info.title");
	public static final String FILE_DETAIL_NEW = getText("file.detail.new");
	public static final String START_MANAGER_TITLE = getText("start.manager.title");
	public static final String SUPPORT_FORM_FIELD_SUBJECT = getText("support.form.field.subject");
	public static final String FILE_INVALID = getText("file.invalid");
	public static final String SUPPORT_FORM_FIELD_FIRSTNAME = getText("support.form.field.firstname");
	public static final String TAB_WELCOME_NAME = getText("tab.welcome.name");
	public static final String SUPPORT_FORM_THANKS_MESSAGE = getText("support.form.thanks.message");
	public static final String SUPPORT_FORM_FIELD_EMAIL = getText("support.form.field.email");
	public static final String FILE_LAST_OPEN = getText("file.last.open");
	public static final String TOOL_ITEM_OPEN_EXAMPLE_FILE = getText("tool.item.open.example.file");
	public static final String SUPPORT_FORM_FIELD_LASTNAME = getText("support.form.field.lastname");
	public static final String SUPPORT_FORM_THANKS_TEXT = getText("support.form.thanks.text");
	public static final String FILE_GLOSSARY_PDF = getText("file.glossary.pdf");
	public static final String fILE_TEMPLATE_XLS = getText("file.template.xls");
	public static final String LAST_FILE_OPENED_INFO_OPEN_ACTION = getText("last.file.opened.info.open.action");
	public static final String FILE_DETAIL_LAST_OPEN = getText("file.detail.last.open");
	public static final String TOOL_ITEM_NEW_FILE = getText("tool.item.new.file");
	public static final String SUPPORT_FORM_INVALID_EMAIL = getText("support.form.invalid.email");
	public static final String FILE_NEW = getText("file.new");
	public static final String FILE_DETAIL_EXAMPLE_OPEN = getText("file.detail.example.open");
	public static final String FILE_DETAIL_OPEN = getText("file.detail.open");
	public static final String TAB_WELCOME_NAME_TOOLTIPTEXT = getText("tab.welcome.name.tooltiptext");
	public static final String VERSION_TRIAL_TEXT = getText("version.trial.text");
	public static final String TOOL_ITEM_METHODOLOGY = getText("tool.item.methodology");
	public static final String WEB_SITE_CONTACT = getText("web.site.contact");
	public static final String WEB_SITE_EXPRESS_CONTACT = getText("web.site.express.contact");
	public static final String TOOL_ITEM_OPEN_FILE = getText("tool.item.open.file");
	public static final String TOOL_ITEM_UPDATE = getText("tool.item.update");

	public static final String FILE_LAST_LABEL = getText("file.last.label");
}
