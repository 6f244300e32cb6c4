package com.teldenex.processes.graph.main;

import com.teldenex.processes.constants.ColorGraphNode;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.graph.calculation.AbstractCalculateDate;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.margin.InitSourceUniqueGraphList;
import com.teldenex.processes.graph.margin.RelaxationStaticMarginGraph;
import com.teldenex.processes.graph.node.AbstractNode;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.graph.node.SetGraphTaskNode;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * Nodes sit at fixed positions in listGraphNode, and edges name their target by that position. The
 * source and end positions are set separately and both default to 0.
 */
public abstract class AbstractGraphList {

	/**
	 * Strategy of the calculate earliest and latest dates. Calculate margin :
	 * total margin, free margin, independent margin,
	 */
	protected AbstractCalculateDate calculateEarliestDate;
	protected AbstractCalculateDate calculateLatestDate;

	/** List of task which are cycle = dependance cycle */
	private List<Integer> listCycle;
	/** topological sort list */
	protected List<Integer> listTopoSort;

	/** flag used to know if the list topological was updated. */
	protected boolean isTopoListModified;

	/**
	 * set of node use to create the graph : list and graph neighboor : adjacents
	 * list These sets use the same key to retrieved a node or a successor list
	 */
	protected SetGraphTaskNode listGraphNode;
	/** Position (key) of the first node in the set "listGraphNode" */
	private int posSourceInListGraphNode;
	/** Position (key) of the last node in the set "listGraphNode" */
	private int posEndInListGraphNode;

	private int exploredDate = 0;
	

	private static final DebugObject debugObject = new DebugObject();
	
	/** dates of the period of the project */
	private TimeFrame projectFrame = null;

	/**
	 * 
	 * Constructor
	 */
	public AbstractGraphList() {
		listGraphNode = new SetGraphTaskNode();

		posSourceInListGraphNode = 0;
		posEndInListGraphNode = 0;

		exploredDate = 0;

		listTopoSort = null;
		isTopoListModified = true;
		// The project frame defaults to 0..10000, and checkEndPeriod may extend its end. listCycle
		// stays null until a DFS-based call creates it.
		initDatesPeriod( 0, 10000);
	}

	/**
	 * After this, most methods throw NullPointerException because listGraphNode is null.
	 * getNodeSource and getNodeDestination return null instead.
	 */
	public void terminate() {
		if (listTopoSort != null) {
			listTopoSort.clear();
			listTopoSort = null;
		}

		if (listCycle != null) {
			listCycle.clear();
			listCycle = null;
		}

		if (listGraphNode != null) {
			listGraphNode.clear();
			listGraphNode = null;
		}
		projectFrame = null;

	}

	/**
	 * Every slot must hold a node. A slot emptied by deleteNode makes this loop throw.
	 */
	public void initDataWidthFirstSearch() {
		NodeList elem = null;

		for (int i = 0; i < listGraphNode.size(); i++) {
			elem = listGraphNode.get(i);
			elem.initDataWidthFirstSearch();
		}
		elem = null;
	}

	public AbstractNode getNode(int index) {

		return listGraphNode.getNode(index);
	}

	public void initDatesPeriod(long begin, long end)
	{
		projectFrame = new TimeFrame(begin, end); 
	}
	

	public int size() {
		return listGraphNode.size();
	}

	public void setPosSourceInListGraphNode(int posSourceInListGraphNode) {
		this.posSourceInListGraphNode = posSourceInListGraphNode;
	}

	public void setPosEndInListGraphNode(int posEndInListGraphNode) {
		this.posEndInListGraphNode = posEndInListGraphNode;
	}

	public int getPosSourceInListGraphNode() {
		return posSourceInListGraphNode;
	}

	public int getPosEndInListGraphNode() {
		return posEndInListGraphNode;
	}

	public void setSize(int size) {
		resizeTab(size);
	}

	public void addElement(int pos, NodeTask elemListGraphNode) {
		listGraphNode.add(pos, elemListGraphNode);
	}

