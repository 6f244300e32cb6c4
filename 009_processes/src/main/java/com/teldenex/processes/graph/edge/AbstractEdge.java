package com.teldenex.processes.graph.edge;

import com.teldenex.processes.graph.constraint.AbstractTypeNodeConstraint;
import com.teldenex.processes.graph.constraint.WeightConstraint;
import com.teldenex.processes.graph.constraint.WeightConstraintRate;

/**
 * Needs a non-null weight constraint, because every weight and rate accessor dereferences it. The
 * type constraint may be null.
 */
public abstract class AbstractEdge {

	/** link weight */
	private WeightConstraint weightConstraint = null;
	private AbstractTypeNodeConstraint typeNodeConstraint = null;
	
 
	/**
	 * Constructor
	 * @param weightConstraint : allows to take in account durations on the graph
	 * @param typeNodeConstraint : use the duration or the other duration 
	 */
	public AbstractEdge( WeightConstraint weightConstraint, AbstractTypeNodeConstraint typeNodeConstraint)
	{
		this.weightConstraint = weightConstraint;
		this.typeNodeConstraint = typeNodeConstraint;
	}

	/**
	 * terminate the node edge
	 */
	public void terminate()
	{
		// Only the type constraint is dropped. EdgeList then answers with its end to start
		// fallback.
		this.typeNodeConstraint = null;
	}
	
	
	
	/**
	 * Get the weight of the edge from its weight constraint
	 * @return the weight
	 */
	public long getWeight( )
	{
		return this.weightConstraint.getWeight();
	}
	

	/**
	 * Get the Type Node Constraint
	 * @return : the Type Node Constraint in the edge 
	 */
	public AbstractTypeNodeConstraint getTypeNodeConstraint()
	{
		return typeNodeConstraint;
	}

	/**
	 * set the edge value for the type Node Constraint
	 * @param typeNodeConstraint	
	 */
	public void setTypeNodeConstraint(final AbstractTypeNodeConstraint typeNodeConstraint)
	{
		this.typeNodeConstraint = typeNodeConstraint;
	}	

	public String getName()
	{
		return "";
	}
	

	public boolean isProgressRate()
	{
		return this.weightConstraint.isProgressRate();
	}
	

	public double getRate()
	{
		return this.weightConstraint.getRate();
	}
	
	public void updateProgressRate( double currentProgressRate, long progressDuration )
	{
		// The cast holds because only WeightConstraintRate sets isProgressRate to true. A plain
		// weight ignores progress updates.
		if( this.weightConstraint.isProgressRate()   )
		{
			((WeightConstraintRate)this.weightConstraint).updateProgressRate( currentProgressRate, progressDuration );
		}
	}
	
	public void updateProgressRateIC( double currentProgressRate, long progressDuration )
	{
		if( this.weightConstraint.isProgressRate()   )
		{
			((WeightConstraintRate)this.weightConstraint).updateProgressRateIC( currentProgressRate, progressDuration );
		}
	}

	public WeightConstraint getWeightConstraint()
	{
		return this.weightConstraint;
	}
	
}
