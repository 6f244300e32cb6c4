/*
 * Base class for SWT chart containers. It holds the BIRT chart model and a double-buffered Canvas
 * sized to the parent composite, and sends repaint requests to that canvas. Subclasses provide the
 * paint listener through getChartPaintListener, and getState reads the generated chart state from
 * that listener. With a null parent the canvas is null, so redraw, getSize and dispose throw on
 * such instances.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.view;

import com.teldenex.rcp.simulations.ui.chart.internal.controller.ChartPaintListener;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.device.swt.SwtRendererImpl;
import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.ColorDefinition;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * The root abstract class of a SWT chart implementation.
 * 
 */
public abstract class ChartImpl implements ChartContainer {

   private final static Logger logger = Logger.getLogger(ChartImpl.class);

   protected Chart chart;
   protected final Canvas canvas;

   protected ChartImpl(final Composite c) {
      new SwtRendererImpl();
      logger.info("Impl OK");
      if (c == null) {
         canvas = null;
      }
      else {
         canvas = new Canvas(c, SWT.DOUBLE_BUFFERED);
         logger.info("composite size " + c.getSize().x + " x " +
               c.getSize().y);
         // The canvas takes the composite's size only at construction; nothing in this class
         // resizes it later.
         canvas.setSize(c.getSize().x, c.getSize().y);
      }
   }

   @Override
   public void redraw() {
      canvas.redraw();
   }

   @Override
   public void redraw(final Chart chart) {
      this.chart = chart;
      // The new model is stored before the repaint is requested, so the paint listener sees it.
      redraw();
   }

   @Override
   public Point getSize() {
      return canvas.getSize();
   }

   public void dispose() {
      canvas.dispose();
   }

   @Override
   public Chart getInnerChart() {
      return chart;
   }

   @Override
   public GeneratedChartState getState() {
      // The state comes from the subclass's listener, so the listener must exist by the time this
      // is called.
      return getChartPaintListener().getState();
   }

   protected ColorDefinition getColorDefinition(final Color color) {
      return ColorDefinitionImpl.create(color.getRed(), color.getGreen(),
            color.getBlue());
   }

   protected ColorDefinition getColorDefinition(final Color c,
         final ColorDefinition defaultValue) {
      // A null colour returns the given default unchanged; otherwise the colour's RGB values are
      // copied into a new definition.
      return (c == null) ? defaultValue : getColorDefinition(c);
   }

   protected abstract ChartPaintListener getChartPaintListener();
}
