/*
 * Holds four figures of one assignment behind plain accessor pairs; nothing is checked or derived,
 * so any value, negative ones included, is kept as given.
 */
package com.teldenex.commons.data;

/**
 * Diagnosis figures of one task/resource assignment: the resource efficiency and quantity used,
 * the task quality and quantity done.
 */
public class AllocationInfo {

	private double resourceEfficiency;

	private double taskQuality;

	/**
	 * Quantities are whole counts kept as long, while efficiency and quality are doubles; a figure
	 * never set reads as zero.
	 */
	private long resourceQuantity;

	private long taskQuantity;

	public double getResourceEfficiency() {
		return resourceEfficiency;
	}

	public void setResourceEfficiency(double resourceEfficiency) {
		this.resourceEfficiency = resourceEfficiency;
	}

	public double getTaskQuality() {
		return taskQuality;
	}

	public void setTaskQuality(double taskQuality) {
		this.taskQuality = taskQuality;
	}

	public long getResourceQuantity() {
		return resourceQuantity;
	}

	public void setResourceQuantity(long resourceQuantity) {
		this.resourceQuantity = resourceQuantity;
	}

	public long getTaskQuantity() {
		return taskQuantity;
	}

	public void setTaskQuantity(long taskQuantity) {
		this.taskQuantity = taskQuantity;
	}
}
