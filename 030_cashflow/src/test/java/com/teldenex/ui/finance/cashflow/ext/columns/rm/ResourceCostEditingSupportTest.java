/*
 * Drives ResourceCostEditingSupport directly without opening a cell editor. A TableViewer in a
 * plain Shell holds the resource; setValue stores text as its cost, and getValue reads it back as
 * a String. The round trip turns "1500" into "1600", since the only '5' is the hundreds digit. The
 * shell is disposed in finally.
 */
package com.teldenex.ui.finance.cashflow.ext.columns.rm;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Ann costs 1500 a month; in the cost cell the user changes the 5 into a 6: the new cost is kept.
 */
public class ResourceCostEditingSupportTest {

	@Test
	public void costChangedInTheCellIsSaved() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		Shell shell = new Shell();
		try {
			TableViewer viewer = new TableViewer(shell);
			viewer.setContentProvider(ArrayContentProvider.getInstance());
			viewer.setInput(new Object[] { ann });
			ResourceCostEditingSupport cost = new ResourceCostEditingSupport(viewer);
			cost.setValue(ann, "1500");

			// getValue has to return a String or the cast throws; from "1500", replacing each '5'
			// gives "1600".
			cost.setValue(ann, ((String) cost.getValue(ann)).replace('5', '6'));
			assertEquals(1600, ann.getCost().getCost());
		} finally {
			shell.dispose();
		}
	}
}
