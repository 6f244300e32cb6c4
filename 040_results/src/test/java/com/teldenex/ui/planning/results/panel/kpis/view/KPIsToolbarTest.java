/*
 * Checks that the KPIs panel, after its model is replaced by one built from a second scheduling
 * run, applies the toolbar's Apply to that second model only. The test installs a product proxy on
 * TeldeNex and builds the panel in a shell. It then sets two models in turn, fires a selection on
 * the Apply button of each toolbar child, and reads back which model received an interval.
 */
package com.teldenex.ui.planning.results.panel.kpis.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.planning.results.PlannedRun;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The KPIs panel after a second planning run: Apply works on the KPIs of the run the panel shows.
 */
public class KPIsToolbarTest {

	@Test
	public void applyAfterASecondRunTakesThatRunsKPIs() throws Exception {
		PlannedRun run = new PlannedRun();
		// The proxy answers FALSE to every boolean method of Product and null to every other one;
		// it is written to TeldeNex's static product field before the panel is built.
		PlannedRun.setStatic(TeldeNex.class, "product", Proxy.newProxyInstance(Product.class.getClassLoader(),
				new Class<?>[] { Product.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
		Shell shell = new Shell();
		KPIsComposite panel = new KPIsComposite(shell, SWT.NONE);
		KPIsModel first = new KPIsModel(run.planner);
		panel.setModel(first);
		// The second model wraps the planner of a new scheduling job, run from the simulation's
		// progress session at its base date.
		KPIsModel second = new KPIsModel(run.sim.createResourceSchedulingJob(run.sim.getProgressSession(run.sim.getBaseDate())).execute());
		panel.setModel(second);

		// Apply is pressed by sending a Selection event straight to the button; if no child were a
		// KPIsToolbarComposite, nothing would fire and the first assertion would fail.
		for (Control child : panel.getChildren())
			if (child instanceof KPIsToolbarComposite)
				((KPIsToolbarComposite) child).getApplyButton().notifyListeners(SWT.Selection, new Event());
		// The interval Apply validated is set on the second run's KPIs, which the panel then redraws
		assertNotNull(second.getInterval());
		// The replaced model must stay without an interval, so Apply cannot have reached it.
		assertNull(first.getInterval());
		shell.dispose();
	}
}
