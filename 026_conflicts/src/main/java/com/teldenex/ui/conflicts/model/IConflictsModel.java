package com.teldenex.ui.conflicts.model;

/**
 * Dialog model: the detail table's rows plus a flag for whether to show the message.
 */
public interface IConflictsModel {
	/**
	 * Model for the conflict objects list that contains sub-model for this status
	 * @return IDetailConflictsModel the model view for this status
	 */
	public abstract IDetailConflictsModel getConflictingObjectsConflictsModel();

	/**
	 * Check the message state (enabled/disabled)
	 * @return boolean true if the message will be showed
	 */
	public abstract boolean isShowMessage();
}
