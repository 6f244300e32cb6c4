/*
 * Measures the total capacity volume of a resource set over the simulation's default scheduling
 * interval, by day. It measures first with no coefficient, then with an illness coefficient, and
 * then with a holiday coefficient in its place. Each coefficient is made in the context's
 * coefficient folder, given a monthly curve from CoefficientDataFactory, added to the resource,
 * and its volume is compared with the bare volume.
 */
package com.teldenex.ui.coefficient.dialog.model;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.coefficient.IllnessCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.factory.CoefficientFactory;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import org.joda.time.Duration;
import org.junit.Test;

/**
 * Coefficients made as the coefficient editor makes them (a twelve-month curve) lower the capacity
 * of the resource that has them: an illness rate by its share, a holiday by its days.
 */
public class CoefficientCapacityTest {

	@Test
	public void illnessAndHolidayLowerTheResourceCapacity() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		// The curve model spans the default scheduling interval in days; the same model serves
		// every measurement, so the sums can be compared.
		ComponentCurveModel<ResourceCapacityCurveElement> all = new ComponentCurveModel<ResourceCapacityCurveElement>(
				CurveProfileFactory.createCurveProfile(sim.getDefaultSchedulingInterval(), TimeUnit.DAY));
		// The capacity with no coefficient, which is the reference for both checks.
		double full = ann.getSmartCapacityCurve(all).sum().getVolume();
		// One day in milliseconds, used as the tolerance of the comparisons.
		double day = TimeUnit.DAY.convertInMilliseconds(1);

		CoefficientFactory factory = mm.getCoefficientFactory();
		IllnessCoefficient illness = factory.createIllnessCoefficient(sim.getResourceCoefficients());
		illness.setCurve(CoefficientDataFactory.createYearMonthCurve(0.5));
		ann.addCoefficient(illness);
		// An illness rate of 0.5 in every month halves the capacity, within one day.
		assertEquals(full / 2, ann.getSmartCapacityCurve(all).sum().getVolume(), day);
		// Removing the illness coefficient restores the bare capacity, so the holiday is measured
		// on its own.
		ann.removeCoefficient(illness);

		// Twelve days off, a twelfth of them each month
		VacationCoefficient holiday = factory.createVacationCoefficient(sim.getResourceCoefficients());
		holiday.setTotalDuration(new Duration(TimeUnit.DAY.convertInMilliseconds(12)));
		holiday.setCurve(CoefficientDataFactory.createYearMonthCurve(1d / 12));
		ann.addCoefficient(holiday);
		// The twelve days in total are taken off the capacity, within half a day.
		assertEquals(full - 12 * day, ann.getSmartCapacityCurve(all).sum().getVolume(), day / 2);
	}
}
