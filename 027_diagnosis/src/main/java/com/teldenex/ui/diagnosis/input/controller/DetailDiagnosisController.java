/*
 * Binds a diagnosis detail table to a simulation editor. The constructor installs the content
 * provider and a double-click handler, and setModel later feeds a detail model to the table as its
 * input. A double-click on an activity, resource or role row switches the editor's tab. For
 * activities and resources it also fires a global selection event that carries the object and its
 * context.
 */
package com.teldenex.ui.diagnosis.input.controller;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation.SimulationTabManager;
import com.teldenex.ui.diagnosis.input.model.IDetailDiagnosisModel;
import com.teldenex.ui.diagnosis.input.model.data.ActivityDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.ResourceDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.RoleDiagnosisData;
import com.teldenex.ui.diagnosis.input.view.DetailDiagnosisComposite;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class DetailDiagnosisController {

	/**
	 * Passed as the first argument of each SelectionEvent fired here.
	 */
	private static final String ID = "com.teldenex.ui.planning.config.panel.main";

	private TableViewer table;

	private DetailDiagnosisComposite view;

	/**
	 * Only the first selected element is used; rows of any other type, such as placeholder rows,
	 * are ignored.
	 */
	private void addListener(final SimulationManagerEditor simulationManagerEditor) {
		this.table.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				final SimulationTabManager tabManager = simulationManagerEditor.getTabManager();

				ISelection selection = event.getSelection();
				if (selection instanceof StructuredSelection) {
					StructuredSelection structuredSelection = (StructuredSelection) selection;
					Object element = structuredSelection.getFirstElement();
					if (element instanceof ActivityDiagnosisData)
						fireTaskEvent((ActivityDiagnosisData) element, tabManager);
					else if (element instanceof ResourceDiagnosisData)
						fireResourceEvent((ResourceDiagnosisData) element, tabManager);
					else if (element instanceof RoleDiagnosisData)
						fireRoleEvent((RoleDiagnosisData) element, tabManager);
				}
			}
		});
	}

	/**
	 * Tab 0 is selected before the event fires; a row with no task neither switches the tab nor
	 * fires an event.
	 */
	private void fireTaskEvent(ActivityDiagnosisData diagTask, SimulationTabManager tabM) {
		Task task = diagTask.getTask();
		if (task != null) {
			tabM.setTabSelectedIndex(0);
			EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent(ID, task.getContext(), task));
		}
	}

	/**
	 * Works as for tasks but selects tab 1; a null resource does nothing.
	 */
	private void fireResourceEvent(ResourceDiagnosisData diagResource, SimulationTabManager tabM) {
		Resource resource = diagResource.getResource();
		if (resource != null) {
			tabM.setTabSelectedIndex(1);
			EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent(ID, resource.getContext(), resource));
		}
	}

	/**
	 * Role rows only switch to tab 0; no event is fired.
	 */
	private void fireRoleEvent(RoleDiagnosisData diagRole, SimulationTabManager tabM) {
		tabM.setTabSelectedIndex(0);
	}

	public DetailDiagnosisController(DetailDiagnosisComposite detailDiagnosisComposite, SimulationManagerEditor simulationManagerEditor) {
		this.view = detailDiagnosisComposite;
		this.table = detailDiagnosisComposite.getTableViewer();
		this.table.setContentProvider(new DiagnosisContentProvider());

		addListener(simulationManagerEditor);
	}

	/**
	 * When viewIsValid() is false the model is dropped and the table keeps its previous input.
	 */
	public void setModel(IDetailDiagnosisModel detailDiagnosisModel) {
		if (view.viewIsValid()) {
			table.setInput(detailDiagnosisModel);
		}
	}
}
