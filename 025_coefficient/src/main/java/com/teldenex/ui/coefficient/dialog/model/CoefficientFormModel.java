/*
 * Maps each coefficient class to a form configuration that says whether the period, interval and
 * period-count fields may be edited. getCoefficientFormModel walks the constants in declaration
 * order. It returns the first one whose class is the given class or a supertype of it, and null
 * when none matches.
 */
package com.teldenex.ui.coefficient.dialog.model;

import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.IllnessCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.QualityCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;

public enum CoefficientFormModel {

	/**
	 * Constructor flags are, in order: period editable, interval editable, period count editable.
	 * RESOURCE_EFFICIENCY is the only constant with all three set to true.
	 */
	TASK_QUALITY(true, true, false, QualityCoefficient.class),
	TASK_DISRUPTION(false, false, false, DisruptionCoefficient.class),
	RESOURCE_ILLNESS(true, true, false, IllnessCoefficient.class),
	RESOURCE_EFFICIENCY(true, true, true, EfficiencyCoefficient.class),
	RESOURCE_VACATION(false, false, false, VacationCoefficient.class);
	
	/**
	 * One value shared by every constant and returned unchanged by the static getter below.
	 */
	private static final int NON_WORKED_DAYS_NUMBER = 20;	
	
	private final boolean periodEditable;
	private final boolean intervalEditable;
	private final boolean periodCountEditable;
	
	private final Class<?> klass;
	
	private CoefficientFormModel(boolean periodEditable, boolean intervalEditable, boolean periodCountEditable, Class<?> klass) {
		this.periodEditable = periodEditable;
		this.intervalEditable = intervalEditable;
		this.periodCountEditable = periodCountEditable;
		this.klass = klass;
	}	
	
	public static int getNonWorkedDaysNumber() {
		return CoefficientFormModel.NON_WORKED_DAYS_NUMBER;
	}	
	
	public static CoefficientFormModel getCoefficientFormModel(Class<?> klass) {
		if (null != klass) {
			CoefficientFormModel[] formModels = CoefficientFormModel.values();
			if (null != formModels) {
				for (CoefficientFormModel coefficientFormModel : formModels) {
					if (null != coefficientFormModel) {
						Class<?> coeffClass = coefficientFormModel.getCoefficientClass();
						// Matches the constant's own class or any subtype of it. The loop returns
						// on the first hit, so declaration order decides the result when more than
						// one constant's class fits.
						if (coeffClass.isAssignableFrom(klass)) {
							return coefficientFormModel;
						}
					}
				}
			}
		}		
		// Reached for a null class or for a class that no constant's class is assignable from, so
		// callers must handle null.
		return null;
	}
	
	public Class<?> getCoefficientClass() {
		return this.klass;
	}	

	public boolean isPeriodEditable() {
		return this.periodEditable;
	}

	public boolean isIntervalEditable() {
		return this.intervalEditable;
	}	

	public boolean isPeriodCountEditable() {
		return this.periodCountEditable;
	}	
}
