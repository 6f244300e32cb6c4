package com.teldenex.ui.planning.config.multisolution.solutions.controller;

import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlannerSolution;
import com.teldenex.ui.planning.config.multisolution.solutions.model.Messages;
import com.teldenex.ui.planning.config.multisolution.solutions.model.MultiSolutionResultsModel;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Read-only column of the solution names: the solutions are named by their rank in the results
 * (the first seven have a name of their own), a further one by its id.
 */
public class SolutionNameManager extends AbstractColumnManager {

	private static final String[] NAMES = { Messages.MultiSolutionResultsModel_sol1,
			Messages.MultiSolutionResultsModel_sol2, Messages.MultiSolutionResultsModel_sol3,
			Messages.MultiSolutionResultsModel_sol4, Messages.MultiSolutionResultsModel_sol5,
			Messages.MultiSolutionResultsModel_sol6, Messages.MultiSolutionResultsModel_sol7 };

	public SolutionNameManager(ColumnViewer viewer) {
		super(viewer);
	}

	/**
	 * @return the name of the solution at the given rank of the results (from 0)
	 */
	static String getName(MultiPlannerSolution solution, int index) {
		if (index >= 0 && index < NAMES.length) {
			return NAMES[index];
		}
		return solution.getId();
	}

	@Override
	protected EditingSupport createEditingSupport(ColumnViewer viewer) {
		return null;
	}

	@Override
	protected CellLabelProvider createLabelProvider() {
		return new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof MultiPlannerSolution
						&& getColumnViewer().getInput() instanceof MultiSolutionResultsModel) {
					MultiPlannerSolution solution = (MultiPlannerSolution) element;
					MultiSolutionResultsModel model = (MultiSolutionResultsModel) getColumnViewer().getInput();
					return getName(solution, model.getSolutionIndex(solution));
				}
				return null;
			}
		};
	}
}
