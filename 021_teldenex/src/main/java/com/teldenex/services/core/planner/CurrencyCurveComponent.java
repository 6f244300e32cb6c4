/*
 * Curve key made of a filter and a financial operation type. The builder reads both fields to pick
 * the cash data and the balance figure. equals and hashCode let equal components share a curve,
 * for example when a builder caches curves.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.curve.CurveComponents;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;

/**
 * Use filters to target the right data for the curve creation.
 */
public class CurrencyCurveComponent extends CurveComponents {

	private final CompositeCurveFilter filter;
	private final FinancialOperationType fot;

	public CurrencyCurveComponent(final CompositeCurveFilter filter, final FinancialOperationType type) {
		this.filter = filter;
		this.fot = type;
	}

	/**
	 * Shortcut for a filter over a single model object.
	 */
	public CurrencyCurveComponent(final ModelObject mo, final FinancialOperationType type) {
		this.filter = new CompositeCurveFilter(mo);
		this.fot = type;
	}

	CompositeCurveFilter getFilter() {
		return filter;
	}

	FinancialOperationType getOperationType() {
		return fot;
	}

	@Override
	public int hashCode() {
		// Equal components give equal products, which is all the equals contract needs.
		return filter.hashCode() * fot.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		// This also rejects null, because instanceof is false for null.
		if (!(o instanceof CurrencyCurveComponent)) {
			return false;
		} else if (Check.equals(this.filter, ((CurrencyCurveComponent) o).filter)
				&& Check.equals(this.fot, ((CurrencyCurveComponent) o).fot)) {
			return true;
		} else {
			return false;
		}
	}
}
