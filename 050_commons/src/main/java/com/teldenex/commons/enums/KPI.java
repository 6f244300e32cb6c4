package com.teldenex.commons.enums;

/**
 * Key performance indicators kept with the scheduling results. The names are persisted.
 */
public enum KPI {
	SCHEDULING_END_DATE,
	SUCCESS_RATIO,
	IDEAL_END_DATE,
	CASH_FLOW,
	GAP_THEORY_REALITY
}
