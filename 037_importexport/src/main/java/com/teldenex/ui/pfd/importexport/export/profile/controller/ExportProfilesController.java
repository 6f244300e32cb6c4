package com.teldenex.ui.pfd.importexport.export.profile.controller;

import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;
import com.teldenex.ui.pfd.importexport.export.profile.view.ExportProfilesComposite;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Controller of the export profiles page: applies the user's changes to the wizard model, then
 * shows the profiles again and updates the page's completion and the remove button.
 */
public class ExportProfilesController {

	private final ExportProfilesComposite view;

	private ExportPFDWizardModel model;

	public ExportProfilesController(ExportProfilesComposite view) {
		this.view = view;
	}

	public void init(ExportPFDWizardModel model) {
		this.model = model;
		refresh();
	}

	/**
	 * Reloads the table from the model; the page is complete when there is at least one profile and
	 * all profiles are valid.
	 */
	public void refresh() {
		if (model != null) {
			view.setInput(model);
			view.setPageComplete(hasProfiles() && isProfilesValid());
		}
	}

	public void addProfile() {
		if (model != null) {
			model.addProfile();
			refresh();
		}
	}

	public void removeProfile(List<IProfileData> selection) {
		if (model != null) {
			model.removeProfiles(selection);
			refresh();
		}
	}

	public void cleanAll() {
		if (model != null) {
			model.cleanAll();
			refresh();
		}
	}

	/**
	 * The remove button is enabled only while some profile is selected.
	 */
	public void refreshActions(StructuredSelection selection) {
		view.setDeleteAction(selection != null && !selection.isEmpty());
	}

	/**
	 * Names of the given profiles, separated by ", ".
	 */
	public String getLabelsFromSelection(List<IProfileData> selection) {
		StringBuilder labels = new StringBuilder();
		for (IProfileData profile : selection) {
			if (labels.length() > 0) {
				labels.append(", "); //$NON-NLS-1$
			}
			labels.append(profile.getName());
		}
		return labels.toString();
	}

	public boolean isProfilesValid() {
		return model != null && model.isProfilesValid();
	}

	public boolean hasProfiles() {
		return model != null && model.hasProfiles();
	}
}
