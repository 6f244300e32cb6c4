/*
 * A Canvas that holds the chart to draw and hands painting to a SimpleChartPaintListener built
 * over itself, with an InteractiveNotifier for updates. redraw(Chart) stores the chart and
 * schedules a repaint, getInnerChart returns the stored chart, and getState reads the generated
 * state kept by the listener. Subclasses set the chart and can turn SWT colours into BIRT colour
 * definitions with getColorDefinition.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.view;

import com.teldenex.rcp.simulations.ui.chart.internal.controller.InteractiveNotifier;
import com.teldenex.rcp.simulations.ui.chart.internal.controller.SimpleChartPaintListener;

import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A canvas that is itself the chart container: the chart is built and rendered on every paint, and
 * BIRT's interactivity callbacks ask the canvas to redraw.
 */
public abstract class ChartWithInteractionCanvas extends Canvas implements ChartContainer {

	protected Chart chart;

	private final SimpleChartPaintListener listener;

	protected ChartWithInteractionCanvas(Composite parent, int style) {
		// DOUBLE_BUFFERED is added to whatever style the caller gives, so each repaint is drawn
		// off-screen first and does not flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		listener = new SimpleChartPaintListener(this);
		// The notifier is set before the listener is added, so it is already in place for the
		// first paint.
		listener.setUpdateNotifier(new InteractiveNotifier(this));
		addPaintListener(listener);
	}

	protected ChartWithInteractionCanvas(Composite parent, int style, Rectangle defaultSize) {
		this(parent, style);
		// Sets a starting size and position right after construction.
		setBounds(defaultSize);
	}

	@Override
	public Chart getInnerChart() {
		return chart;
	}

	@Override
	public void redraw(Chart chart) {
		// The chart is stored before the repaint is requested, so that repaint renders the new
		// chart.
		this.chart = chart;
		redraw();
	}

	@Override
	public GeneratedChartState getState() {
		return listener.getState();
	}

	protected ColorDefinition getColorDefinition(Color color) {
		// Only the red, green and blue values of the SWT colour are copied.
		return ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue());
	}
}
