/*
 * Holds a fixed edge weight, zero by default, with a neutral rate of 1.0; isProgressRate stays
 * false unless a subclass sets it.
 */
package com.teldenex.processes.graph.constraint;

public class WeightConstraint {

	//le poids
	protected long weight = 0;

	protected boolean isProgressRate = false;
	
	public WeightConstraint()
	{
		weight = 0;
		isProgressRate = false;
	}
	
	public WeightConstraint( final long weight )
	{
		this.weight =weight;
		isProgressRate = false;
	}

	
	public boolean isProgressRate() {
		return isProgressRate;
	}
	
	public long getWeight()
	{
		return this.weight;
	}

	public double getRate() {
		return 1.0;
	}
	
}
