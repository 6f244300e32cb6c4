/*
 * Tests PortfolioProgressInternalModel and PortfolioProgressChartWI with stub multi-project models
 * built from two-day curves. The first test checks the stacked completion values when one project
 * has no curve. The second uses reflection to put a product proxy with code name "vega" and a stub
 * CommonsActivator into static fields. It then builds the chart and counts the date-axis marker
 * lines. Both statics are reset to null in finally so that later tests do not see the stubs.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressMultiModel;
import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Test;

public class PortfolioProgressInternalModelTest {

	private static final DateTime D0 = new DateTime(2024, 1, 1, 0, 0, 0, 0, DateTimeZone.UTC);

	/**
	 * Builds a day curve from D0 over two days, with the first value at index 0 and the second at
	 * index 1.
	 */
	private static AllocationCurve twoDays(long first, long second) {
		AllocationCurve curve = new AllocationCurveFactory().createEmptySimpleLoadCurve(
				CurveProfileFactory.createCurveProfile(new Interval(D0, D0.plusDays(2)), TimeUnit.DAY));
		curve.setValueAt(0, new Allocation(first));
		curve.setValueAt(1, new Allocation(second));
		return curve;
	}

	/** The second project has no progress curve; the third one stacks on the first only. */
	@Test
	public void aProjectWithoutCurveIsSkippedInTheStackedCompletion() {
		final DateTime end = D0.plusDays(2);
		PortfolioProgressInternalModel imodel = new PortfolioProgressInternalModel(new PortfolioProgressMultiModel() {
			// The null middle entry stands for a project without a progress curve.
			public List<AllocationCurve> getProgress() { return Arrays.asList(twoDays(10, 10), null, twoDays(20, 20)); }
			public DateTime getLastRealizedDate() { return null; }
			public List<DateTime> getProjectCompletionDates() { return Arrays.asList(end, null, end); }
			public List<DateTime> getRealizedDates() { return null; }
			// The middle project's 50 is left out of the expected 65: 20 % from the first project
			// plus 40 % and 5 % from the third.
			public List<Double> getInitialProgressRate() { return Arrays.asList(0d, 50d, 5d); }
			public Long getTotalSimulationLoad() { return 100L; }
			public List<Color> getColors() { return null; }
			public DateTime getEndDate() { return end; }
		});
		// A two-day span gives three dates: D0, D0 plus one day and D0 plus two days.
		assertEquals(3, imodel.getDateList().length);
		// First project 20 %, third project 40 % plus its own initial 5 %.
		assertEquals(65d, imodel.getProjectCompletionValues().get(2)[2], 1e-9);
	}

	/** Outside SPICA, each project's completion date is marked on the date axis. */
	@Test
	public void completionDatesAreMarkedOutsideSpica() throws Exception {
		final DateTime end = D0.plusDays(2);
		// The proxy answers only getCodeName, with "vega"; every other Product method returns
		// null.
		setStatic(TeldeNex.class, "product", Proxy.newProxyInstance(Product.class.getClassLoader(), new Class<?>[] { Product.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getCodeName".equals(method.getName()) ? "vega" : null;
					}
				}));
		// The chart reads its settings through this plugin's preference store, and a new in-memory
		// PreferenceStore provides only defaults.
		setStatic(CommonsActivator.class, "plugin", new CommonsActivator() {
			public IPreferenceStore getPreferenceStore() { return new PreferenceStore(); }
		});
		final Shell shell = new Shell(Display.getDefault());
		try {
			PortfolioProgressChartWI chart = new PortfolioProgressChartWI(shell, SWT.NONE, new PortfolioProgressMultiModel() {
				public List<AllocationCurve> getProgress() { return Arrays.asList(twoDays(10, 10)); }
				public DateTime getLastRealizedDate() { return null; }
				public List<DateTime> getProjectCompletionDates() { return Arrays.asList(end); }
				public List<DateTime> getRealizedDates() { return Collections.emptyList(); }
				public List<Double> getInitialProgressRate() { return Arrays.asList(0d); }
				public Long getTotalSimulationLoad() { return 100L; }
				// One color per project, matching the single progress curve.
				public List<Color> getColors() { return Arrays.asList(shell.getBackground()); }
				public DateTime getEndDate() { return end; }
			});
			// One project with one completion date gives exactly one marker line on the first base
			// axis.
			assertEquals(1, ((ChartWithAxes) chart.getInnerChart()).getPrimaryBaseAxes()[0].getMarkerLines().size());
		}
		finally {
			shell.dispose();
			// Clearing the statics keeps the stubs from reaching later tests that share the class
			// loader.
			setStatic(TeldeNex.class, "product", null);
			setStatic(CommonsActivator.class, "plugin", null);
		}
	}

	/**
	 * Writes a private static field: setAccessible opens it, and the null target selects the
	 * static slot.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		final Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
