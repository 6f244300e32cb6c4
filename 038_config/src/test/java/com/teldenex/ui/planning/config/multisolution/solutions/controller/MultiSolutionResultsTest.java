/*
 * Builds stub solutions and a stub multi-planner, then wraps them in MultiSolutionResultsModel.
 * The tests check the scores that getValue returns and the names that SolutionNameManager gives by
 * rank, and expect each indicator to be scored from 0 to 1 across the listed solutions, with 1 for
 * the best value.
 */
package com.teldenex.ui.planning.config.multisolution.solutions.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlannerSolution;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.planning.config.multisolution.solutions.model.MultiSolutionResultsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Scores and names of the solutions of a multi-solution planning.
 */
public class MultiSolutionResultsTest {

	private static MultiPlannerSolution solution(final String id, long completed, long length) {
		final Map<SolutionIndicator, Long> values = new HashMap<SolutionIndicator, Long>();
		values.put(SolutionIndicator.COMPLETED_TASKS, completed);
		values.put(SolutionIndicator.PLANNING_LENGTH, length);
		// getIndicatorsValues returns the same HashMap on every call, so a test that edits the
		// returned map changes what the model reads afterwards.
		return new MultiPlannerSolution() {
			public String getId() {
				return id;
			}

			public Map<SolutionIndicator, Long> getIndicatorsValues() {
				return values;
			}
		};
	}

	/**
	 * The planner's getSolutions returns the caller's own list, so the model sees exactly the
	 * solutions the test built.
	 */
	private static MultiSolutionResultsModel model(final List<MultiPlannerSolution> solutions) {
		return new MultiSolutionResultsModel(new MultiPlanner() {
			public String getId() {
				return "mp";
			}

			public List<MultiPlannerSolution> getSolutions() {
				return solutions;
			}

			// Returns no job; none of these tests asks the model for one.
			public Job<ResourcePlanner> createResourceSchedulingJob(MultiPlannerSolution scheduling) {
				return null;
			}
		});
	}

	@Test
	public void scoresAreNormalisedBestFirst() {
		List<MultiPlannerSolution> list = new ArrayList<MultiPlannerSolution>();
		// Worked scores: completed tasks run from 10 to 30, so b's 20 gives (20 - 10) / 20 = 0.5;
		// lengths run from 100 to 300 and shorter is better, so a's 100 gives (300 - 100) / 200 =
		// 1 and b's 300 gives 0.
		list.add(solution("a", 10, 100));
		list.add(solution("b", 20, 300));
		list.add(solution("c", 30, 200));
		MultiSolutionResultsModel model = model(list);
		// bigger is better: 10..30
		assertEquals(0.5, model.getValue(list.get(1), SolutionIndicator.COMPLETED_TASKS), 1e-9);
		assertEquals(1.0, model.getValue(list.get(2), SolutionIndicator.COMPLETED_TASKS), 1e-9);
		// smaller is better: the shortest planning scores 1
		assertEquals(1.0, model.getValue(list.get(0), SolutionIndicator.PLANNING_LENGTH), 1e-9);
		assertEquals(0.0, model.getValue(list.get(1), SolutionIndicator.PLANNING_LENGTH), 1e-9);
		// no solution has this indicator
		assertNull(model.getValue(list.get(0), SolutionIndicator.LOAD_ALLOCATED));
	}

	@Test
	public void solutionWithoutTheIndicatorHasNoScore() {
		List<MultiPlannerSolution> list = new ArrayList<MultiPlannerSolution>();
		list.add(solution("a", 10, 100));
		list.add(solution("b", 20, 300));
		list.add(solution("c", 30, 200));
		// Removes the indicator from c alone, through the shared map; a and b still carry it, so
		// the expected null comes from c lacking it.
		list.get(2).getIndicatorsValues().remove(SolutionIndicator.COMPLETED_TASKS);
		assertNull(model(list).getValue(list.get(2), SolutionIndicator.COMPLETED_TASKS));
	}

	@Test
	public void solutionsAreNamedByTheirRank() {
		MultiPlannerSolution s = solution("combination-12", 1, 1);
		assertEquals("Solution 1", SolutionNameManager.getName(s, 0));
		assertEquals("Solution 7", SolutionNameManager.getName(s, 6));
		// Ranks are zero-based: ranks 0 and 6 give one-based names, and rank 7 falls back to the
		// solution's id.
		assertEquals("combination-12", SolutionNameManager.getName(s, 7));
	}
}
