/*
 * Bubble chart model type; it adds nothing to ChartModel.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.test;

import com.teldenex.rcp.simulations.ui.chart.model.ChartModel;

public interface BubbleModel extends ChartModel {

}
