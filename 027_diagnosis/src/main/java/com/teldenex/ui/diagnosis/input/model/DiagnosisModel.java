/*
 * Holds one context and builds a new detail model on each getter call, so every call rescans the
 * context for activities, resources or roles.
 */
package com.teldenex.ui.diagnosis.input.model;

import com.teldenex.rcp.simulations.model.services.context.Context;

import org.apache.log4j.Logger;

public class DiagnosisModel {

	public final static Logger logger = Logger.getLogger(DiagnosisModel.class);

	/**
	 * May be null; each detail model then stays empty.
	 */
	private Context context;

	public DiagnosisModel(Context context) {
		this.context = context;
	}

	public IDetailDiagnosisModel getActivitiesDiagnosisModel() {
		return new DetailDiagnosticActivitiesModel(this.context);
	}

	public IDetailDiagnosisModel getResourcesDiagnosisModel() {
		return new DetailDiagnosticResourcesModel(this.context);
	}

	public IDetailDiagnosisModel getRolesDiagnosisModel() {
		return new DetailDiagnosticRolesModel(this.context);
	}
}
