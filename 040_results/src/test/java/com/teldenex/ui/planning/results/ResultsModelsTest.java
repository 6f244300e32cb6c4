package com.teldenex.ui.planning.results;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.kpi.TaskCountKPI;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.chart.serie.PieSerie;
import com.teldenex.ui.gantt.curves.model.ICResource;
import com.teldenex.ui.gantt.curves.model.ICSingleTask;
import com.teldenex.ui.gantt.curves.model.OutputCModel;
import com.teldenex.ui.gantt.matrix.model.resources.IMatrixResource;
import com.teldenex.ui.gantt.matrix.model.resources.MatrixResourceModel;
import com.teldenex.ui.planning.results.panel.kpis.delegate.KPIChartDelegate;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.MultiRoleHistogramModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.ResourcesPortfolioModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The models behind the results tab after a planning run: KPIs, project portfolio, allocation
 * matrix and usage curves.
 */
public class ResultsModelsTest {

	private static final long DAY = TimeUnit.DAY.length();

	private static PlannedRun run;

	@BeforeClass
	public static void plan() throws Exception {
		run = new PlannedRun();
	}

	/** The task count pie: Legacy not started, none started only, Build and Test finished, none achieved. */
	@Test
	public void kpisCountTheTasksOfTheRun() {
		List<Double> values = new ArrayList<Double>();
		for (PieSerie serie : new KPIChartDelegate(TaskCountKPI.class, new KPIsModel(run.planner), null).getPieChartModel(
				run.planner.createKPIsManager()).getPieSeries()) {
			values.add(serie.getValue());
		}
		assertEquals(Arrays.asList(1d, 0d, 2d, 0d), values);
	}

	/** Ann's four days of work are the project's progress and her line of the matrix. */
	@Test
	public void portfolioAndMatrixHoldTheAllocations() {
		assertEquals(4 * DAY, new PortfolioProgressModel(run.planner).getPortfolioProgress().get(run.project).sum().getVolume());
		IMatrixResource line = (IMatrixResource) new MatrixResourceModel(run.planner).getLines().get(0);
		assertEquals("Ann", line.getName());
		assertEquals(new HashSet<Task>(Arrays.asList(run.build, run.test)), new HashSet<Task>(line.getAllocatedTasksList()));
		assertEquals(4d, line.getWorkingDayDuration(), 1e-9);
	}

	/** The usage curve of Ann (under the resources' root) sums the curves of the tasks allocated to her, task by task. */
	@Test
	public void usageCurveSumsTheResourceAllocations() {
		ICResource ann = new OutputCModel(run.planner).getResources().get(0).getChildren().get(0);
		DetailedAllocation<Task> usage = ann.getFullAllocationCurve().sum();
		long tasks = 0;
		for (ICSingleTask task : ann.getAllocatedTasks()) {
			tasks += task.getAllocationCurve().sum().getVolume();
		}
		assertEquals(4 * DAY, usage.getVolume());
		assertEquals(tasks, usage.getVolume());
		assertEquals(2 * DAY, usage.getDetails().get(run.build).getVolume());
	}

	/** A simulation not planned yet: its one role still has its bar in the roles histogram, at 0. */
	@Test
	public void roleHistogramKeepsABarPerRoleBeforePlanning() throws Exception {
		Context draft = run.mm.getContextFactory().createContext(run.mm.getContextFactory().createBase());
		run.mm.getSkillFactory().createRole(draft.getRoles()).setName("Tester");
		assertEquals(Arrays.asList(0d), new MultiRoleHistogramModel(new ResourcesPortfolioModel(draft), null).getRoleTotalAllocated());
	}
}
