/*
 * Stand-in for BIRT's SWT display server (plug-in org.eclipse.birt.chart.device.swt, not served by any
 * registry), written for this project. BIRT's PluginSettings maps "ds.SWT" to this class.
 */
package org.eclipse.birt.chart.device.swt;

import org.eclipse.birt.chart.device.swing.SwingDisplayServer;
import org.eclipse.swt.widgets.Display;

/**
 * The Java2D display server of BIRT's image devices, measuring at the resolution of the SWT display,
 * so that its text metrics fit what {@link SwtRendererImpl} paints.
 */
public class SwtDisplayServer extends SwingDisplayServer {

	@Override
	protected int computeScreenDpi() {
		final int dpi = SwtRendererImpl.displayDpi();
		return dpi > 0 ? dpi : super.computeScreenDpi();
	}
}
