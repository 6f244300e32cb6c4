/*
 * Immutable pair of quality and maximum intensity, exposed as an ICoefficientTask whose intensity
 * is the maximum intensity. Equality requires both doubles to match exactly. Ordering compares
 * maximum intensity first, then quality.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.processes.facade.task.ICoefficientTask;

/**
 * Task dynamic values.
 * 
 */
public class TaskDynamicValues implements Comparable<TaskDynamicValues>,ICoefficientTask {

  private final double quality;

  private final double maxIntensity;

  /**
   * Instanciate.
   */
  protected TaskDynamicValues (final double q, final double i) {
    quality = q;
    maxIntensity = i;
  }

  /**
   * @return the quality
   */

  public double getQuality () {
    return quality;
  }

  /**
   * @return the maxIntensity
   */
  public double getMaxIntensity () {
    return maxIntensity;
  }



  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode () {
    // Truncates the product to an int, so equal objects share a hash. For example, quality 0.5 and
    // intensity 3.0 give 1.
    return (int)(quality * maxIntensity);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals (final Object o) {
    if (!(o instanceof TaskDynamicValues)) return false;

    TaskDynamicValues tdv = (TaskDynamicValues) o;

    if (tdv.maxIntensity == maxIntensity && quality == tdv.quality) return true;

    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int compareTo (final TaskDynamicValues o) {
    // Double.compareTo ordering means (Q 0.9, mI 2.0) sorts before (Q 0.1, mI 3.0). Quality only
    // breaks ties.
    int res = new Double(maxIntensity).compareTo(o.maxIntensity);
    if (res != 0) return res;

    res = new Double(quality).compareTo(o.quality);
    return res;

  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString () {
    return new StringBuilder("Q : ").append(quality).append(" / mI : ").append(maxIntensity).toString();
  }

	/* (non-Javadoc)
	 * @see com.teldenex.processes.facade.task.ICoefficientTask#getIntensity()
	 */
	@Override
	public double getIntensity() {
		return getMaxIntensity();
	}
}
