package com.teldenex.rcp.simulations.ui.chart.model;

/**
 * A BIRT chart marker interface.
 * 
 * <p>
 * This interface is used to identify the BIRT charts.
 * </p>
 * 
 */
public interface IBaseChart {

}