	public void deleteNode(int pos) {
		// Leaves an empty slot so the other nodes keep their positions and existing edge indices
		// stay valid. Loops without a null check must not run over such a slot.
		listGraphNode.set(pos, null); // node = null
	}

	public NodeTask getElement(int pos) {
		return listGraphNode.get(pos);
	}

	/**
	 * Topologicalgy sorting the graph
	 */
	private ProcessStatus createListTopological() {
		
		// topologicalSorting always creates listCycle, so the size check below never sees null.
		// The modified flag is cleared even when a cycle is found.
		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		// Create the topological List
		listTopoSort = topologicalSorting();

		
		// flag used to know if the list topological was updated.
		setTopoListModified(false);

		// Any back edge found by the DFS stops the whole calculation with a cycle error.
		if (listCycle.size() > 0) {
			status = ProcessStatus.ERR_MARGIN_CYCLE_TASK;
		}
		
		return status;

	}

	/**
	 * Calculate the strategy of earliest date of the strategy
	 */
	protected abstract ProcessStatus calculateEarliestStartDate(final AbstractStrategyRelaxationGraph strategyMargin, final FactoryPoolObject factoryPoolObject, final ISetProcessTask setTask);

	/**
	 * Calculate the strategy of latest date of the strategy
	 */
	protected abstract ProcessStatus calculateLatestStartDate(final AbstractStrategyRelaxationGraph strategyMargin, final FactoryPoolObject factoryPoolObject, final ISetProcessTask setTask);

	public abstract void setTaskTopologicalValue(final int index);

	
	/**
	 * Calculate the earliest start date, earliest end date, late star date, late end date and
	 * the independent, total and free margin
	 * 
	 * @return the process status
	 */
	public ProcessStatus calculateMargin(final FactoryPoolObject factoryPoolObject, final ISetProcessTask setTask ) {

		// Order matters. Sorting first rejects cycles before any date is touched. The forward pass
		// must come before checkEndPeriod, which must come before seeding the latest end date, so
		// the backward pass starts from an end no earlier than the end node's earliest end. Each
		// later step is skipped once a step returns an ERROR status, and that status is returned.
		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		//Create the topological List
		status = createListTopological();
		
		if( status.getType() != TypeStatus.ERROR)
		{
			// tous les taches sont prise en compte dans le calcul de la marge
			setAllTaskUsableForMargin( true );

			InitSourceUniqueGraphList initSourceUniqueGraph = null;

			// For a unique source graph
			initSourceUniqueGraph = new InitSourceUniqueGraphList();
			// The source's earliest start is seeded from projectFrame, so the frame must be set
			// before this call.
			initSourceUniqueGraph.initEarliestStartDate(listGraphNode, posSourceInListGraphNode, projectFrame );

			if (listTopoSort == null) {
				listTopoSort = topologicalSorting();
			}

			//Launch the strategy of the earliest start date
			status = calculateEarliestStartDate( new RelaxationStaticMarginGraph(), factoryPoolObject, setTask );
			
			if( status.getType() != TypeStatus.ERROR)
			{
				//Check the end date period
				// if the end date period is less than the last earliest end date in
				// the list of task
				// Update the end Date planning wit this value
				checkEndPeriod();
				
				//For a unique destination graph, initialize the latest end date
				initSourceUniqueGraph.initLatestEndDate(listGraphNode, posEndInListGraphNode, projectFrame );
				
				//Launch the strategy of the latest start date
				status = calculateLatestStartDate(new RelaxationStaticMarginGraph(), factoryPoolObject, setTask);
				
				if( status.getType() != TypeStatus.ERROR)
				{
					// Calculate the strategy of the margin
					status = calculateStaticMarginSimple();
				}
				initSourceUniqueGraph = null;
			}
		}
		
		return status;
	}

