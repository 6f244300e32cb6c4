/*
 * Builds a project with a one-day task and a three-day task. It commits percentages through the
 * progression column's editing support, which is reached by reflection because setValue and
 * canEdit are protected. The results are read through the column's label provider, for a task, for
 * the project and for a milestone.
 */
package com.teldenex.ui.task.progression.col;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.lang.reflect.Method;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.Duration;
import org.junit.Test;

/**
 * The progression column of the task manager: a percentage typed for a task becomes its progress,
 * shown with two decimals, and its project shows the progress weighted by the tasks' durations;
 * milestones have none.
 */
public class ProgressionColumnTest {

	@Test
	public void typedPercentageIsTheTaskProgress() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask design = mm.getTaskFactory().createSingleTask(project);
		// With durations 1 and 3, design at 100 % and the other task at 0 %, the project is at (1
		// × 100 + 3 × 0) / 4 = 25 %.
		design.setStandardDuration(Duration.standardDays(1));
		mm.getTaskFactory().createSingleTask(project).setStandardDuration(Duration.standardDays(3));

		Shell shell = new Shell();
		try {
			ProgressionColumnManager column = new ProgressionColumnManager(new TreeViewer(shell));
			Method setValue = EditingSupport.class.getDeclaredMethod("setValue", Object.class, Object.class);
			setValue.setAccessible(true);
			// The text "100" is a percentage and is stored as the rate 1.0.
			setValue.invoke(column.getEditingSupport(), design, "100");
			assertEquals(1d, design.getProgressRate(), 1e-9);
			// Out of range: kept as it was
			setValue.invoke(column.getEditingSupport(), design, "120");
			ColumnLabelProvider label = (ColumnLabelProvider) column.getLabelProvider();
			// The expected text is built with the same String.format call, so it uses the same
			// default-locale decimal separator as the label.
			assertEquals(String.format("%.2f", 100d), label.getText(design));
			assertEquals(String.format("%.2f", 25d), label.getText(project));

			Method canEdit = EditingSupport.class.getDeclaredMethod("canEdit", Object.class);
			canEdit.setAccessible(true);
			// The project's progress is derived from its tasks, so the cell does not open an
			// editor on the project.
			assertFalse((Boolean) canEdit.invoke(column.getEditingSupport(), project));
			// A milestone shows an empty string instead of a percentage.
			assertEquals("", label.getText(mm.getTaskFactory().createMilestone(project)));
		} finally {
			shell.dispose();
		}
	}
}
