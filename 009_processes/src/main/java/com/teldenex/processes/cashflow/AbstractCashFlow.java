/*
 * Base for the cost and revenue cash flows: a counting mode and a per-unit amount are fixed at
 * construction, while currentValue is a running total that subclasses build up and restoreValue
 * puts back to zero.
 */
package com.teldenex.processes.cashflow;

import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.processes.task.main.AbstractProcessTask;

public abstract class AbstractCashFlow {

	protected long currentValue = 0;
	protected TypeCounting typeCounting = null;
	protected long valueCounting = 0;

	protected AbstractCashFlow(TypeCounting typeCounting, long value) {
		this.typeCounting = typeCounting;
		this.valueCounting = value;
	}

	public void restoreValue() {
		this.currentValue = 0;
	}

	public long getCurrentValue() {
		return currentValue;
	}

	public abstract long calculate(AbstractProcessTask task);

}
