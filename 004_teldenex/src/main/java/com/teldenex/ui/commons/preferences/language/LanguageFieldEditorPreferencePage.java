/*
 * Preference page that lets the user pick the UI language from a combo. On OK or Apply it stores
 * the chosen locale code under "language.pref" and then writes it into teldenex.ini through
 * TeldenexInitFileManager. The store must be saved before the ini update, because the ini value is
 * read back from the store.
 */
package com.teldenex.ui.commons.preferences.language;

import com.teldenex.rcp.simulations.commons.CommonsActivator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class LanguageFieldEditorPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Each row is a label/value pair as ComboFieldEditor expects: the first entry is the localized
	 * name shown, the second is the code stored. For example, choosing the French label stores
	 * "fr".
	 */
	private String[][] createTable() {
		final String[][] table = new String[4][2];
		table[0][0] = Messages.LanguageFieldEditorPreferencePage_english;
		table[0][1] = "en";
		
		table[1][0] = Messages.LanguageFieldEditorPreferencePage_french;
		table[1][1] = "fr";

		table[2][0] = Messages.LanguageFieldEditorPreferencePage_danish;
		table[2][1] = "da";
		
		table[3][0] = Messages.LanguageFieldEditorPreferencePage_chinese;
		table[3][1] = "zh";
		
		return table;
	}
	
	@Override
	protected void createFieldEditors() {
		final Composite c = getFieldEditorParent();
		if (c!=null) {
			addField(new ComboFieldEditor("language.pref", Messages.LanguageFieldEditorPreferencePage_language_text , createTable(), c));
		}
	}

	public void performApply() {
		// super.performOk stores the field editor values first. If that or the ini write fails,
		// the error message is shown; otherwise the confirmation message is shown.
		if (!super.performOk() || !saveInSystemFile(getPreferenceStore().getString("language.pref"))){
			MessageDialog.openInformation(getShell(), Messages.LanguageFieldEditorPreferencePage_error_title, Messages.LanguageFieldEditorPreferencePage_error_text);
		}else{
			MessageDialog.openInformation(getShell(), Messages.LanguageFieldEditorPreferencePage_title, Messages.LanguageFieldEditorPreferencePage_msg);
		}
	}

	@Override
	public boolean performOk() {
		if (!super.performOk()) {
			return false;
		}
		// A failed ini write only shows the error. The method still returns true, so the page
		// keeps the change in the preference store.
		if (!saveInSystemFile(getPreferenceStore().getString("language.pref"))) {
			MessageDialog.openInformation(getShell(), Messages.LanguageFieldEditorPreferencePage_error_title, Messages.LanguageFieldEditorPreferencePage_error_text);
		}
		return true;
	}
	
	private boolean saveInSystemFile(final String s){
		final TeldenexInitFileManager manager = TeldenexInitFileManager.getInstance();
		if (manager !=null){
			return manager.updateLanguage(getPreferenceStore().getString("language.pref"));
		}
		return false;
	}

	/**
	 * The combo loads from and saves to this store, the commons activator's preference store.
	 */
	public void init(IWorkbench workbench) {
		setPreferenceStore(CommonsActivator.getDefault().getPreferenceStore());
	}
}
