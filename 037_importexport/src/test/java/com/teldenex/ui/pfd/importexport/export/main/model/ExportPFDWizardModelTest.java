/*
 * Checks that after two profiles are added and the first is removed, a third one added still
 * leaves the profiles valid.
 */
package com.teldenex.ui.pfd.importexport.export.main.model;

import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;

import org.junit.Test;

/**
 * The profiles of File > Export > Objects to .pfd files.
 */
public class ExportPFDWizardModelTest {

	@Test
	public void aProfileAddedAfterADeletionTakesAFreeName() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// The model manager is reset, and a base and context are created, before the wizard model
		// is built. This gives the test a fresh simulation.
		mm.getUtilities().clearAll();
		mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ExportPFDWizardModel model = new ExportPFDWizardModel();
		model.addProfile();
		model.addProfile();
		// subList(0, 1) removes only the first profile, so the second one keeps its name while the
		// next one is added.
		model.removeProfiles(model.getProfiles().subList(0, 1));
		model.addProfile();
		assertTrue(model.isProfilesValid());
	}
}
