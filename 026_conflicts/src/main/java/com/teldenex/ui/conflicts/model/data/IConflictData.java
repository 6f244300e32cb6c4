/*
 * A single conflict table row: its conflict text and its diagnosis text.
 */
package com.teldenex.ui.conflicts.model.data;

public interface IConflictData {

	public abstract String getConflict();

	public abstract String getDiagnosis();
}
