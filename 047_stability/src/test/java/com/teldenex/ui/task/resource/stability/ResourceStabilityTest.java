/*
 * Tests the resource stability controller against a proxy view that records the last value each
 * setter receives. It also checks the real detail composite on a task's percentage and the
 * decorator's icons for a task and a project. The controller reads the task through
 * ResourceStabilityDetailModel when its model is set, and its setters write to the task and push
 * normalized values back to the view.
 */
package com.teldenex.ui.task.resource.stability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.resource.stability.details.controller.ResourceStabilityController;
import com.teldenex.ui.task.resource.stability.details.model.ResourceStabilityDetailModel;
import com.teldenex.ui.task.resource.stability.details.view.IResourceStabilityDetailComposite;
import com.teldenex.ui.task.resource.stability.details.view.ResourceStabilityDetailComposite;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The resource stability panel of a task: its controller shows the task's type, name and settings
 * and writes the user's choices to the task (a ratio above 100 is capped); the task manager's
 * decorator marks a task without stability and a project with it.
 */
public class ResourceStabilityTest {

	@Test
	public void panelShowsAndSetsTheTaskStabilityAndTheDecoratorMarksIt() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask code = mm.getTaskFactory().createSingleTask(project);
		code.setName("Code");
		code.setResourceStability(true);

		// The panel's view: the last value each setter received
		final Map<String, Object> shown = new HashMap<String, Object>();
		// The proxy skips calls without arguments. A one-argument call stores its value, and a
		// two-argument call stores "first [second]", so the type label "Task" with the name "Code"
		// becomes "Task [Code]". Every call answers null.
		IResourceStabilityDetailComposite view = (IResourceStabilityDetailComposite) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { IResourceStabilityDetailComposite.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (args != null)
							shown.put(method.getName(), args.length == 1 ? args[0] : args[0] + " [" + args[1] + "]");
						return null;
					}
				});
		ResourceStabilityController controller = new ResourceStabilityController(view);
		// Setting the model pushes the task's type, name and stability flag to the view.
		controller.setModel(new ResourceStabilityDetailModel(code));
		assertEquals("Task [Code]", shown.get("setTaskTypeLabel"));
		assertEquals(true, shown.get("setStabilizeResource"));

		// 150 is above the cap, so 100 is written both to the task and back to the view.
		controller.setDynamicImposePercent("150");
		assertEquals(100, code.getStabilityPercentage());
		assertEquals(100, shown.get("setPercentStabilize"));
		controller.setLagInDay("2");
		// A new model is built to show that the lag was stored on the task and not only in the
		// controller.
		assertEquals(2, new ResourceStabilityDetailModel(code).getLagInDay());
		controller.setStabilizeResource(false);
		assertFalse(code.isResourceStability());

		// The panel itself shows a one-digit ratio that the task holds
		code.setStabilityPercentage(5);
		ResourceStabilityDetailComposite panel = new ResourceStabilityDetailComposite(new Shell(Display.getDefault()), SWT.NONE);
		panel.setModel(new ResourceStabilityDetailModel(code));
		assertEquals("5", panel.getDynImposeText());

		// Icons are made on the UI thread
		Display.getDefault();
		DecoratorManager decorator = new DecoratorManager();
		// The stability flag of code was turned off above, so the task gets the no-stability icon.
		// A project without stability gets no icon at all (null), while a project with stability
		// gets the stability icon.
		assertEquals(TIcon.NO_STABILITY_RESOURCE.image(), decorator.getDecorator(code, 0));
		project.setResourceStability(true);
		assertEquals(TIcon.STABILITY_RESOURCE.image(), decorator.getDecorator(project, 0));
		project.setResourceStability(false);
		assertNull(decorator.getDecorator(project, 0));
	}
}
