package com.teldenex.ui.gantt.curves.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The resources' capacity curves panel model, over the resource root as the panel first shows
 * it: one curve resource per resource, each with its capacity over the simulation's interval.
 */
public class InputCurvesModelTest {

	@Test
	public void rootAndItsResourcesHaveCapacityCurves() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.setName("Ann");

		InputCModel model = new InputCModel(sim, Collections.<Resource> singletonList(sim.getResources()));
		ICResource root = model.getResources().get(0);
		ICResource cAnn = root.getChildren().get(0);
		assertEquals("Ann", cAnn.getName());
		assertEquals(sim.getDefaultSchedulingInterval(), model.getInterval());
		assertTrue(cAnn.getIdealCapacityCurve().sum().getVolume() > 0);

		// releasing a model leaves the caller's list alone; an empty model filters to an empty one
		List<Resource> roots = new ArrayList<Resource>(Collections.singletonList(sim.getResources()));
		new InputCModel(sim, roots).unReference();
		assertEquals(1, roots.size());
		assertTrue(new InputCModel(sim, new ArrayList<Resource>()).filter(null).getResources().isEmpty());
	}
}
