package com.teldenex.ui.resource.panel.manager.resource.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.deleter.DeleterManager;
import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.resource.panel.manager.resource.model.ResourceTreeTableManagerModel;
import com.teldenex.ui.resource.panel.manager.resource.view.ResourceTreeTableManager;
import com.teldenex.ui.resource.panel.navigator.model.ResourcesFilterModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The resource manager showing the resource selected in the navigator (its model's root), as the
 * navigator's selection sets it, when that resource is changed into another type or deleted.
 */
public class ResourceManagerShownResourceTest {

	private Context sim;
	private ResourceSet ann;
	private Shell shell;
	private ResourceTreeTableManagerController controller;

	@Before
	public void showAnn() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		// The manager's columns come from extensions and the product: an empty registry stands
		// for OSGi's, a product answering false and null for the descriptor
		Field product = TeldeNex.class.getDeclaredField("product");
		product.setAccessible(true);
		product.set(null, Proxy.newProxyInstance(Product.class.getClassLoader(), new Class<?>[] { Product.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
		// The actions ask the workbench for its active editor: a workbench not yet started has no
		// window
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object noWindow = unsafe.get(null).getClass().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), Workbench.class);
		Field workbench = Workbench.class.getDeclaredField("instance");
		workbench.setAccessible(true);
		workbench.set(null, noWindow);
		if (RegistryFactory.getRegistry() == null) {
			final IExtensionRegistry registry = RegistryFactory.createRegistry(null, this, this);
			RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
				public IExtensionRegistry getRegistry() {
					return registry;
				}
			});
		}
		shell = new Shell();
		controller = (ResourceTreeTableManagerController) new ResourceTreeTableManager(shell, SWT.NONE,
				new ResourceTreeTableManagerModel(ann)).getController();
	}

	@After
	public void dispose() {
		shell.dispose();
	}

	/**
	 * Change into a permanent resource from the navigator, then back into a resource: the manager
	 * takes each mute's update to the resource it became.
	 */
	@Test
	public void changeIntoShowsTheResourceItBecame() throws Exception {
		ResourcesFilterModel navigator = new ResourcesFilterModel(sim);
		Resource permanent = navigator.muteToPermanentResource(ann);
		assertTrue(permanent instanceof PermanentResource);
		controller.objectUpdated(mute(permanent));
		assertEquals(permanent, controller.getModel().getFirstRoot());

		Resource resource = navigator.muteToResourceAction((ResourceSet) permanent);
		assertTrue(resource instanceof ResourceSet);
		assertFalse(resource instanceof PermanentResource);
		controller.objectUpdated(mute(resource));
		assertEquals(resource, controller.getModel().getFirstRoot());
	}

	private PropertyUpdateEvent mute(Resource resource) {
		return new PropertyUpdateEvent("com.teldenex.ui.resource.panel.navigator", sim, resource,
				PropertyType.MUTE.toString(), "", "");
	}

	/**
	 * Delete: the tree still shows the deleted resource until the deletion event comes; the focus
	 * that the confirmation box gives back to the tree refreshes the actions before that.
	 */
	@Test
	public void deletedResourceIsNoSelectionForTheActions() throws Exception {
		controller.getView().getTreeViewer().setSelection(new StructuredSelection(ann));
		assertEquals(ann, controller.getSelectedResource());
		assertTrue(DeleterManager.delete(ann, shell));

		controller.getActionsFactory().refreshActions();
		assertNull(controller.getSelectedResource());
		assertFalse(controller.getActionsFactory().getDeleteAction().isEnabled());
	}
}
