/*
 * Connects the comparator composite to a model holding two planners and a curve filter. setModel
 * pushes them to the chart container, updateCharts rebuilds the model from the toolbar's primary,
 * secondary and project selections, and primaryContextChanged fills the project list for the
 * primary context. The constructor attaches the print action, so the view's toolbar must already
 * exist.
 */
package com.teldenex.ui.finance.cashflow.comparator.controller;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.swt.PrintUtils;
import com.teldenex.ui.finance.cashflow.comparator.model.CashFlowComparatorModel;
import com.teldenex.ui.finance.cashflow.comparator.view.CashFlowComparatorComposite;
import com.teldenex.ui.finance.cashflow.result.ui.CashFlowComposite;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;

public class CashFlowComparatorController {

	private CashFlowComparatorComposite view;
	private CashFlowComparatorModel model;

	public CashFlowComparatorController(CashFlowComparatorComposite view,
			CashFlowComparatorModel model) {

		this.view = view;
		this.model = model;

		addPrintListener();
	}

	/**
	 * A null model is stored, but the charts keep what they last showed.
	 */
	public void setModel(CashFlowComparatorModel model) {
		this.model = model;
		if (this.model != null) {			
			ResourcePlanner planner = this.model.getPlanner();
			ResourcePlanner planner2 = this.model.getPlanner2();
			CurveFilter filter = this.model.getFilter();
			view.getChartContainerComposite().setModel(planner, planner2, filter);
		}
	}

	private void addPrintListener() {

		view.getToolbarComposite().getPrintToolItem()
				.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {

						// Prints the chart container of the view's parent, so the parent must be a
						// CashFlowComposite.
						Image image = PrintUtils
								.getCompositeImage(((CashFlowComposite) view
										.getParent())
										.getChartContainerComposite());

						PrintUtils.printImage(image);
					}
				});
	}

	/**
	 * Reads the first selected primary context. With no selection or a deleted context, the
	 * project input stays unchanged.
	 */
	public void primaryContextChanged() {
		StructuredSelection primaryContextSelection = (StructuredSelection) view
				.getToolbarComposite().getPrimaryContextCV().getSelection();

		Context context = (Context) primaryContextSelection.getFirstElement();

		if (context!=null && !context.isDeleted()) {
			List<ProjectTask> projects = initProjects(context.getLastPlanner());
	
			this.view.getToolbarComposite().setProjectsInput(projects.toArray());
		}		
	}

	/**
	 * Each side's planner is null when nothing is selected there or the context is deleted.
	 */
	public void updateCharts() {

		StructuredSelection primaryContextSelection = (StructuredSelection) view
				.getToolbarComposite().getPrimaryContextCV().getSelection();

		Context context1 = (Context) primaryContextSelection
				.getFirstElement();

		StructuredSelection secondaryContextSelection = (StructuredSelection) view
				.getToolbarComposite().getSecondaryContextCV().getSelection();

		Context context2 = (Context) secondaryContextSelection
				.getFirstElement();

		ResourcePlanner rp1 = null;
		if (context1!=null && !context1.isDeleted()) {
			rp1 = context1.getLastPlanner();
		}
		
		ResourcePlanner rp2 = null;
		if (context2!=null && !context2.isDeleted()) {			
			rp2 = context2.getLastPlanner();			
		}

		CashFlowComparatorModel model = new CashFlowComparatorModel(rp1, rp2);

		StructuredSelection projectSelection = (StructuredSelection) view
				.getToolbarComposite().getProjectCV().getSelection();

		ProjectTask project = (ProjectTask) projectSelection.getFirstElement();

		// The filter is the first selected project, or null when no project is selected.
		model.setFilter(project);

		setModel(model);
	}

	/**
	 * Returns an empty list when the planner is null or its context is null or deleted.
	 */
	private List<ProjectTask> initProjects(ResourcePlanner planner) {

		List<ProjectTask> projects = new LinkedList<ProjectTask>();

		if (planner != null) {
			Context context = planner.getContext();
			if (context!=null && !context.isDeleted()) {
				Task root = context.getProjects();
				getProjects(projects, root);
			}
		}

		return projects;
	}

	/**
	 * Descends through ProjectFolder nodes in child order and collects ProjectTask nodes. Any
	 * other Task type is ignored together with its children.
	 */
	private void getProjects(List<ProjectTask> projectList, Task task) {

		if (task instanceof ProjectFolder) {

			for (Task t : task.getChildren()) {
				getProjects(projectList, t);
			}

		} else if (task instanceof ProjectTask) {
			projectList.add((ProjectTask) task);
		}
	}

}
