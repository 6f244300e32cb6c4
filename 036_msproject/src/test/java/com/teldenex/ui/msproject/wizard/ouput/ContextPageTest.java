package com.teldenex.ui.msproject.wizard.ouput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;

import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The simulation page of File > Export > MS Project XML file: the wizard dialog builds the page
 * before it hands the model over, and the simulation of the open editor is then selected.
 */
public class ContextPageTest {

	@Test
	public void simulationOfTheModelIsSelectedOnceTheModelIsGiven() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Shell shell = new Shell();
		try {
			ContextPage page = new ContextPage();
			page.createControl(shell);
			ExportModel model = new ExportModel();
			model.setContext(sim);
			page.setModel(model);
			assertTrue(page.isPageComplete());
			assertEquals(sim, model.getContext());
		} finally {
			shell.dispose();
		}
	}
}
