package com.teldenex.rcp.simulations.ui.chart.internal.view;

import org.eclipse.birt.chart.factory.GeneratedChartState;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.swt.graphics.Point;

/**
 * The interface of the container that holds the chart logic (graphical
 * rendering, model and controller).
 * 
 */
public interface ChartContainer {

   /**
    * Returns the inner BIRT Chart model.
    * 
    * @return the BIRT Chart model.
    */
   Chart getInnerChart();

   /**
    * Returns true if the chart model is empty.
    * 
    * @return true if the chart model is empty.
    */
   boolean isEmpty();

   /**
    * Returns the chart rendering size.
    * 
    * @return the chart rendering size.
    */
   Point getSize();

   /**
    * Asks to refresh the chart rendering.
    */
   void redraw();

   /**
    * Replaces the BIRT Chart model and refreshes the chart rendering.
    * 
    * @param chart the new BIRT Chart model.
    */
   void redraw(Chart chart);

   /**
    * Returns the used BIRT state tracking object.
    * 
    * @return the used BIRT state tracking object.
    */
   GeneratedChartState getState();
}
