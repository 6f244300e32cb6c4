package com.teldenex.ui.diagnosis.input.model;

import com.teldenex.ui.diagnosis.input.model.data.IDiagnosisData;

import java.util.Comparator;

/**
 * Orders diagnosis rows by label, then by path, ignoring case.
 */
public class IDiagnosisDataComparator implements Comparator<IDiagnosisData> {

	@Override
	public int compare(IDiagnosisData d1, IDiagnosisData d2) {
		int result = d1.getLabel().compareToIgnoreCase(d2.getLabel());
		return result != 0 ? result : d1.getPath().compareToIgnoreCase(d2.getPath());
	}
}
