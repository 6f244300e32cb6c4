/*
 * Base for the paint listeners that draw a BIRT chart onto a `ChartContainer`. The constructor
 * looks up the SWT device renderer shared with subclasses. A failed lookup is only logged, leaving
 * `deviceRenderer` null, so `setUpdateNotifier` and painting depend on that lookup having
 * succeeded. Subclasses supply `paintControl` and expose their last generated state.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.controller;

import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartContainer;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.device.IDeviceRenderer;
import org.eclipse.birt.chart.device.IUpdateNotifier;
import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.util.PluginSettings;
import org.eclipse.swt.events.PaintListener;

public abstract class ChartPaintListener implements PaintListener {

    private static final Logger logger = Logger.getLogger(ChartPaintListener.class);
	
	protected final ChartContainer container;

	protected IDeviceRenderer deviceRenderer = null;
	
	protected ChartPaintListener(ChartContainer container) {
		this.container = container;
		try {
            deviceRenderer = PluginSettings.instance().getDevice("dv.SWT");
        } catch (Exception e) {
            logger.error("Oops, can't find the device renderer.", e);//$NON-NLS-1$
        }
	}
	
	/**
	 * Registers the notifier the renderer calls back for interactivity.
	 */
	public void setUpdateNotifier(IUpdateNotifier iUN) {
		deviceRenderer.setProperty(IDeviceRenderer.UPDATE_NOTIFIER, iUN);
	}
	
	public abstract GeneratedChartState getState();

}
