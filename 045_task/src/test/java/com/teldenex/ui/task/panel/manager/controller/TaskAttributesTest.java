/*
 * Builds a context with a project and two single tasks through the model factories. It then
 * changes them the way the task manager's editors do: cells are committed through the edit helper,
 * and the recurrence and description models are called directly. The assertions read each change
 * back from the model. Where an edit swaps a task for another kind, the replacement is fetched by
 * its position in the project. The duration column reads a preference, so the commons plug-in's
 * static instance is replaced before any column is built.
 */
package com.teldenex.ui.task.panel.manager.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.richtexteditor.internal.model.DescriptableModel;
import com.teldenex.ui.task.panel.manager.content.constraints.StartDateConstraintManager;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.IRecurrentTaskType;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.junit.Test;

/**
 * A task's attributes as the task manager sets them: the duration column (a zero duration makes a
 * milestone, a duration makes it a task again, in the same place), the earliest start column, the
 * recurrence wizard's model ("Change type" to a recurrent task) and the description panel's model.
 */
public class TaskAttributesTest {

	@Test
	public void durationDateTypeAndDescriptionAreSet() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// clearAll runs before any factory call, so the new context and project start from an
		// empty model.
		mm.getUtilities().clearAll();
		// The duration column reads the time unit preference (days) of the commons plug-in
		Field plugin = CommonsActivator.class.getDeclaredField("plugin");
		// setAccessible lets the static plugin field be written from outside its class. set(null,
		// ...) passes no instance because the field is static.
		plugin.setAccessible(true);
		// Each call returns a new, empty in-memory PreferenceStore, so the column sees only the
		// store's defaults.
		plugin.set(null, new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() {
				return new PreferenceStore();
			}
		});
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		// code is created before test. The get(0) and get(1) lookups below rely on that order.
		SingleTask code = mm.getTaskFactory().createSingleTask(project);
		SingleTask test = mm.getTaskFactory().createSingleTask(project);

		// The TreeViewer needs a parent widget. The finally block disposes the shell even when an
		// assertion fails.
		Shell shell = new Shell();
		try {
			TreeViewer viewer = new TreeViewer(shell);
			DurationManager duration = new DurationManager(viewer);
			// The value is the text the user would type. With the unit in days, "3" gives three
			// standard days and is shown back as "3.0".
			edit(duration, code, "3");
			assertEquals(Duration.standardDays(3), code.getEffectiveDuration());
			assertEquals("3.0", ((ColumnLabelProvider) duration.getLabelProvider()).getText(code));
			// A zero duration replaces the task with a milestone in the same position, so the code
			// reference no longer names the child and the child is read at index 0.
			edit(duration, code, "0");
			Task milestone = project.getChildren().get(0);
			assertTrue(milestone instanceof Milestone);
			// Giving the milestone a duration turns it back into a SingleTask at index 0, hence
			// the cast.
			edit(duration, milestone, "2");
			assertEquals(Duration.standardDays(2), ((SingleTask) project.getChildren().get(0)).getEffectiveDuration());

			StartDateConstraintManager start = new StartDateConstraintManager(viewer);
			DateTime monday = new DateTime(2030, 3, 4, 0, 0, 0, 0);
			edit(start, test, monday);
			assertEquals(monday, test.getConstraintDate(DateConstraint.NOT_START_BEFORE));
			// A null value clears the NOT_START_BEFORE constraint instead of storing an empty
			// date.
			edit(start, test, null);
			assertNull(test.getConstraintDate(DateConstraint.NOT_START_BEFORE));
		} finally {
			shell.dispose();
		}

		// "Change type" to a recurrent task: four weekly occurrences, in the task's place
		RecurrentTaskModel recurrence = new RecurrentTaskModel(test);
		// The arguments are a step of 1, a unit of WEEK, a start day and 4 occurrences. The test
		// expects null back from a successful update.
		recurrence.setType(IRecurrentTaskType.REPETITION);
		assertNull(recurrence.updateToRepetitionRecurrentTask(1, TimeUnit.WEEK, new DateMidnight(2030, 3, 4), 4));
		// The recurrent task takes test's place at index 1.
		RecurrentTask weekly = (RecurrentTask) project.getChildren().get(1);
		assertEquals(4, weekly.getOccurrenceCountLimit());
		// The start day is stored as a NOT_START_BEFORE constraint at midnight.
		assertEquals(new DateTime(2030, 3, 4, 0, 0, 0, 0), weekly.getConstraintDate(DateConstraint.NOT_START_BEFORE));

		new DescriptableModel(weekly).setDescription("Every Monday");
		assertEquals("Every Monday", weekly.getDescription());
	}

	@Test
	public void startEndRecurrenceReopensOnItsEndDate() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask review = mm.getTaskFactory().createSingleTask(project);

		// Weekly from March 4 to June 28: the wizard opened again shows June 28 as the end
		RecurrentTaskModel recurrence = new RecurrentTaskModel(review);
		recurrence.setType(IRecurrentTaskType.START_END);
		assertNull(recurrence.updateToStartEndRecurrentTask(1, TimeUnit.WEEK, new DateMidnight(2030, 3, 4),
				new DateMidnight(2030, 6, 28)));
		// review was the project's only child, so index 0 is its recurrent replacement. A new
		// model built on it reads the end date back from the task.
		assertEquals(new DateMidnight(2030, 6, 28), new RecurrentTaskModel(project.getChildren().get(0)).getEndDate());
	}

	/** Commits a cell value as the viewer's cell editor does. */
	static void edit(AbstractColumnManager column, Object element, Object value) throws Exception {
		// setValue is protected in EditingSupport, so it is looked up there and made accessible.
		// Method.invoke still dispatches to the column's own override.
		Method setValue = EditingSupport.class.getDeclaredMethod("setValue", Object.class, Object.class);
		setValue.setAccessible(true);
		setValue.invoke(column.getEditingSupport(), element, value);
	}
}
