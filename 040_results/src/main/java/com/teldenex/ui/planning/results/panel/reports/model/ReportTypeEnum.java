/*
 * Report kinds: one per ReportSectionEnum constant, plus COMBINED.
 */
package com.teldenex.ui.planning.results.panel.reports.model;

public enum ReportTypeEnum {

  SCENARIO,
  CASH_FLOW,
  KPIS,
  PLANNING,
  RESOURCE_USAGE,
  RESOURCE_PLANNING,
  SCHEDULING,
  GOALS,
  COMBINED
}
