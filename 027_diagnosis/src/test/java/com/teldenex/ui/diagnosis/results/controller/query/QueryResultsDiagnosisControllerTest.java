/*
 * Builds a context with one task and no resource and runs a planning on it. It then gives a
 * QueryResultsDiagnosisComposite a model on a null context, followed by one on the planned
 * context. The assertions check that after the second setModel both the composite and its first
 * task combo are enabled. The CommonsActivator plugin field is replaced by reflection before any
 * widget is made, and the shell is disposed in finally even when an assertion fails.
 */
package com.teldenex.ui.diagnosis.results.controller.query;

import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.diagnosis.results.model.query.QueryResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.view.query.QueryResultsDiagnosisComposite;

import java.lang.reflect.Field;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.Duration;
import org.junit.Test;

/**
 * The questions of the results diagnosis: after a simulation without a planning, a planned
 * simulation without resources makes the first question usable again.
 */
public class QueryResultsDiagnosisControllerTest {

	@Test
	public void plannedSimulationWithoutResourcesEnablesTheFirstQuestion() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		SingleTask task = mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(sim.getProjects()));
		task.setName("Build");
		task.setStandardDuration(Duration.standardDays(2));
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		// The planner returned by the job is dropped; the test needs only the planning run on the
		// context.
		sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate())).execute();
		// the date pickers read the date format of the preferences
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		Shell shell = new Shell();
		try {
			QueryResultsDiagnosisComposite query = new QueryResultsDiagnosisComposite(shell, SWT.NONE);
			// The null-context model comes first, so the second call has to change what the first
			// one left in place.
			query.setModel(new QueryResultsDiagnosisModel(null));
			query.setModel(new QueryResultsDiagnosisModel(sim));
			assertTrue(query.getEnabled());
			// get(0) is the task combo of the first question.
			assertTrue(query.getTaskComboViewers().get(0).getCombo().getEnabled());
		} finally {
			shell.dispose();
		}
	}
}
