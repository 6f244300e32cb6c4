/*
 * Shows one checkbox bound to the "video.isenabled" preference in the CommonsActivator store, and
 * FieldEditorPreferencePage handles loading, storing and defaults. The checkbox is editable only
 * when the current product supports videos, and Apply adds a restart notice.
 */
package com.teldenex.ui.commons.preferences.videos;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class VideoFieldEditorPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	@Override
	protected void createFieldEditors() {
		Composite p = getFieldEditorParent();
		// Without a field-editor parent the page shows no fields.
		if (p != null){
			BooleanFieldEditor isEnabled;
			isEnabled =	new BooleanFieldEditor("video.isenabled", Messages.VideoFieldEditorPreferencePage_enable, p);  //$NON-NLS-1$
			isEnabled.setEnabled(TeldeNex.getCurrentProduct().isVideos(), p);
			addField(isEnabled);
		}
	}


	public void init(IWorkbench workbench) {
		setPreferenceStore(CommonsActivator.getDefault().getPreferenceStore());
	}
	
	@Override
	protected void performApply() {
		// The superclass stores the field values first, so the notice follows the save.
		super.performApply();
		showDialogRestart();
	}

	private void showDialogRestart() {
		MessageDialog.openInformation(getShell(), Messages.VideoFieldEditorPreferencePage_title,
				Messages.VideoFieldEditorPreferencePage_msg);
	}
}