	/**
	 * Calculate the earliest start date and earliest end date
	 * 
	 * @return the process status
	 */
	public ProcessStatus calculateEarliestDate(final FactoryPoolObject factoryPoolObject, final ISetProcessTask setTask) {

		// Same as calculateMargin up to the forward pass and the end period check. Latest dates
		// and margins are left untouched.
		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		// Create the topological List
		status = createListTopological();
		
		if( status.getType() != TypeStatus.ERROR)
		{
			// tous les taches sont prise en compte dans le calcul de la marge
			setAllTaskUsableForMargin( true );

			InitSourceUniqueGraphList initSourceUniqueGraph = null;

			// For a unique source graph
			initSourceUniqueGraph = new InitSourceUniqueGraphList();
			initSourceUniqueGraph.initEarliestStartDate(listGraphNode, posSourceInListGraphNode, projectFrame );

			if (listTopoSort == null) {
				listTopoSort = topologicalSorting();
			}

			//Launch the strategy of the earliest start date
			status = calculateEarliestStartDate( new RelaxationStaticMarginGraph(), factoryPoolObject, setTask);
			
			if( status.getType() != TypeStatus.ERROR)
			{
				//Check the end date period
				// if the end date period is less than the last earliest end date in the list of task
				// Update the end Date planning wit this value
				checkEndPeriod();
			}
		}	
		return status;
	}
	

	/**
	 * Calculate the strategy of Calculate Margin Independent
	 * @return the process status
	 */
	public ProcessStatus calculateMarginIC()
	{

		// Only sorts the graph and seeds the source's earliest start. No date pass runs here.
		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		//Create the topological List
		status = createListTopological();
		
		if( status.getType() != TypeStatus.ERROR)
		{
			// tous les taches sont prise en compte dans le calcul de la marge
			setAllTaskUsableForMargin( true );
			
			InitSourceUniqueGraphList initSourceUniqueGraph = null;

			//For a unique source graph
			initSourceUniqueGraph = new InitSourceUniqueGraphList();
			initSourceUniqueGraph.initEarliestStartDate(listGraphNode, posSourceInListGraphNode, projectFrame  );
			
			if( listTopoSort == null )
			{
				listTopoSort = topologicalSorting();
			}
		}
		
		return status;
		
	}
	
	public int getDirectSuccessorsTotal(int index) {
		AbstractNode node = getNode(index);
		return node.getDirectSuccessorTotal();
	}

	public int getDirectPredecessorsTotal(int index) {
		AbstractNode node = getNode(index);
		return node.getDirectPredecessorTotal();
	}

	/**
	 * Returns the live cycle list, which the next DFS clears and refills. Entries are targets of
	 * back edges and may repeat. If listTopoSort exists, it is cleared and this DFS refills it.
	 */
	public List<Integer> hasCycle() {
		if (listCycle != null) {
			listCycle.clear();
		} else {
			listCycle = new LinkedList<Integer>();
		}
		if (listTopoSort != null) {
			listTopoSort.clear();
		}

		depthFirstSearch();

		return listCycle;
	}

	// ---------------------------------------------------------------------------------------------------------------
	// PRIVATE
	// Resize memory size of the list of nodes
	// ---------------------------------------------------------------------------------------------------------------
	private void resizeTab(int newSize) {
		listGraphNode.ensureCapacity(newSize);
	}

	// ---------------------------------------------------------------------------------------------------------------
	// PRIVATE
	// DFS algorithm which detects cycles
	// ---------------------------------------------------------------------------------------------------------------
	private boolean depthFirstSearch() {
		// initialisation
		exploredDate = 0;
		// The discovery and finish clock restarts at 0, so stamps run from 1 to 2n per search. A
		// node without successors that is visited first gets start 1 and end 2.
		initDataDepthFirstSearch();

		NodeList elem = null;
		for (int i = 0; i < listGraphNode.size(); i++) {
			elem = listGraphNode.get(i);

			// Starting from every node that is still white also covers disconnected parts and
			// nodes unreachable from the source.
			if (elem.getColorNode() == ColorGraphNode.WHITE) {
				visiteNode(i);
			}
		}

		elem = null;
		exploredDate = 0;

		return true;
	}

