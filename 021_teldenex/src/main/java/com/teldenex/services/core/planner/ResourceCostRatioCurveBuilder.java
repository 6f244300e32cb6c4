/*
 * Builds a quantity curve, on the builder's profile, holding a resource's cost divided by its
 * allocated volume in each interval. The cost is laid out as a currency curve on a profile derived
 * from the cost's own unit. The scheduler's resource allocation curve for that resource is
 * converted to that same profile, and each cost value is divided by the allocation volume. The
 * ratios are then copied through a percentage curve into a quantity curve on the builder's
 * profile; a resource without a cost yields an all-zero curve.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.CurrencyCurveFactory;
import com.teldenex.commons.curve.smart.CurveDescriptor;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.bo.resource.ResourceCost;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;

/**
 * Builds the cost/resource ratio curve from the cost of a resource and its
 * allocations.
 */
public class ResourceCostRatioCurveBuilder extends
		SchedulerCurveBuilder<QuantityCurve, ResourceCostRatioCurveComponents, ITaskScheduler> {

	protected ResourceCostRatioCurveBuilder(final ITaskScheduler scheduler,
			final boolean useCache, final CurveProfile profile) {
		// The superclass constructor takes the profile before the cache flag, the reverse of this
		// constructor's parameter order.
		super(scheduler, profile, useCache);
	}

	protected ResourceCostRatioCurveBuilder(final ITaskScheduler scheduler,
			final boolean useCache) {
		super(scheduler, useCache);
	}

	@Override
	protected QuantityCurve buildCurve(
			final ResourceCostRatioCurveComponents component,
			final ITaskScheduler scheduler) {
		final ResourceCost cost = component.getResourceCost();
		CurrencyCurveFactory qcf = new CurrencyCurveFactory();

		// Without a cost there is nothing to divide, so the result is a constant zero curve on the
		// builder's profile rather than a ratio curve.
		if (cost == null) {
			return new QuantityCurveFactory().createQuantityCurve(this.profile,
					new Quantity(0.0));
		}

		// cost per time unit (work day for example)
		CurveProfile cp = CurveProfileFactory.createCurveProfile(cost.getUnit()
				.getUnitInterval(this.profile.getInterval()), cost.getUnit());
		CurrencyCurve curve = qcf.createCurrencyCurve(cp, new Currency(cost
				.getCost()));

		// the cost/resource curve
		AllocationCurve allocationCurve = scheduler.getAllocationCurve(
				AllocationNature.RESOURCE, new CompositeCurveFilter(component
						.getResource()));
		// The allocation curve is moved onto cp, the profile of the cost curve, before the two
		// curves are combined value by value.
		allocationCurve = allocationCurve.convert(cp);
		curve = curve.applyOperation((CurveDescriptor) allocationCurve,
				new CurveOperator<Currency, Allocation>() {

					@Override
					public Currency compute(final Currency value,
							Allocation values) {
						// An interval with no allocation yields a zero cost instead of a division
						// by an empty volume; otherwise a cost of 400 over a volume of 2 gives
						// 200.
						if (values.isNull()) {
							return new Currency(0.0);
						}

						return new Currency(value.getValue()
								/ values.getVolume());
					}
				});

		// The numbers are carried over unchanged, first as percentages and then as quantities;
		// only the value type changes, and both target curves start at zero on this.profile.
		PercentageCurve pc = new PercentageCurveFactory().createPercentageCurve(this.profile,
				new Percentage(0.0));
		for(SimpleCurve.Entry<Currency> entry : curve) {
			pc.add(entry.getInterval(), new Percentage(entry.getValue().getValue()));
		}
		
		QuantityCurve qc = new QuantityCurveFactory().createQuantityCurve(this.profile,
				new Quantity(0.0));
		for(SimpleCurve.Entry<Percentage> entry : pc) {
			qc.add(entry.getInterval(), new Quantity(entry.getValue().getValue()));
		}
		
		return qc;
	}
}
