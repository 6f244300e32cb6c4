package com.teldenex.processes.fictitious;

import com.teldenex.processes.fictitious.criteria.AbstractIndicatorSolution;
import com.teldenex.processes.solution.AbstractSolution;

import java.util.List;

/**
 * This class contains a list of criterias
 */
public class SolutionComparator {

	/** The list of criteria. */
	List<AbstractIndicatorSolution> listCriteria = null;

	/**
	 * Instantiates a new SolutionComparator.
	 *
	 * @param listIndicator the list of criteria
	 */
	public SolutionComparator(List<AbstractIndicatorSolution> listIndicator) {
		// The list is kept by reference, not copied; its order sets the priority of the criteria.
		listCriteria = listIndicator;
	}

	/**
	 * Clear data.
	 */
	public void terminate() {
		if (listCriteria != null) {
			// This empties the caller's own list, because the constructor kept that reference.
			listCriteria.clear();
		}
		listCriteria = null;
	}

	/**
	 * Compare two solutions.
	 *
	 * @param solution1 the solution1
	 * @param solution2 the solution2
	 * @return the abstract solution
	 */
	public AbstractSolution compareSolution(AbstractSolution solution1, AbstractSolution solution2) {
		AbstractSolution resultSol = null;
		int result = 0;

		if (solution1.equals(solution2)) {
			resultSol = solution2;
		} else {
			if (listCriteria != null && listCriteria.size() != 0) {
				// Criteria are tried in list order, and the first non-zero result decides the
				// winner.
				for (AbstractIndicatorSolution criteria : listCriteria) {
					result = criteria.compareBetween(solution1, solution2);
					if (result < 0) {
						resultSol = solution1;
						break;
					} else if (result == 0) {
						continue;
					} else if (result > 0) {
						resultSol = solution2;
						break;
					}
				}
			}
			// Ties on every criterion, or no criteria at all, keep solution1.
			if (result == 0) {
				resultSol = solution1;
			}
		}

		return resultSol;
	}
}
