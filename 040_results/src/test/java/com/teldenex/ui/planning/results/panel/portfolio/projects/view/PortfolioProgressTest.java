/*
 * Checks that the Projects portfolio panel still builds its chart of all projects once a second
 * project exists and the panel's model is replaced by one from a new scheduling run. The test
 * installs a product proxy on TeldeNex, adds the project, builds the panel in a shell, and sets
 * two models in turn before reading the chart.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.view;

import static org.junit.Assert.assertNotNull;

import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.planning.results.PlannedRun;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The Projects portfolio of a two-project simulation after a second planning run: the chart of all
 * projects is built from that run's planner.
 */
public class PortfolioProgressTest {

	@Test
	public void showsAllProjectsAfterASecondRun() throws Exception {
		PlannedRun run = new PlannedRun();
		// The proxy answers FALSE to each boolean method of Product and null to any other one.
		PlannedRun.setStatic(TeldeNex.class, "product", Proxy.newProxyInstance(Product.class.getClassLoader(),
				new Class<?>[] { Product.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
		// Adds a second project, named Other, under the simulation's projects, so the chart has
		// two projects to show.
		ProjectTask other = run.mm.getTaskFactory().createProject(run.sim.getProjects());
		other.setName("Other");
		Shell shell = new Shell();
		PortfolioProgress panel = new PortfolioProgress(shell, SWT.NONE);
		panel.setModel(new PortfolioProgressModel(run.planner));
		// The replacing model wraps the planner of a new job run from the progress session at the
		// base date; the chart is checked only after this second setModel.
		panel.setModel(new PortfolioProgressModel(run.sim.createResourceSchedulingJob(run.sim.getProgressSession(run.sim.getBaseDate())).execute()));

		// A null chart here would mean the multi-project composite built nothing for the second
		// model.
		assertNotNull(panel.getMultiProjectProgressComposite().getChart());
		shell.dispose();
	}
}
