package com.teldenex.processes.graph.edge;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.constraint.AbstractTypeNodeConstraint;
import com.teldenex.processes.graph.constraint.WeightConstraint;

/**
 * Successor entry. indiceNextNode is the target's position in the graph's node set, or -1 when
 * there is no target.
 */
public class EdgeList extends AbstractEdge {

	/** id of the task which is linked */
	private int indiceNextNode = -1;

	private boolean groupLink = false;

	/**
	 * 
	 * Constructor
	 * @param indiceNextNode : the id of the node which is linked, -1 when negative
	 * @param weightConstraint the weight, allows to take in account durations on the graph
	 * @param typeNodeConstraint use the duration or the other duration 
	 */
	public EdgeList( final int  indiceNextNode, final WeightConstraint weightConstraint, final AbstractTypeNodeConstraint typeNodeConstraint) 
	{
		super( weightConstraint,typeNodeConstraint);

		// Any negative index is normalised to -1.
		if( indiceNextNode >=0 )
		{
			this.indiceNextNode = indiceNextNode ;

		}
		else
		{
			this.indiceNextNode = -1;
		}
	}
	



	/**
	 * terminate the node edge
	 */
	@Override
	public void terminate()
	{
		super.setTypeNodeConstraint(null);
	}
	
	
	/**
	 * Get the id of the linked node
	 * @return
	 */
	public int getIndiceNextNode()
	{
		return indiceNextNode;
	}
	
	/**
	 * set the id of the linked node
	 * @param indiceNextNode
	 */
	public void setIndiceNextNode( final int indiceNextNode )
	{
		// Stored as given, without the constructor's normalisation. Traversal skips any negative
		// value.
		this.indiceNextNode = indiceNextNode;
	}
	
	
	
	/**
	 * get the total duration of the edge; always 0
	 * @param weightStd : 
	 * @param weightRessource
	 * @param calculateMargin: calculate earliest date or latest date
	 * @return
	 */
	public long getDurationTotal( final long weightStd, final long weightRessource, final CalculateMargin calculateMargin )
	{
		long durationTotal=0;

		return durationTotal;
	}

	
	/**
	 * Invalid the duration of the task u
	 */
	public boolean useDurationU( final CalculateMargin calculateMargin)
	{
		boolean result = true;
		
		// With no constraint, which includes after terminate, the edge behaves as end to start:
		// u's duration is used only in the earliest pass.
		if ( super.getTypeNodeConstraint() == null )
		{
			if( calculateMargin == CalculateMargin.EARLIEST )
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = super.getTypeNodeConstraint().useDurationU( calculateMargin);
		}

		return result;
	}
	
	/**
	 * Invalid the duration of the task v
	 */
	public boolean useDurationV(final  CalculateMargin calculateMargin)
	{
		boolean result = false;
		
		// This fallback mirrors useDurationU: v's duration is used only in the latest pass.
		if ( super.getTypeNodeConstraint() == null )
		{
			if( calculateMargin == CalculateMargin.EARLIEST )
			{
				result = false;
			}
			else
			{
				result = true;
			}
		}
		else
		{
			result = super.getTypeNodeConstraint().useDurationV( calculateMargin);
		}

		return result;
	}	

	/**
	 * Return true when the link is a link in the group
	 * @return the groupLink
	 */
	public boolean isGroupLink() {
		return groupLink;
	}




	/**
	 * set the group link if the link is in the group
	 * @param flag the groupLink to set
	 */
	public void setGroupLink(boolean flag ) {
		this.groupLink = flag;
	}
	
	

}