	private void initDataDepthFirstSearch() {
		NodeList elem = null;

		for (int i = 0; i < listGraphNode.size(); i++) {
			elem = listGraphNode.get(i);
			elem.initDataDepthFirstSearch();
		}
		elem = null;
	}

	private void markExploredNode(NodeList elemListGraphNode,
			ColorGraphNode color) {
		// Only GRAY and BLACK advance the clock. GRAY stamps the discovery time and BLACK the
		// finish time.
		if (color == ColorGraphNode.GRAY || color == ColorGraphNode.BLACK) {
			elemListGraphNode.setColorNode(color);
			exploredDate++;
			if (color == ColorGraphNode.GRAY)
				elemListGraphNode.setExploredStartDate(exploredDate);
			else
				elemListGraphNode.setExploredEndDate(exploredDate);
		}
	}

	/**
	 * Recursive, so stack depth grows with the length of the path being explored.
	 */
	private void visiteNode(int index) {
		NodeList elemListGraphNode = null;
		List<EdgeList> succList = null;

		elemListGraphNode = listGraphNode.get(index);
		markExploredNode(elemListGraphNode, ColorGraphNode.GRAY);
		succList = elemListGraphNode.getSuccessorList();

		if (succList != null) {
			visiteListSuccessor(succList, elemListGraphNode);
		}

		markExploredNode(elemListGraphNode, ColorGraphNode.BLACK);

		// Add the node at the first position of list
		// afin de recuperer ls elements par ordre inverse de sa mise a jour.
		addFirstInTopoList(index);
		elemListGraphNode = null;
		succList = null;
	}

	private void visiteListSuccessor(final List<EdgeList> succList,
			final NodeList sourceElemNode)
	{
		int indiceNodeInTab;
		NodeList nodeList;
		ColorGraphNode currentColor;

		for (EdgeList elemAdjList : succList) {
			if (elemAdjList != null) {
				indiceNodeInTab = elemAdjList.getIndiceNextNode();
				if (indiceNodeInTab > -1) {
					nodeList = listGraphNode.get(indiceNodeInTab);
					currentColor = nodeList.getColorNode();

					// A GRAY target is still on the recursion stack, so this edge closes a cycle
					// and the target's index is recorded. BLACK targets are already finished and
					// are skipped.
					if (currentColor == ColorGraphNode.WHITE) {
						visiteNode(indiceNodeInTab);
					} else if (currentColor == ColorGraphNode.GRAY
							&& listCycle != null) {
						listCycle.add(indiceNodeInTab);
					}
				} else {
					// A negative target index is only logged, and the edge is ignored.
					debugObject.SystemOut("ERROR Calculate Margin : index = - 1 in com.teldenex.processes.facade.task tab");
				}
			}
		}
	}


