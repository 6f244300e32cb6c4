/*
 * Turns the cash data that a component's filter selects into a currency curve. The scheduler
 * supplies the cash data and a resource cost ratio curve builder. Each interval's balance for the
 * requested operation type becomes one point of the curve.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.CurrencyCurveFactory;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.services.core.finance.TaskAllocationFinancialSolver;

import java.util.Set;

public class CurrencyCurveBuilder extends SchedulerCurveBuilder<CurrencyCurve, CurrencyCurveComponent, ITaskScheduler> {

	protected CurrencyCurveBuilder(final CurveProfile profile, final boolean useCache, final ITaskScheduler scheduler) {
		super(scheduler, profile, useCache);
	}

	protected CurrencyCurveBuilder(final boolean useCache, final ITaskScheduler scheduler) {
		super(scheduler, useCache);
	}

	@Override
	protected CurrencyCurve buildCurve(final CurrencyCurveComponent component, final ITaskScheduler scheduler) {
		// An empty set gives an empty curve built from the profile.
		final Set<CashData> cashDatas = scheduler.getCashDatas(component.getFilter());
		final CurrencyCurve cc = new CurrencyCurveFactory().createCurrencyCurve(profile);
		for (final CashData cd : cashDatas) {
			if (cd.getCashBalance() == null) {
				// A missing balance is worked out from the task allocation before its value is
				// read.
				TaskAllocationFinancialSolver.computeCashBalances(cd.getTaskAllocation(),
						scheduler.getResourceCostRatioCurveBuilder());
			}
			// Only the component's operation type is taken from the balance.
			final Currency value = new Currency(cd.getCashBalance().getValue(component.getOperationType()));
			cc.add(cd.getInterval(), value);
		}
		return cc;
	}
}
