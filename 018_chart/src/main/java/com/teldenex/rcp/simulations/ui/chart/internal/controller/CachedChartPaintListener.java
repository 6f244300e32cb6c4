/*
 * Paints a chart through an off-screen image that is kept between paints. The first paint after
 * `fireUpdate`, and any paint with no cached image, builds a fresh `state` from the container's
 * size and renders it into a new image the size of the client area. Later paints only stretch that
 * image onto the control. An empty container drops the cache and draws nothing. The listener owns
 * the cached image and disposes it whenever it replaces or drops it.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.controller;

import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartContainer;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.device.IDeviceRenderer;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.factory.Generator;
import org.eclipse.birt.chart.model.attribute.Bounds;
import org.eclipse.birt.chart.model.attribute.impl.BoundsImpl;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class CachedChartPaintListener extends ChartPaintListener {

	private static final Logger logger = Logger.getLogger(CachedChartPaintListener.class);

	/**
	 * Holds the rendered chart until `fireUpdate` drops it; null means the next paint must build
	 * and render again.
	 */
	private Image cachedImage = null;

	/**
	 * Last state built by `buildChart`; it keeps its previous value when a build throws.
	 */
	private GeneratedChartState state;

	public CachedChartPaintListener(ChartContainer container) {
		super(container);
	}

	/**
	 * Invalidates the cache so the next `paintControl` rebuilds and re-renders; disposing first
	 * releases the native image resource.
	 */
	public void fireUpdate() {
		if (cachedImage != null) {
			cachedImage.dispose();
		}
		cachedImage = null;

	}

	@Override
	public void paintControl(PaintEvent event) {

		if (container.isEmpty()) {
			fireUpdate();
			return;
		}

		long t0 = System.currentTimeMillis();

		Composite source = (Composite) event.getSource();
		Rectangle clientArea = source.getClientArea();

		if (cachedImage == null) {
			buildChart();
			if (state == null) {
				logger.warn("Null state");
			}
			drawToCachedImage(clientArea);
		}

		// Stretches the whole cached image onto the client area, so after a resize without
		// `fireUpdate` the old image is scaled rather than re-rendered.
		event.gc.drawImage(cachedImage, 0, 0, cachedImage.getBounds().width, cachedImage.getBounds().height, 0, 0,
				clientArea.width, clientArea.height);

		logger.info("Chart painting : " + (System.currentTimeMillis() - t0) + " ms");
	}

	private void buildChart() {

		Point size = container.getSize();
		// Uses the container's full size, while the image is sized from the client area, so the
		// two can differ by any border or trim.
		Bounds bounds = BoundsImpl.create(0, 0, size.x, size.y);
		// Converts pixels to points: at 96 dpi the factor is 0.75, so an 800 px width becomes 600
		// points.
		bounds.scale(72d / deviceRenderer.getDisplayServer().getDpiResolution());

		try {

			Generator gr = Generator.instance();
			logger.info("Initializing state");
			// The local variable shadows the field; the field is set only after `build` returns,
			// so a `ChartException` leaves the old state in place.
			GeneratedChartState state = gr.build(deviceRenderer.getDisplayServer(), container.getInnerChart(), bounds,
					null, null);
			this.state = state;

			if (state == null) {
				logger.warn("State null");
			}

		} catch (ChartException ex) {
			logger.error(ex);
		}

	}

	private void drawToCachedImage(Rectangle rect) {

		GC gc = null;

		try {

			if (cachedImage != null) {
				cachedImage.dispose();
			}

			// `Display.getCurrent()` is non-null only on the UI thread, which is where paint
			// events arrive.
			cachedImage = new Image(Display.getCurrent(), rect.width, rect.height);
			gc = new GC(cachedImage);
			// Points the renderer at the image's GC so `render` draws off-screen instead of onto
			// the control.
			deviceRenderer.setProperty(IDeviceRenderer.GRAPHICS_CONTEXT, gc);

			Generator gr = Generator.instance();

			if (deviceRenderer == null || state == null) {
				logger.warn("b4 : " + deviceRenderer + " / " + state);
			}

			gr.render(deviceRenderer, state);

		} catch (ChartException ex) {
			logger.error("Exception while painting chart", ex);
		} catch (RuntimeException ex) {
			logger.error("Exception while painting chart", ex);
		} finally {
			if (gc != null) {
				gc.dispose();
			}
		}

	}

	@Override
	public GeneratedChartState getState() {
		return state;
	}

}
