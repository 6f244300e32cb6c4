/*
 * Per-interval cash view of one task allocation, read when currency curves are built.
 */
package com.teldenex.services.core.planner;

import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.finance.CashBalance;

import org.joda.time.Interval;

public interface CashData {
	CashBalance getCashBalance();

	TaskAllocation getTaskAllocation();

	Interval getInterval();
}
