/*
 * Table input contract: rows to show and whether there are none.
 */
package com.teldenex.ui.diagnosis.input.model;

public interface IDetailDiagnosisModel {

	public abstract Object[] getElements();
	
	public abstract boolean isEmpty();
}
