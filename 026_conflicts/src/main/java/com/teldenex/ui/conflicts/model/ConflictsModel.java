/*
 * Top-level conflicts model for command results. It delegates row extraction to a
 * ConflictObjectsDetailModel and carries the show-message flag.
 */
package com.teldenex.ui.conflicts.model;

import com.teldenex.biz.command.CommandResult;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;

public class ConflictsModel implements IConflictsModel {
	final private IDetailConflictsModel conflictObjectsModel;
	private boolean showMessage = true; // Default: true

	public ConflictsModel(CommandResult results, AbstractContext context, boolean showMessage) {
		// The detail model is built eagerly, so the command result is analysed here rather than
		// when the dialog first displays.
		this.conflictObjectsModel = new ConflictObjectsDetailModel(results, context);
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
