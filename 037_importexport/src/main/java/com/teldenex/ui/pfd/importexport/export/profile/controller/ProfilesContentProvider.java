package com.teldenex.ui.pfd.importexport.export.profile.controller;

import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Table content provider of the export profiles: the rows are the profiles of the wizard model, in
 * the manager's order.
 */
public class ProfilesContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof ExportPFDWizardModel) {
			return ((ExportPFDWizardModel) inputElement).getProfiles().toArray();
		}
		return new Object[0];
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
