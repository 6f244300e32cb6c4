/*
 * Covers the resources navigator in two tests. In the first, its filter model creates a group
 * under the root and a resource under that group. The in-place editing support then renames the
 * resource, DeleterManager deletes it, and a new tree model built over the same simulation shows
 * what is left. In the second, a controller is given two models in turn, and a global deletion
 * event fired afterwards must reach it exactly once.
 */
package com.teldenex.ui.resource.panel.navigator.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.deleter.DeleterManager;
import com.teldenex.ui.resource.panel.navigator.model.ResourceTreeViewerModel;
import com.teldenex.ui.resource.panel.navigator.model.ResourcesFilterModel;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The resources navigator's jobs: its model creates a group and a resource under the root, its
 * in-place editor renames the resource, the delete step removes it, and its tree shows what is left.
 */
public class ResourcesNavigatorTest {

	@Test
	public void resourceIsCreatedRenamedAndDeleted() throws Exception {
		// The manager is a static instance, so clearAll at the next step is needed to drop what
		// earlier tests left in it.
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ResourcesFilterModel model = new ResourcesFilterModel(sim);
		Resource root = sim.getResources();
		ResourceGroup team = model.createResourceGroup(root);
		ResourceSet ann = model.createResourceSet(team);
		assertEquals(team, ann.getParent());

		Shell shell = new Shell();
		try {
			// The name is given with spaces around it and stored as "Ann", so setValue trims the
			// text.
			new ResourcesFilterEditingSupport(new TreeViewer(shell)).setValue(ann, " Ann ");
			assertEquals("Ann", ann.getName());

			// A second resource under the root means the root keeps two children, the group and
			// this resource, once Ann is gone.
			model.createResourceSet(root);
			// The shell parents any dialog the deletion opens; delete must return true for the
			// counts below to hold.
			assertTrue(DeleterManager.delete(ann, shell));
		} finally {
			shell.dispose();
		}
		// The tree model is built after the shell is disposed, from the simulation alone.
		ResourceTreeViewerModel tree = new ResourceTreeViewerModel(sim);
		assertEquals(root, tree.getRoots().get(0));
		ITreeContentProvider content = (ITreeContentProvider) tree.getContentProvider();
		// The root's two children are the group from createResourceGroup and the resource created
		// directly under the root.
		assertEquals(2, content.getChildren(root).length);
		// The group is empty, since Ann, its only resource, was deleted.
		assertArrayEquals(new Object[0], content.getChildren(team));
	}

	/**
	 * A second model (another simulation opened) keeps the navigator listening to resource events
	 * from the other views.
	 */
	@Test
	public void secondModelStillHearsResourceEvents() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		// A one-element array lets the anonymous subclass count through a final local.
		final int[] deletions = { 0 };
		// The override only counts deletion events, so the test sees how often the controller is
		// notified.
		ResourcesFilterController navigator = new ResourcesFilterController(null) {
			public void objectDeleted(DeletionEvent event) {
				deletions[0]++;
			}
		};
		// Setting a model twice matches a second simulation being opened; with a count of exactly
		// one, the controller must still listen after the second call and must not be registered
		// twice.
		navigator.setModel(new ResourcesFilterModel(sim));
		navigator.setModel(new ResourcesFilterModel(sim));

		// The event names the simulation's root resources and comes from the resource manager's
		// id, as a deletion made in another view would.
		EventDispatcher.getInstance().fireGlobalEvent(
				new DeletionEvent("com.teldenex.ui.resource.panel.manager", sim, sim.getResources()));
		// Runs every pending display event until none is left, so any delivery queued on the
		// display has reached the controller before the count is read.
		while (Display.getDefault().readAndDispatch()) {
		}
		// Unregistering comes before the assertion, so the controller is removed even when the
		// count is wrong.
		navigator.unregister();
		// A count of zero would mean the second setModel stopped the listening; a count of two
		// would mean a double registration.
		assertEquals(1, deletions[0]);
	}
}
