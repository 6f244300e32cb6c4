/*
 * Holds a list of graph nodes, the indices of its source and end nodes and a project time frame,
 * and computes earliest dates, latest dates and margins over them. Each calculation entry point
 * first orders node indices by in-degree; if the order is shorter than the node count, it returns
 * a cycle error status. Otherwise it marks every task usable for margin, seeds the source or end
 * node from the frame, and passes the order and nodes to an earliest or latest date calculator
 * built around a relaxation strategy. The sorted list, the frame and the depth-first counter are
 * state shared between calls, and a subclass must assign listGraphNode before any node method
 * runs.
 */
package com.teldenex.processes.graph.main;

import com.teldenex.processes.constants.ColorGraphNode;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.graph.calculation.AbstractCalculateDate;
import com.teldenex.processes.graph.calculation.CalculateEarliestDateTask;
import com.teldenex.processes.graph.calculation.CalculateLatestDateTask;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;
import com.teldenex.processes.graph.margin.InitSourceUniqueGraphList;
import com.teldenex.processes.graph.margin.RelaxationDynamicMarginGraph;
import com.teldenex.processes.graph.margin.RelaxationStaticMarginGraph;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.graph.node.ISetGraphNode;
import com.teldenex.processes.graph.node.SetGraphTaskNode;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractGraphList {

	/**
	 * Each holds the calculator used last; calculateEarliestStartDate and calculateLatestStartDate
	 * replace it on every call.
	 */
	protected AbstractCalculateDate calculateEarliestDate = null;
	protected AbstractCalculateDate calculateLatestDate = null;
    
	/**
	 * Static, so one instance serves all graphs; it only prints diagnostic messages.
	 */
	protected static final DebugObject debugObject = new DebugObject();

	/**
	 * Node indices in topological order. It is null until the first sort and again after
	 * restoreValue. The depth-first path casts it to LinkedList, which both sorting methods
	 * create.
	 */
	protected List<Integer> listTopoSort = null;

	/**
	 * Marks the stored order as possibly stale; only updateDynamicDataMarginAfterAllocation reads
	 * it to decide whether to sort again.
	 */
	protected boolean isTopoListModified = true;

	/**
	 * Positions in listGraphNode of the node the forward pass starts from and the node the
	 * backward pass starts from; both default to 0.
	 */
	protected int posSourceInListGraphNode;
	protected int posEndInListGraphNode;

	/**
	 * Counter stamped on nodes as the depth-first search colours them; it is reset to 0 before and
	 * after each search.
	 */
	protected int exploredDate;
	/**
	 * The constructor sets it to 0..10000, and checkEndPeriod may push its end later.
	 */
	protected TimeFrame projectFrame = null;


	protected ISetGraphNode listGraphNode = null;

	// --------------------------------------------------------
	// Construction / Destruction
	// --------------------------------------------------------
	protected AbstractGraphList() {
		posSourceInListGraphNode = 0;
		posEndInListGraphNode = 0;
		exploredDate = 0 ;

		listTopoSort = null ;

		isTopoListModified = true;

		// Default frame from 0 to 10000, kept until initDatesPeriod replaces it.
		initDatesPeriod (0, 10000);
	}

	/**
	 * After this both listGraphNode and listTopoSort are null, so size, getNode and every
	 * calculation need a new node set before they can run again.
	 */
	public void terminate (){

		if (listTopoSort != null){
			listTopoSort.clear();
			listTopoSort = null;
		}

		projectFrame = null;

		if (listGraphNode != null){
			listGraphNode.clear();
			listGraphNode = null;
		}
	}

	// --------------------------------------------------------
	// Getter / Setter
	// --------------------------------------------------------
	public IProcessNode getNode (int index){
		return listGraphNode.get(index);
	}

	public void initDatesPeriod ( long begin, long end){
		projectFrame = new TimeFrame(begin, end );
	}

	public int size() {
		return listGraphNode.size();
	}

	public void setPosSourceInListGraphNode(
			int posSourceInListGraphNode) {
		this.posSourceInListGraphNode = posSourceInListGraphNode;
	}



	public void setPosEndInListGraphNode(
			int posEndInListGraphNode) {
		this.posEndInListGraphNode = posEndInListGraphNode;
	}

	public int getPosSourceInListGraphNode() {
		return posSourceInListGraphNode;
	}

	public int getPosEndInListGraphNode() {
		return posEndInListGraphNode;
	}

	// --------------------------------------------------------
	// Methode
	// --------------------------------------------------------
	public void setSize (int size){
		// Only reserves room in the node set; it adds no nodes and leaves size() unchanged.
		listGraphNode.ensureCapacity( size);
	}

	/**
	 * A node on a cycle never reaches in-degree zero and is left out of the order. For example, 5
	 * nodes with 2 of them in a cycle give 3 sorted indices, so the status becomes
	 * ERR_MARGIN_CYCLE_TASK. The modified flag is cleared even in that case.
	 */
	private ProcessStatus createListTopological (){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;
		listTopoSort = topologicalSorting();
		if (listTopoSort.size() != listGraphNode.size()){
			status = ProcessStatus.ERR_MARGIN_CYCLE_TASK;
		}
		setTopoListModified (false);
		return status;

	}
	
	private ProcessStatus createListTopological_recursive (){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;
		listTopoSort = topologicalSorting_recursive();
		setTopoListModified (false);
		return status;

	}

	/**
	 * The steps run in a fixed order: sort, mark usable, seed the source, forward pass, extend the
	 * frame end, seed the end node, backward pass, static margins. The first error status stops
	 * the chain and is returned.
	 */
	public ProcessStatus calculateMargin ( FactoryPoolObject factoryPoolObject,  ISetProcessTask setTask ){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		status = createListTopological ();

		if (status.getType() != TypeStatus.ERROR){

			setAllTaskUsableForMargin (true);

			InitSourceUniqueGraphList initSourceUniqueGraph = null;
			// Initialisation start margin for earliest date
			initSourceUniqueGraph = new InitSourceUniqueGraphList();
			initSourceUniqueGraph.initEarliestStartDate( listGraphNode, posSourceInListGraphNode, projectFrame);

			if (listTopoSort == null) {
				listTopoSort = topologicalSorting();
			}

			status = calculateEarliestStartDate( new RelaxationStaticMarginGraph(), factoryPoolObject, setTask);
			if (status.getType() != TypeStatus.ERROR){

				// The return value is not used; what matters is that the frame end may now be
				// moved to the end node's earliest end before the latest pass is seeded from it.
				if ( !checkEndPeriod() ){
				}

				// Initialisation end margin for latest date
				initSourceUniqueGraph.initLatestEndDate( listGraphNode, posEndInListGraphNode, projectFrame);
				status = calculateLatestStartDate( new RelaxationStaticMarginGraph(), factoryPoolObject, setTask);
				initSourceUniqueGraph = null;

				if (status.getType() != TypeStatus.ERROR){
					status = calculateStaticMarginSimple ();
				}
			}
		}

		return status;
	}
	
	/**
	 * Runs only the forward half of calculateMargin: the source seed, the earliest pass and the
	 * frame extension, with no latest dates or margins.
	 */
	public ProcessStatus calculateEarliestDate ( FactoryPoolObject factoryPoolObject,  ISetProcessTask setTask ){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		status = createListTopological ();

		if (status.getType() != TypeStatus.ERROR){

			setAllTaskUsableForMargin (true);

			InitSourceUniqueGraphList initSourceUniqueGraph = null;
			// Initialisation start margin for earliest date
			initSourceUniqueGraph = new InitSourceUniqueGraphList();
			initSourceUniqueGraph.initEarliestStartDate( listGraphNode, posSourceInListGraphNode, projectFrame);

			if (listTopoSort == null) {
				listTopoSort = topologicalSorting();
			}

			status = calculateEarliestStartDate( new RelaxationStaticMarginGraph(), factoryPoolObject, setTask);
			if (status.getType() != TypeStatus.ERROR){

				if ( !checkEndPeriod() ){
				}
			}
		}

		return status;
	}
	
	/**
	 * Runs only the backward pass. It does not call checkEndPeriod, so the end node is seeded from
	 * the frame end as it currently stands.
	 */
	public ProcessStatus calculateLatestDate ( FactoryPoolObject factoryPoolObject,  ISetProcessTask setTask ){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		status = createListTopological ();

		if (status.getType() != TypeStatus.ERROR){

			setAllTaskUsableForMargin (true);

			InitSourceUniqueGraphList initSourceUniqueGraph = null;
			initSourceUniqueGraph = new InitSourceUniqueGraphList();

			if (listTopoSort == null) {
				listTopoSort = topologicalSorting();
			}

			// Initialisation end margin for latest date
			initSourceUniqueGraph.initLatestEndDate( listGraphNode, posEndInListGraphNode, projectFrame);
			status = calculateLatestStartDate( new RelaxationStaticMarginGraph(), factoryPoolObject, setTask);
			initSourceUniqueGraph = null;
		}

	return status;
	}

	/**
	 * Stops after sorting, marking tasks usable and seeding the source node; no date pass runs
	 * here.
	 */
	public ProcessStatus calculateMarginIC (){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		status = createListTopological ();

		if (status.getType() != TypeStatus.ERROR){

			setAllTaskUsableForMargin (true);

			InitSourceUniqueGraphList initSourceUniqueGraph = null;
			// Initialisation start margin for earliest date
			initSourceUniqueGraph = new InitSourceUniqueGraphList();
			initSourceUniqueGraph.initEarliestStartDate( listGraphNode, posSourceInListGraphNode, projectFrame);

			if (listTopoSort == null) {
				listTopoSort = topologicalSorting();
			}
		}

		return status;
	}

	public boolean hasCycle (){

		return false;
	}

	public List<Integer> hasCycle_recursive (){

		topologicalSorting_recursive();

		return null;
	}

	// Topological sorting by recursive depth-first search:
	// each node is put in front of the list once all its successors are visited
	protected List<Integer> topologicalSorting_recursive (){

		// The existing list object is cleared and refilled, so a reference obtained earlier
		// through getListTopoSort sees the new order.
		if (listTopoSort!= null){
			listTopoSort.clear();
		}
		else{ 
			listTopoSort = new LinkedList<Integer>();
		}

		depthFirstSearch();

		return listTopoSort;
	}


	// Topological sorting by in-degree: nodes without remaining predecessors are emitted first
	public List<Integer> topologicalSorting (){

		if (listTopoSort!= null){
			listTopoSort.clear();
		}
		else{ 
			listTopoSort = new LinkedList<Integer>();
		}
		int totalNode = 0;
		int size = 0;
		int indiceNode= 0;
		int indiceNextNode = 0;
		int degreeIn = 0;
		// Queue of node indices whose remaining in-degree is zero, served first in, first out.
		List<Integer> listNodeDegreeInNull = new LinkedList<Integer>();

		List<EdgeList> listSuccessor = null;
		IProcessNode node = null; 
		ArrayList<Integer> listDegreeIn = null;

		totalNode = listGraphNode.size();

		// Working copy of each node's predecessor count, so the nodes' own counts are never
		// decremented.
		listDegreeIn = new ArrayList<Integer>(totalNode);

		// collect the nodes with in degree equal 0 and store every in degree
		for ( int i = 0 ; i < totalNode ; i++){
			node = listGraphNode.get(i);
			degreeIn = node.getDirectPredecessorTotal();
			if (degreeIn == 0){
				listNodeDegreeInNull.add ( i);
			}
			listDegreeIn.add(i, degreeIn);
		}

		size = listNodeDegreeInNull.size();

		while ( size > 0){
			indiceNode = listNodeDegreeInNull.get(0);

			// check successor 
			if (listDegreeIn.get(indiceNode) == 0){
				listNodeDegreeInNull.remove( 0);
				size--;

				// add to sorted list
				listTopoSort.add(indiceNode);

				// add successor to set for treatment in the next turn
				node = listGraphNode.get(indiceNode);
				listSuccessor = node.getSuccessorList();

				if (listSuccessor != null){
					for (EdgeList edge: listSuccessor){
						if (edge != null){
							// check if in degree of successor is null to set for new treatment
							indiceNextNode = edge.getIndiceNextNode();
							// Each edge from an emitted node lowers its successor's count by one.
							// For example, C with predecessors A and B starts at 2, drops to 1
							// after A and to 0 after B, and is then queued.
							degreeIn = listDegreeIn.get(indiceNextNode);
							degreeIn --;
							listDegreeIn.set(indiceNextNode, degreeIn);
							if (degreeIn == 0){
								listNodeDegreeInNull.add(indiceNextNode);
								size++;
							}
						}
					}
				}
			}
			else{
				break;
			}
		}

		return listTopoSort;
	}


	// Depth-first search over all nodes still white
	private boolean depthFirstSearch (){

		exploredDate = 0;

		initDataDepthFirstSearch();

		IProcessNode elem = null;
		ColorGraphNode color = null;

		for (int i = 0 ; i < listGraphNode.size() ; i++ ){
			elem = listGraphNode.get(i);
			color = elem.getColorNode();
			if ( color == ColorGraphNode.WHITE){
				visiteNode_Recursive(i);
			}
		}

		elem = null;
		exploredDate = 0;

		return true;
	}
	
	/**
	 * Colours other than gray and black are ignored. Gray stamps the start time and black the end
	 * time from one shared counter; for a chain A→B the stamps are A start 1, B start 2, B end 3,
	 * A end 4.
	 */
	private void markExploredNode (IProcessNode elemListGraphNode, ColorGraphNode color){
		if (color == ColorGraphNode.GRAY || color == ColorGraphNode.BLACK){
			elemListGraphNode.setColorNode (color);
			exploredDate ++;
			if (color == ColorGraphNode.GRAY){
				elemListGraphNode.setExploredStartDate( exploredDate);
			}
			else{
				elemListGraphNode.setExploredEndDate(  exploredDate);
			}
		}
	}

	/**
	 * White successors are visited first, gray ones close a circuit and black ones are already
	 * finished. The node is then turned black and placed at the front, so it precedes every node
	 * finished while it was open.
	 */
	private void visiteNode_Recursive (int index){

		IProcessNode elemListGraphNode = null;
		List<EdgeList> succList = null;

		elemListGraphNode = listGraphNode.get(index);

		markExploredNode(elemListGraphNode, ColorGraphNode.GRAY);

		succList = elemListGraphNode.getSuccessorList();

		if (succList != null){
			for (EdgeList elemAdjList: succList){

				if (elemAdjList != null){
					int indiceNodeInTab = elemAdjList.getIndiceNextNode();

					if (indiceNodeInTab > -1){
						IProcessNode node = listGraphNode.get(indiceNodeInTab);
						ColorGraphNode currentColor = node.getColorNode();


						if ( currentColor == ColorGraphNode.WHITE){
							visiteNode_Recursive (  indiceNodeInTab );
						}
						else if ( currentColor == ColorGraphNode.GRAY){
							// a gray successor closes a circuit; it is ignored
						}
					}
					else{
						// A negative successor index is only logged; that edge is skipped and the
						// visit goes on.
						debugObject.SystemOut("ERROR Calculate Margin : index = - 1 in com.teldenex.processes.facade.task tab");
					}
				}
			}
		}

		markExploredNode(elemListGraphNode, ColorGraphNode.BLACK);
		addFirstInTopoList(index);

		elemListGraphNode = null;
		succList = null;
	}

	/**
	 * The topological value is set after insertion, so it is computed from the list length that
	 * already includes this node.
	 */
	private void addFirstInTopoList (int index){
		if (listTopoSort != null){
			((LinkedList<Integer>) listTopoSort).addFirst( index);
			setTaskTopologicalValue ( index );
		}
	}

	/**
	 * The frame end is only ever moved later. For example, with a frame end of 10000 and an end
	 * node whose earliest end is 12000, the end becomes 12000 and the method returns true.
	 */
	private boolean checkEndPeriod (){

		boolean change = false;
		long dateEndElement = 0;
		IProcessNode elemListGraphNode = null;

		elemListGraphNode = listGraphNode.get(posEndInListGraphNode);
		dateEndElement = elemListGraphNode.getEarliestEndDate();

		if ( projectFrame.getEnd() < dateEndElement){
			projectFrame.setEnd (dateEndElement);
			change = true;
			debugObject.SystemOut("End Date Period : " + projectFrame.getEnd());
		}

		elemListGraphNode = null;

		return change;
	}

	public void setTopoListModified(boolean isTopoListModified) {
		this.isTopoListModified = isTopoListModified;
	}

	public List<Integer> getListTopoSort() {
		return listTopoSort;
	}

	public long getEndDatePlanning (){
		return projectFrame.getEnd();
	}

	public long getStartDatePlanning(){
		return projectFrame.getStart();
	}
	
	public TimeFrame getProjectFrame (){
		return projectFrame;
	}

	/**
	 * Drops the reference to the order without clearing it and flags it as modified, so the next
	 * dynamic update sorts again.
	 */
	public void restoreValue (){
		exploredDate = 0 ;
		listTopoSort = null;
		isTopoListModified = true;
	}

	/**
	 * Every node is computed and checked even after one fails; a single failed check makes the
	 * result ERR_CHECK_MARGIN.
	 */
	public ProcessStatus calculateStaticMarginSimple (){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

		for ( IProcessNode node : (SetGraphTaskNode)(listGraphNode)){
			node.calculateStaticMarginSimple ();

			if ( !node.checkStaticMargin()){
				status = ProcessStatus.ERR_CHECK_MARGIN;
			}
		}

		return status;
	}

	/**
	 * Null entries in the node set are skipped.
	 */
	public void setAllTaskUsableForMargin (boolean usableForMargin){
		for ( IProcessNode elem : (SetGraphTaskNode)(listGraphNode) ){
			if (elem != null){
				elem.setUsableForMargin( usableForMargin);
			}
		}
	}

	public void initDataDepthFirstSearch (){

		IProcessNode elem = null;

		for (int i = 0 ; i < listGraphNode.size() ; i++ ){
			elem = listGraphNode.get(i);
			elem.initDataDepthFirstSearch();
		}
		elem = null;
	}

	// typeDirection 1 recalculates the earliest dates, any other value the latest dates
	public void updateDynamicDataMarginAfterAllocation (int typeDirection, FactoryPoolObject factoryPoolObject,
			ISetProcessTask setTask){

		// The order is rebuilt only when flagged, for example after construction or restoreValue;
		// otherwise the stored order from the last sort is reused.
		if (isTopoListModified){
			listTopoSort = topologicalSorting();
			setTopoListModified (false);
		}

		if (typeDirection == 1){
			calculateEarliestStartDate( new RelaxationDynamicMarginGraph(), factoryPoolObject, setTask);
		}
		else{
			calculateLatestStartDate( new RelaxationDynamicMarginGraph(), factoryPoolObject, setTask);
		}

		// Dynamic margins are recomputed for every node after either pass.
		calculateDynamicMarginSimple ();
	}

	protected ProcessStatus calculateEarliestStartDate (AbstractStrategyRelaxationGraph relaxationMargin,
			FactoryPoolObject factoryPoolObject, ISetProcessTask setTask){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;
		// A new calculator is created per call around the strategy the caller passes in: the
		// static one for the margin entry points, the dynamic one after allocation.
		calculateEarliestDate = new CalculateEarliestDateTask(relaxationMargin);
		status = calculateEarliestDate.execute(listTopoSort, listGraphNode, factoryPoolObject, setTask);
		return status;
	}

	protected ProcessStatus calculateLatestStartDate (AbstractStrategyRelaxationGraph relaxationMargin,
			FactoryPoolObject factoryPoolObject, ISetProcessTask setTask){

		ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;
		calculateLatestDate = new CalculateLatestDateTask(relaxationMargin);
		status = calculateLatestDate.execute(listTopoSort, listGraphNode, factoryPoolObject, setTask);
		return status;
	}

	protected void calculateDynamicMarginSimple (){
		for ( IProcessNode node : (SetGraphTaskNode)(listGraphNode)){
			node.calculateDynamicMarginSimple ();
		}
	}

	// topological value is the number of nodes not yet placed in the sorted list
	public void setTaskTopologicalValue (int index){

		int currentSize = listTopoSort.size();
		int size = size();
		int value = 0;
		IProcessNode node = null;

		// With 4 nodes, the first node finished sees a list length of 1 and gets 3, and the last
		// one, which ends up at the front, gets 0.
		value = size - currentSize;
		node = getNode(index);
		if (node != null){
			node.setTopologicalValue( value);
		}
	}
}
