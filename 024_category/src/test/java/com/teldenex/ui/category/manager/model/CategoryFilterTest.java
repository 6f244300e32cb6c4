/*
 * Builds a simulation with two resource sets, only one of them in a category, and runs that
 * category through the category manager model and then a ResourceManagerFilter. The filter's
 * boolean operator and filters are passed to the resource folder's getChildren, which must then
 * return only the set in the category. The model manager is a shared instance and is cleared
 * first.
 */
package com.teldenex.ui.category.manager.model;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.editors.ResourceManagerFilter;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The resources' categories filter: its tree offers the context's resource categories, and the
 * checked one, handed to the resource manager as its filter, keeps only the resources of that
 * category.
 */
public class CategoryFilterTest {

	@Test
	public void checkedCategoryKeepsItsResources() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Clears model objects left by earlier tests.
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		// The category is made in the context's resource category folder, which is what the
		// model's root offers.
		Category developers = mm.getCategoryFactory().createCategory((CategoryFolder) sim.getResourceCategories());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		// A second resource set with no category, which the filter must drop.
		mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.addCategory(developers);

		CategoryManagerResourceModel model = new CategoryManagerResourceModel(sim);
		TreeViewContentProvider content = (TreeViewContentProvider) model.getContentProvider();
		// The first root's only child is the new category.
		assertEquals(Arrays.asList(developers), Arrays.asList(content.getChildren(model.getRoots().get(0))));
		// The category is checked in the model and then read back, which gives the filter panel
		// its input.
		model.setCheckedElements(Arrays.asList(developers));

		// The reply to the resource manager's request, as the filter panel builds it
		ResourceManagerFilter filter = new ResourceManagerFilter();
		filter.addFilter((Category) model.getCheckedElements().get(0));
		// Only ann, which holds the category, remains.
		assertEquals(Collections.singletonList(ann),
				sim.getResources().getChildren(filter.getBooleanOperator(), filter.getFilters()));
	}
}
