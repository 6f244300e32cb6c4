package com.teldenex.processes.graph.margin;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.graph.node.SetGraphTaskNode;

/**
 * This class initialize the source node of the unique graph.
 */
public class InitSourceUniqueGraphList extends StrategyInitSourceUniqueGraph
{

	/**
	 * This method initialize the earliest start date For all the graph of the list.
	 * 
	 */
	public void initEarliestStartDate(SetGraphTaskNode tabGraph, int posSourceInTabGraph, TimeFrame dp)
	{

		long value = -1;

		// The frame has to be stored first, because getSourceEarliestStartDate reads the project
		// start from it.
		super.setProjectFrame(dp);

		NodeList elem=null;

		//initialize Data for all the the graph 
		for (int r=0;r<tabGraph.size();r++)
		{
			elem = tabGraph.get(r);

			if(elem.isUsableForMargin())
			{
				// Every usable node gets its default first. Only then is the source overwritten;
				// reversing the order would lose the source value.
				elem.initEarliestStartDate();
			}

		}//Fin pour tous les noeuds


		elem = tabGraph.get(posSourceInTabGraph);
		if(elem.isUsableForMargin())
		{
			value = getSourceEarliestStartDate(elem);

			elem.setEarliestStartDate(value);
		}

		elem=null;

	}


	private long getSourceEarliestStartDate(NodeList elem)
	{
		long value;
		// The source takes the later of its constraint and the project start: constraint 80 with
		// project start 100 gives 100.
		if (elem.isConstraintStartDate() &&
				elem.getConstraintStartDate()>super.getStartDateProject() )
		{
			value =elem.getConstraintStartDate();
		}
		else
		{
			value = super.getStartDateProject();
		}
		return value;
	}




	/**
	 * This method initialize the latest end date For all of the graphs...
	 * 
	 */
	public void initLatestEndDate(SetGraphTaskNode tabGraph, int posSourceInTabGraph, TimeFrame pf)
	{
		long value = -1;


		// This is stored before getSourceLatestEndDate reads the project end.
		super.setProjectFrame(pf);

		NodeList elem=null;

		//initialize Data for all the graph 
		for (int r=0;r<tabGraph.size();r++)
		{
			elem = tabGraph.get(r);
			//init Data
			if(elem.isUsableForMargin())
			{
				elem.initLatestEndDate();
			}

		}//Fin pour tous les noeuds

		//source du graphe unique

		elem = tabGraph.get(posSourceInTabGraph);

		if(elem.isUsableForMargin())
		{
			value = getSourceLatestEndDate(elem);

			elem.setLatestEndDate(value);
		}

		elem=null;

	}


	private long getSourceLatestEndDate(NodeList elem)
	{
		long value;
		// The source takes the earlier of its constraint and the project end.
		if (elem.isConstraintEndDate() && 
				elem.getConstraintEndDate() < super.getEndDateProject()  )
		{
			value = elem.getConstraintEndDate();
		}
		else
		{
			value = super.getEndDateProject();
		}
		return value;
	}

}
