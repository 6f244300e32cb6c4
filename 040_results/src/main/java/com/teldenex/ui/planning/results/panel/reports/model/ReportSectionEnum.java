/*
 * Section kinds, matching ReportTypeEnum's constants except COMBINED.
 */
package com.teldenex.ui.planning.results.panel.reports.model;

public enum ReportSectionEnum {

  SCENARIO,
  CASH_FLOW,
  KPIS,
  PLANNING,
  RESOURCE_USAGE,
  RESOURCE_PLANNING,
  SCHEDULING,
  GOALS
}
