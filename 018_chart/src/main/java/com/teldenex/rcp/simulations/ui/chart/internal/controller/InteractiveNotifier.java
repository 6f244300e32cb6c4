/*
 * Links BIRT's interactivity callbacks to a `ChartContainer`. The design-time model is the
 * container's inner chart. The run-time model comes from the container's last generated state.
 * Both regenerate and repaint requests only redraw the container. The context methods store
 * nothing and return null, and callbacks are just logged.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.controller;

import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartContainer;
import com.teldenex.rcp.simulations.ui.chart.model.ChartModel;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.device.ICallBackNotifier;
import org.eclipse.birt.chart.device.IUpdateNotifier;
import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.attribute.CallBackValue;

public class InteractiveNotifier<M extends ChartModel> implements IUpdateNotifier, ICallBackNotifier {

    private static final Logger logger = Logger.getLogger(InteractiveNotifier.class);
    
	private final ChartContainer container;

	public InteractiveNotifier(ChartContainer container) {
		this.container = container;
	}

    public Object getContext(Object o) {
	    return null;
    }
	
	@Override
	public Chart getDesignTimeModel() {
		return container.getInnerChart();
	}

	@Override
	public Chart getRunTimeModel() {
		// Requires the container to have generated a state; before the first paint `getState()`
		// may return null.
		return container.getState().getChartModel();
	}

	@Override
	public Object peerInstance() {
		return this;
	}

    public Object putContext(Object o, Object o1) {
	    return null;
    }
	
	@Override
	public void regenerateChart() {
		container.redraw();
		

	}

    public Object removeContext(Object o) {
	    return null;
    }
	
	@Override
	public void repaintChart() {
		container.redraw();

	}

  @Override
  public void callback(Object obj, Object value, CallBackValue element) { 
      logger.info("CALL BACK : " + obj + " / " + value + " / " + element); 
  }

}
