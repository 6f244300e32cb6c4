package com.teldenex.processes.graph.node;

/**
 * Progress rate and progress duration carried along the successor edges of a node; a group link
 * successor replaces them with its own.
 */
public class ProgressData {

	private double rate = 0;

	private long duration = 0;

	public ProgressData(double rate, long duration) {
		this.rate = rate;
		this.duration = duration;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
