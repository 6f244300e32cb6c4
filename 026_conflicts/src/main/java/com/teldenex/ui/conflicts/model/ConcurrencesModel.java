/*
 * Top-level conflicts model for concurrence messages. It builds a ConcurrenceObjectsDetailModel
 * from the message once, at construction, and carries the flag that says whether the message is
 * shown.
 */
package com.teldenex.ui.conflicts.model;

import com.teldenex.ui.conflicts.model.data.IConcurrenceMessage;

public class ConcurrencesModel implements IConflictsModel {
	final private IDetailConflictsModel conflictObjectsModel;
	/**
	 * The constructor always overwrites this initial value.
	 */
	private boolean showMessage = true;

	public ConcurrencesModel(IConcurrenceMessage conMessage, boolean showMessage) {
		this.conflictObjectsModel = new ConcurrenceObjectsDetailModel(conMessage);
		this.showMessage = showMessage;
	}

	@Override
	public IDetailConflictsModel getConflictingObjectsConflictsModel() {
		return this.conflictObjectsModel;
	}

	@Override
	public boolean isShowMessage() {
		return showMessage;
	}
}
