/*
 * Checks that a Cost in MONTH counting with a value of 100 charges once for each month in which
 * work is recorded.
 */
package com.teldenex.processes.cashflow;

import static org.junit.Assert.assertEquals;

import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.processes.interval.CostInterval;
import com.teldenex.processes.interval.IntervalWork;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CostTest {

	@Test
	public void monthModeChargesEachMonthWorked() {
		Cost cost = new Cost(TypeCounting.MONTH, 100);
		cost.setListMonth(new ArrayList<CostInterval>(Arrays.asList(new CostInterval(0, 30), new CostInterval(30, 60),
				new CostInterval(60, 90))), 1);

		// Each work interval lies in a different month (0-30, 30-60, 60-90), so three months are
		// charged: 3 times 100 gives 300.
		cost.update(new IntervalWork(5, 10));
		cost.update(new IntervalWork(40, 50));
		cost.update(new IntervalWork(70, 80));

		assertEquals(300L, cost.getCurrentValue());
	}
}
