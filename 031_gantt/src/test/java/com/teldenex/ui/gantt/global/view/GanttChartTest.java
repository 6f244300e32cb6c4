/*
 * Tests GanttChart's rate helper on hand-made curve entries. It also runs a full drag on an
 * ActivitiesGantt over a planned simulation, pressing on one bar and releasing on another with
 * real mouse events sent to the chart body. The drag test then checks the link made in the model,
 * the replanned dates, and the error recorded when the reverse drag would close a cycle.
 */
package com.teldenex.ui.gantt.global.view;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.gantt.activities.controller.GListener;
import com.teldenex.ui.gantt.activities.controller.Messages;
import com.teldenex.ui.gantt.activities.model.GModel;
import com.teldenex.ui.gantt.activities.view.ActivitiesGantt;
import com.teldenex.ui.gantt.activities.view.ActivitiesGanttView;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Test;

public class GanttChartTest {

	/**
	 * One hour in milliseconds, the unit these tests multiply into the volumes.
	 */
	private static final long HOUR = 3600000L;

	/**
	 * A fixed start, so the intervals do not depend on the clock.
	 */
	private final DateTime start = new DateTime(2026, 3, 2, 8, 0);

	@Test
	public void rateIsVolumePerUnitOfTime() {
		// Eight hours make the arithmetic easy: a volume of 4 hours gives 4 / 8 = 0.5, and 16
		// hours gives 2.
		Interval eightHours = new Interval(start, start.plusHours(8));
		// four hours of work in eight hours: half a resource; sixteen hours: two resources
		assertEquals(0.5, GanttChart.rate(new Curve.Entry<Allocation>(eightHours, new Allocation(4 * HOUR))), 1e-9);
		assertEquals(2.0, GanttChart.rate(new Curve.Entry<Load>(eightHours, new Load(16 * HOUR))), 1e-9);
		// no value, another kind of value or an empty period give 0
		assertEquals(0, GanttChart.rate(new Curve.Entry<Allocation>(eightHours, null)), 0);
		assertEquals(0, GanttChart.rate(new Curve.Entry<String>(eightHours, "x")), 0);
		assertEquals(0, GanttChart.rate(new Curve.Entry<Allocation>(new Interval(start, start), new Allocation(HOUR))), 0);
	}

	/**
	 * On the activities gantt of Code and Test, dragging Code's bar onto Test's links them end to
	 * start and the replanned chart shows Test after Code; dragging back shows the cycle error.
	 */
	@Test
	public void dragFromBarOntoBarLinksTheTasks() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// The shared ModelManager is cleared of other tests' state.
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask code = mm.getTaskFactory().createSingleTask(project);
		SingleTask test = mm.getTaskFactory().createSingleTask(project);
		code.setStandardDuration(Duration.standardDays(2));
		test.setStandardDuration(Duration.standardDays(2));
		// The default scheduling options are set before the resource planning whose result the
		// chart displays.
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		TaskPlanner planner = (TaskPlanner) sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate()))
				.execute();

		final StringBuilder errors = new StringBuilder();
		// Messages are collected instead of going through GanttChart's own showError, so the test
		// can compare the exact text.
		ActivitiesGantt gantt = new ActivitiesGantt() {
			@Override
			protected void showError(String message) {
				errors.append(message);
			}
		};
		GModel model = new GModel(planner);
		gantt.setModel(model);
		gantt.setGanttListener(new GListener(model, new ActivitiesGanttView(gantt)));
		drag(gantt, code.getId(), test.getId());
		// Code becomes Test's only predecessor.
		assertEquals(1, test.getPredecessors().size());
		assertEquals(code, test.getPredecessors().iterator().next().getSourceTask());
		// After replanning, Test's bar starts where Code's bar ends.
		assertEquals(((IGTask) gantt.getRow(code.getId()).item).getEndDate(),
				((IGTask) gantt.getRow(test.getId()).item).getStartDate());

		// Dragging Test onto Code would close a cycle: only the cycle error is recorded, and Code
		// gains no predecessor.
		drag(gantt, test.getId(), code.getId());
		assertEquals(Messages.GListener_relationship_cycle_error, errors.toString());
		assertEquals(0, code.getPredecessors().size());
	}

	/** Presses on the start of one row's bar and releases on the start of the other's. */
	private static void drag(GanttChart gantt, String fromId, String toId) {
		// The chart's second child is a scroll pane, and its viewport's view is the component that
		// receives the mouse events.
		JComponent body = (JComponent) ((JScrollPane) gantt.getComponent(1)).getViewport().getView();
		for (String id : new String[] { fromId, toId }) {
			GanttChart.Row row = gantt.getRow(id);
			// The press goes on the first id and the release on the second; id == fromId holds
			// because id is read from the array built from fromId. The point is 2 px right of the
			// bar's start and 5 px below the row's top.
			body.dispatchEvent(new MouseEvent(body, id == fromId ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED,
					0, InputEvent.BUTTON1_DOWN_MASK, gantt.x(((IGTask) row.item).getStartDate()) + 2, gantt.rowY(row) + 5,
					1, false, MouseEvent.BUTTON1));
		}
	}
}
