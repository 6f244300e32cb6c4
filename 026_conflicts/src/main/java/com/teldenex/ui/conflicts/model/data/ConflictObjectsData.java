/*
 * A conflict table row holding a conflict text and a consequence, which getDiagnosis returns. An
 * empty argument keeps the localized undefined default for that field.
 */
package com.teldenex.ui.conflicts.model.data;

/**
 * Represents the conflict information in the details tab
 */
public class ConflictObjectsData implements IConflictData {
	private String conflict = Messages.ConflictObjectsData_undef_conflict;
	private String consequence = Messages.ConflictObjectsData_undef_consequence;

	public ConflictObjectsData(String conflict, String consequence) {
		// Both arguments must be non-null, since isEmpty is called on each.
		if (!conflict.isEmpty()) {
			this.conflict = conflict;
		}
		if (!consequence.isEmpty()) {
			this.consequence = consequence;
		}
	}

	@Override
	public String getConflict() {
		return conflict;
	}

	@Override
	public String getDiagnosis() {
		return consequence;
	}
}
