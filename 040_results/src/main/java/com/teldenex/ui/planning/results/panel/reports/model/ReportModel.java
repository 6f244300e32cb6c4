/*
 * Contract for a report data source: it exposes a context and a planner, tells through hasPlanner
 * whether a planner exists, and turns the wizard's choices into XML bytes.
 */
package com.teldenex.ui.planning.results.panel.reports.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportWizardModel;

public interface ReportModel {
  public Context getContext();

  public byte[] buildXML(ReportWizardModel wizardModel);

  boolean hasPlanner();

  ResourcePlanner getPlanner();
}
