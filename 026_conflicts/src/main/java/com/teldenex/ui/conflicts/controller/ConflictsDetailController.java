/*
 * Binds a ConflictsDetailComposite's table viewer to a detail conflicts model. The constructor
 * installs ConflictsContentProvider once, and setModel then passes the model in as the viewer
 * input. sendRefreshUI fires global update events through the shared EventDispatcher, one for each
 * row in the model.
 */
package com.teldenex.ui.conflicts.controller;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.ui.conflicts.model.IDetailConflictsModel;
import com.teldenex.ui.conflicts.model.data.IConflictData;
import com.teldenex.ui.conflicts.view.ConflictsDetailComposite;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;

public class ConflictsDetailController {
	final private TableViewer table;
	final private ConflictsDetailComposite view;

	public ConflictsDetailController(final ConflictsDetailComposite detailDiagnosisComposite) {
		this.view = detailDiagnosisComposite;
		this.table = detailDiagnosisComposite.getTableViewer();
		table.setContentProvider(new ConflictsContentProvider());
	}

	public void setModel(final IDetailConflictsModel detailDiagnosisModel) {
		// When the view reports it is not valid, the viewer keeps its previous input.
		if (this.view.viewIsValid()) {
			table.setInput(detailDiagnosisModel);
		}
	}

	public void sendRefreshUI(final IDetailConflictsModel detailDiagnosisModel) {
		List<IConflictData> list = detailDiagnosisModel.getElementsList();
		for (IConflictData iConflictData : list) {
			// Each event has an empty name and null values, so an n-row model fires n identical
			// events, and an empty list fires none.
			EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("", null, null, null, null, null));
		}
	}
}
