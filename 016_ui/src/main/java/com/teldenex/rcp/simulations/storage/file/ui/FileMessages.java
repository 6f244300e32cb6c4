/*
 * Loads localized UI texts for the file commands and dialogs from the resource bundle
 * "fileMessages" in this class's own package, once, when the class is first used. Each public
 * constant is filled from one key at class initialization, so the texts are fixed for the current
 * locale for the life of the class.
 */
package com.teldenex.rcp.simulations.storage.file.ui;

import java.util.ResourceBundle;

public abstract class FileMessages {

	/**
	 * Must stay above the constants: static initializers run in source order, so each getText call
	 * below reads this field only after the bundle is loaded. If no bundle matches the name, class
	 * initialization fails with a MissingResourceException.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle(FileMessages.class.getPackage().getName() + ".fileMessages");

	/**
	 * ResourceBundle.getString throws MissingResourceException for an unknown key, and every
	 * caller runs during static initialization. A single missing or misspelled key therefore makes
	 * the whole class fail to load rather than yield one blank text.
	 */
	private static String getText(String key) {
		return bundle.getString(key);
	}

	public static final String PROGRESS_FILE_OPEN = getText("progress.file.open"); //$NON-NLS-1$
	public static final String FILE_EXPORT = getText("file.export"); //$NON-NLS-1$

	public static final String DIALOG_ERROR = getText("dialog.error"); //$NON-NLS-1$
	public static final String DIALOG_NEW_FILE = getText("dialog.new.file"); //$NON-NLS-1$
	public static final String DIALOG_YES = getText("dialog.yes"); //$NON-NLS-1$
	public static final String DIALOG_FILE_INVALID = getText("dialog.file.invalid"); //$NON-NLS-1$
	public static final String DIALOG_FILE_WRITE_ERROR = getText("dialog.file.write.error"); //$NON-NLS-1$
	public static final String DIALOG_FILE_INEXISTENT = getText("dialog.file.inexistent"); //$NON-NLS-1$

	public static final String FILE_EXAMPLE_OPEN = getText("file.example.open"); //$NON-NLS-1$
	public static final String FILE_OPEN = getText("file.open"); //$NON-NLS-1$
	public static final String DIALOG_NO = getText("dialog.no"); //$NON-NLS-1$
	public static final String DIALOG_FILE_NOT_SAVED = getText("dialog.file.not.saved"); //$NON-NLS-1$
	public static final String DIALOG_CANCEL = getText("dialog.cancel"); //$NON-NLS-1$

	public static final String FILE_DETAIL_NEW = getText("file.detail.new"); //$NON-NLS-1$
	public static final String DIALOG_FILE_ALREADY_EXISTS = getText("dialog.file.already.exists"); //$NON-NLS-1$
	public static final String DIALOG_FILE_SAVING_PROGRESS = getText("dialog.file.saving.progress"); //$NON-NLS-1$

	public static final String DIALOG_LAST_FILE_LOAD = getText("dialog.last.file.load"); //$NON-NLS-1$
	public static final String FILE_LAST_OPEN = getText("file.last.open"); //$NON-NLS-1$

	public static final String FILE_SAVE_AS = getText("file.save.as"); //$NON-NLS-1$
	public static final String FILE_DETAIL_LAST_OPEN = getText("file.detail.last.open"); //$NON-NLS-1$
	public static final String FILE_SAVE = getText("file.save"); //$NON-NLS-1$
	public static final String FILE_NEW = getText("file.new"); //$NON-NLS-1$
	public static final String DIALOG_FILE_SAVE = getText("dialog.file.save"); //$NON-NLS-1$
	public static final String FILE_DETAIL_EXAMPLE_OPEN = getText("file.detail.example.open"); //$NON-NLS-1$
	public static final String FILE_DETAIL_OPEN = getText("file.detail.open"); //$NON-NLS-1$
	public static final String DIALOG_CONFIRM = getText("dialog.confirm"); //$NON-NLS-1$
	public static final String DIALOG_OK = getText("dialog.ok"); //$NON-NLS-1$
	public static final String FILE_IMPORT = getText("file.import"); //$NON-NLS-1$

}
