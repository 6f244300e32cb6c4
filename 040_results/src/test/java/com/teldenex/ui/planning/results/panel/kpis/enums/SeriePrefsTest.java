package com.teldenex.ui.planning.results.panel.kpis.enums;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.services.kpi.ProjectCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The project count and task volume pies of the KPIs panel label their series with the names of
 * their own KPIs.
 */
public class SeriePrefsTest {

	@Test
	public void seriesAreLabelledWithTheProjectCountNames() {
		// the colors of the series are registered on the display
		Display.getDefault();
		for (ProjectCountKPI kpi : ProjectCountKPI.values())
			assertEquals(kpi.getName(), ProjectCountSeriePrefs.fromKPIType(kpi).getText());
	}

	@Test
	public void seriesAreLabelledWithTheTaskVolumeNames() {
		Display.getDefault();
		for (TaskVolumeKPI kpi : TaskVolumeKPI.values())
			assertEquals(kpi.getName(), VolumeSeriesPrefs.fromKPIType(kpi).getText());
	}
}