	private void visiteOneNode(List<EdgeList> listSucc)
	{
		int indiceNodeInTab;
		NodeList nodeList;
		ColorGraphNode currentColor;

		for (EdgeList elemAdjList : listSucc)
		{
			indiceNodeInTab = elemAdjList.getIndiceNextNode();
			if (indiceNodeInTab > -1)
			{
				nodeList = listGraphNode.get(indiceNodeInTab);
				currentColor = nodeList.getColorNode();
				if (currentColor == ColorGraphNode.WHITE) {
					visiteNode(indiceNodeInTab);
				} else if (currentColor == ColorGraphNode.GRAY && listCycle != null) {
					listCycle.add(indiceNodeInTab);
				}
			}
			else
			{
				debugObject.SystemOut("ERROR Calculate Margin : index = - 1 in com.teldenex.processes.facade.task tab");
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------
	// Private
	// Add one element to topological list
	// ---------------------------------------------------------------------------------------------------------------
	private void addFirstInTopoList(int index) {
		// Prepending each node as it finishes gives reverse finish order, which is a topological
		// order when there is no cycle. For A to B, B finishes first, so the list becomes [A, B].
		// The cast needs listTopoSort to be a LinkedList, as topologicalSorting builds it.
		if (listTopoSort != null) {
			((LinkedList<Integer>) listTopoSort).addFirst(index);

			this.setTaskTopologicalValue( index );
		}
	}

	// ---------------------------------------------------------------------------------------------------------------
	// PROTECTED
	// Project topological
	// ---------------------------------------------------------------------------------------------------------------
	protected List<Integer> topologicalSorting() {
		// Both lists are reused, so references obtained earlier from hasCycle or getListTopoSort
		// see the new contents.
		if (listCycle != null)
			listCycle.clear();
		else
			listCycle = new LinkedList<Integer>();

		if (listTopoSort != null)
			listTopoSort.clear();
		else
			listTopoSort = new LinkedList<Integer>();

		depthFirstSearch();

		return listTopoSort;
	}

	// ---------------------------------------------------------------------------------------------------------------
	// PRIVATE
	// Extend the project end date to the earliest end date of the last task
	// ---------------------------------------------------------------------------------------------------------------
	private boolean checkEndPeriod() {
		boolean change = false;

		long dateEndElement = 0;
		NodeList elemListGraphNode = null;

		elemListGraphNode = listGraphNode.get(posEndInListGraphNode);
		dateEndElement = elemListGraphNode.getEarliestEndDate();

		// Only extends the end and never shortens it. With end 10000 and an end node finishing at
		// 12000, the end moves to 12000.
		if (projectFrame.getEnd() < dateEndElement) {
			projectFrame.setEnd( dateEndElement );
			change = true;

			debugObject.SystemOut("End Date Period : " + projectFrame.getEnd());
		}
		elemListGraphNode = null;
		return change;
	}
	
	
	
	/**
	 * Calculate the  Simple static margins
	 * @return the process status
	 */
	private ProcessStatus calculateStaticMarginSimple()
	{
		ProcessStatus  status = ProcessStatus.MARGIN_COMPLETED;

		// Calculate the margin for all nodes
		for (NodeList node : listGraphNode) {
			// calculate the Margin for that type
			node.calculateStaticMarginSimple();

			// The loop continues after a failure so that every node gets its margins. One failed
			// check makes the result ERR_CHECK_MARGIN.
			if (node.checkStaticMargin() == false) {
				status = ProcessStatus.ERR_CHECK_MARGIN;
			}
		}
		return status;
	}
	
	
	
	/**
	 * al all tasks of the graph can be used to calculate the margin
	 * @param usableForMargin
	 */
	private void setAllTaskUsableForMargin( final boolean usableForMargin )
	{
		// Unlike the DFS loops, this loop skips empty slots.
		for (NodeList elem : listGraphNode) {
			if (elem != null) {
				elem.setUsableForMargin( usableForMargin );
			}
		}
	}
	
	
	
	public boolean isTopoListModified() {
		return isTopoListModified;
	}

	public void setTopoListModified(boolean isTopoListModified) {
		this.isTopoListModified = isTopoListModified;
	}

	public List<Integer> getListTopoSort() {
		return listTopoSort;
	}

	public SetGraphTaskNode getListGraphNode() {
		return listGraphNode;
	}

	public long getEndDatePlanning() {
		return projectFrame.getEnd();
	}

	public long getStartDatePlanning() {
		return projectFrame.getStart();
	}
	
	public TimeFrame getProjectFrame()
	{
		return projectFrame;
	}
	public NodeTask getNodeSource()
	{
		NodeTask result=null;
		
		// Null after terminate, and also when the slot at that position is empty.
		if (listGraphNode!=null)
			result = listGraphNode.get( posSourceInListGraphNode );
		
		return result;
	}

	public NodeTask getNodeDestination()
	{
		NodeTask result=null;
		
		if (listGraphNode!=null)
			result = listGraphNode.get( posEndInListGraphNode );
		
		return result;
	}

	

}
