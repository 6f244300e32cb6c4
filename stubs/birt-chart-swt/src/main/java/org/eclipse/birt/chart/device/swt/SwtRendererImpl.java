/*
 * Stand-in for BIRT's SWT device renderer (plug-in org.eclipse.birt.chart.device.swt, not served by any
 * registry), written for this project. BIRT's PluginSettings maps "dv.SWT" to this class.
 */
package org.eclipse.birt.chart.device.swt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.eclipse.birt.chart.device.IDeviceRenderer;
import org.eclipse.birt.chart.device.image.PngRendererImpl;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.attribute.Bounds;
import org.eclipse.birt.chart.model.attribute.impl.BoundsImpl;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Renders the chart through BIRT's PNG device into an image, then paints that image on the SWT
 * {@link GC} given as {@link IDeviceRenderer#GRAPHICS_CONTEXT}. The chart keeps the position of its
 * bounds on the GC. No interactivity: the update notifier is only kept.
 */
public class SwtRendererImpl extends PngRendererImpl {

	private GC gc;

	@Override
	protected void init() {
		super.init();
		// fonts are sized for the SWT display, whose coordinates the chart's bounds are given in
		final int dpi = displayDpi();
		if (dpi > 0) {
			_ids.setDpiResolution(dpi);
		}
	}

	@Override
	public void setProperty(final String property, final Object value) {
		if (GRAPHICS_CONTEXT.equals(property) && value instanceof GC) {
			gc = (GC) value;
		}
		else if (EXPECTED_BOUNDS.equals(property)) {
			// the image starts at the origin of the GC, so that it can be painted at (0,0)
			final Bounds bo = (Bounds) value;
			super.setProperty(property, BoundsImpl.create(0, 0, bo.getLeft() + bo.getWidth(), bo.getTop() + bo.getHeight()));
		}
		else {
			super.setProperty(property, value);
		}
	}

	@Override
	public void after() throws ChartException {
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		super.setProperty(FILE_IDENTIFIER, png);
		super.after();
		final Image image = new Image(gc.getDevice(), new ImageData(new ByteArrayInputStream(png.toByteArray())));
		try {
			gc.drawImage(image, 0, 0);
		}
		finally {
			image.dispose();
		}
	}

	/** The resolution of the SWT display of the calling thread, 0 off the UI thread. */
	static int displayDpi() {
		final Display display = Display.getCurrent();
		return display == null ? 0 : display.getDPI().y;
	}
}
