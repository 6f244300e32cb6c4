/*
 * Opens the efficiency coefficient editor dialog without blocking, edits or keeps its values, and
 * checks what OK saves and what the scheduler then does with it. Each test builds a context from
 * the ModelManager and gives an EfficiencyCoefficient a curve from
 * CoefficientDataFactory.createYearMonthCurve. It then opens SingleCoefficientEditorDialog in
 * EDITION mode and presses OK by firing a selection event on that button. The first test plans
 * before and after the edit through plan and measures the task with days, and find digs the editor
 * composite out of the dialog's shell so its cells can be set. The second test only reopens and
 * saves.
 */
package com.teldenex.ui.coefficient.dialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.coefficient.dialog.controller.CoefficientEditorMode;
import com.teldenex.ui.coefficient.dialog.model.CoefficientDataFactory;
import com.teldenex.ui.coefficient.dialog.model.CoefficientEditorModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Test;

/**
 * An efficiency coefficient, made in the resources' efficiency folder as the capacity view makes it
 * (a twelve-month curve at 100 %), edited to 50 % in its editor dialog and saved with OK: the planner
 * gives its resource half the efficiency, and a two-day task takes four days.
 */
public class EfficiencyCoefficientTest {

	@Test
	public void efficiencyEditedInTheDialogSlowsTheResource() throws Throwable {
		// The retriever hands the manager a JModelFactory, and clearAll is called before this test
		// creates any context.
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Role developer = mm.getSkillFactory().createRole(sim.getRoles());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		// The task's requirement below names this same role, which is what lets the planner put
		// ann on the task in both plan checks.
		ann.addRole(developer);
		SingleTask code = mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(sim.getProjects()));
		code.setStandardDuration(Duration.standardDays(2));
		Requirement requirement = mm.getRequirementFactory().createRequirement();
		requirement.setRole(developer);
		code.addRequirement(requirement);
		// Default scheduling options are installed before the first plan call reads the context.
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));

		// The folder is picked by its isResourceEfficiencyTargetter flag, not by position; if
		// several match, the last one wins, and if none does, the assert below fails.
		CoefficientFolder efficiencies = null;
		for (Coefficient folder : sim.getResourceCoefficients().getChildren())
			if (folder.isResourceEfficiencyTargetter())
				efficiencies = (CoefficientFolder) folder;
		assertNotNull("efficiency folder", efficiencies);
		EfficiencyCoefficient efficiency = mm.getCoefficientFactory().createEfficiencyCoefficient(efficiencies);
		// 1.0 in every month, that is 100 %, so the baseline below plans the two-day task at full
		// speed.
		efficiency.setCurve(CoefficientDataFactory.createYearMonthCurve(1d));
		ann.addCoefficient(efficiency);
		// Baseline before the dialog: at 100 % the task spans 2 days.
		assertEquals(2, days(plan(sim).getTaskAllocation(code)));

		// Display.getDefault creates the display if none exists yet, so the dialog can build its
		// shell outside a workbench.
		Display.getDefault();
		// The dialog gets no parent shell, and its model wraps the coefficient that OK writes back
		// into.
		SingleCoefficientEditorDialog dialog = new SingleCoefficientEditorDialog(null, new CoefficientEditorModel(efficiency),
				efficiency.getName(), CoefficientEditorMode.EDITION);
		// Without blocking, open returns as soon as the shell is built, so this same thread can go
		// on to drive the widgets.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// The editor composite may be nested at any depth under the shell, so find searches the
		// whole tree.
		SingleCoefficientEditorComposite editor = find(dialog.getShell());
		// Every row of the editor's data model gets the text 50, typed as a percentage; the check
		// below expects it stored as 0.5.
		for (int i = 0; i < editor.getDataModel().getData().size(); i++)
			editor.changeEditorValue(i, "50");
		// The selection event runs the OK button's listeners as a click would; the next line
		// checks that they closed the dialog.
		dialog.getControlButtons().get(Messages.SingleCoefficientEditorDialog_ok).notifyListeners(SWT.Selection, new Event());
		assertTrue(dialog.isClosed());
		// 50 % divided by 100 gives 0.5 in every month, within 1e-9.
		for (Object value : efficiency.getCurve().getValues())
			assertEquals(0.5, (Double) value, 1e-9);

		// A new planning run, so the edited curve is read afresh.
		ResourcePlanner planner = plan(sim);
		assertEquals(0.5, planner.getEfficiencyCurve(ann).getValueAt(0).getValue(), 1e-9);
		// Half efficiency doubles the span: 2 days of work at 0.5 take 4 days.
		assertEquals(4, days(planner.getTaskAllocation(code)));
	}

	// A stored 29 % is shown as 29 and saved back as 0.29, not 0.28.
	@Test
	public void openingAndSavingKeepsTheValues() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		// This coefficient sits directly under the resource coefficients and no resource uses it,
		// because only the dialog's read and write of the values is under test.
		EfficiencyCoefficient efficiency = mm.getCoefficientFactory().createEfficiencyCoefficient(sim.getResourceCoefficients());
		efficiency.setCurve(CoefficientDataFactory.createYearMonthCurve(0.29));

		Display.getDefault();
		SingleCoefficientEditorDialog dialog = new SingleCoefficientEditorDialog(null, new CoefficientEditorModel(efficiency),
				efficiency.getName(), CoefficientEditorMode.EDITION);
		dialog.setBlockOnOpen(false);
		dialog.open();
		// No cell is touched before OK, so whatever is saved is the value the dialog read, shown
		// as text and wrote back.
		dialog.getControlButtons().get(Messages.SingleCoefficientEditorDialog_ok).notifyListeners(SWT.Selection, new Event());
		assertTrue(dialog.isClosed());
		for (Object value : efficiency.getCurve().getValues())
			assertEquals(0.29, (Double) value, 1e-9);
	}

	/**
	 * Whole days between the allocation's start and end; getStandardDays drops any part of a day,
	 * so 4.5 days would read as 4.
	 */
	private static long days(TaskAllocation allocation) {
		return new Interval(allocation.getStartDate(), allocation.getEndDate()).toDuration().getStandardDays();
	}

	/**
	 * Depth-first search that returns the first SingleCoefficientEditorComposite under parent in
	 * child order, or null when the subtree holds none.
	 */
	private static SingleCoefficientEditorComposite find(Composite parent) {
		for (Control child : parent.getChildren()) {
			if (child instanceof SingleCoefficientEditorComposite)
				return (SingleCoefficientEditorComposite) child;
			// Nested composites are searched recursively, and a subtree without the editor is
			// passed over for the next child.
			if (child instanceof Composite && find((Composite) child) != null)
				return find((Composite) child);
		}
		return null;
	}

	/**
	 * Runs a resource scheduling job on the calling thread and rethrows any exception the job
	 * recorded, so a failed planning fails the test instead of returning a planner.
	 */
	private static ResourcePlanner plan(Context sim) throws Throwable {
		Job<ResourcePlanner> job = sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate()));
		ResourcePlanner planner = job.execute();
		if (job.getException() != null)
			throw job.getException();
		return planner;
	}
}
