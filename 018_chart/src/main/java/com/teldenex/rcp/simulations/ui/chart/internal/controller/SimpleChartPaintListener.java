/*
 * Paints a chart without caching: every paint event rebuilds the chart state and renders it
 * straight into the event's GC. The chart is inset 2 px on each side of the client area. Failures
 * in building or rendering are logged and leave the control partly drawn, and `getState` returns
 * the state from the most recent paint.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.controller;

import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartContainer;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.device.IDeviceRenderer;
import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.factory.Generator;
import org.eclipse.birt.chart.model.attribute.Bounds;
import org.eclipse.birt.chart.model.attribute.impl.BoundsImpl;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class SimpleChartPaintListener extends ChartPaintListener {

	private static final Logger logger = Logger.getLogger(SimpleChartPaintListener.class);

	private GeneratedChartState state;

	public SimpleChartPaintListener(ChartContainer container) {
		super(container);
	}

	@Override
	public void paintControl(PaintEvent event) {

		logger.info("PAINT " + event.count + " / Time : " + event.time + " / Data : " + event.data + " / Source : "
				+ event.widget + " / GC : " + event.gc);

		if (container.isEmpty()) {
			return;
		}

		try {

			long t0 = System.currentTimeMillis();
			long t1 = 0;

			// The renderer must draw into this paint's GC, so it is reset on each paint.
			deviceRenderer.setProperty(IDeviceRenderer.GRAPHICS_CONTEXT, event.gc);

			Composite source = (Composite) event.widget;
			Rectangle clientArea = source.getClientArea();
			// Insets 2 px per side; a 400x300 client area gives bounds (2, 2, 396, 296), which at
			// 96 dpi scale to (1.5, 1.5, 297, 222) points.
			Bounds bounds = BoundsImpl.create(clientArea.x + 2, clientArea.y + 2, clientArea.width - 4,
					clientArea.height - 4);
			bounds.scale(72d / deviceRenderer.getDisplayServer().getDpiResolution());

			Generator gr = Generator.instance();

			try {

				state = gr.build(deviceRenderer.getDisplayServer(), container.getInnerChart(), bounds, null, null);
				// If `build` throws, `t1` stays 0, so the second logged figure is then not a
				// render time.
				t1 = System.currentTimeMillis();
				gr.render(deviceRenderer, state);

			} catch (Exception ex) {
				logger.error("Exception while drawing chart", ex);
			}

			logger.info("Chart painting : " + (System.currentTimeMillis() - t0) + " ms / "
					+ (System.currentTimeMillis() - t1) + " ms");

		} catch (Exception ex) {
			logger.error("Exception", ex);
		}

	}

	@Override
	public GeneratedChartState getState() {
		return state;
	}

}
