/*
 * Holds a quality and an intensity as doubles; ISchedulerProcess.getListCoefficientTask returns a
 * list of them.
 */
package com.teldenex.processes.facade.task;

public interface ICoefficientTask {

	public double getQuality();
	public double getIntensity();
}
