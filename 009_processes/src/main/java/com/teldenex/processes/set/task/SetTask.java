/*
 * Keeps every task of the planning in a map keyed by its client unique identifier and rebuilds a
 * task graph from those tasks whenever a margin or date calculation is asked for. Each calculate
 * method first calls createGraph, which builds graphTask through a FactoryGraphListTasks and then
 * attaches predecessor data to the group-link tasks, and only if that build did not report an
 * error does it hand the calculation to the graph. Between scheduling iterations,
 * updatePriorityValue and updateFreeLinkConstraintAfterAllocation keep each task's free-link flag
 * current, and they mark successors for the organized set. calculateEvaluationTask sums task
 * results into a shared indicator that restoreValue replaces with a fresh one. Most graph getters
 * dereference graphTask directly, so they need one of the calculate methods to have run first.
 */
package com.teldenex.processes.set.task;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.factory.graph.FactoryGraphListTasks;
import com.teldenex.processes.graph.constraint.AbstractTypeNodeConstraint;
import com.teldenex.processes.graph.constraint.StartEndConstraint;
import com.teldenex.processes.graph.constraint.StartStartConstraint;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.indicator.task.GlobalTaskIndicator;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.data.AssignmentDataTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskFixedLoad;
import com.teldenex.processes.task.main.TaskGroupLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of AbstractProcessTask of the 'process' side
 * 
 */
public class SetTask implements ISetProcessTask {
    /**
     * Set of engine tasks coeffcients associated to the current instance
     */
    private ArrayList<ICoefficientTask> listClientTaskCoefficient = null;

    /**
     * Global indicator caracterizing the current instance. First manually
     * updated by the manager of margins and then calculated by the runtime
     * evaluation function.
     */
    private AbstractGlobalTaskIndicator evaluationTask = null;

    /**
     * List of all Project' tasks.
     */
    private ListProject listProject = null;

    /**
     * Digraph structure of the current instance
     */
    private GraphListTask graphTask = null;

    /**
     * List of tasks to update in order to calculate the next scheduling
     * sequence
     */
    private MapTask mapTaskToUpdateInOrganizedSet = null;

    /**
     * Every task of the planning, keyed by the client unique ID; its insertion-ordered list is
     * what createGraph hands to the graph factory, and findTask, updatePriorityValue and the
     * evaluation loops all read this map.
     */
    private MapTask mapTask = null;

    /**
     * Group-link tasks supplied through setListTaskGroupLink; processTaskGroupTask reads them
     * after each graph build, and while this is null no group processing happens.
     */
    private List<TaskGroupLink> listTaskGroupLink = null;

    /**
     * Constructor
     */
    public SetTask(int size) {
	// The indicator starts empty here; calculateEvaluationTask adds to it and restoreValue swaps
	// in a new one.
	this.evaluationTask = new GlobalTaskIndicator();
	if (mapTaskToUpdateInOrganizedSet != null) {
	    mapTaskToUpdateInOrganizedSet.clear();
	}
	mapTaskToUpdateInOrganizedSet = new MapTask();

	// The size is only the initial capacity of the map; the task count comes from the MapTask
	// list, which starts empty.
	mapTask = new MapTask(size);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void terminate() {

	// Every field is nulled after being released, so afterwards any method that dereferences
	// mapTask or graphTask directly, such as getListTask or getEndDateProject, throws
	// NullPointerException.
	if (listProject != null) {
	    listProject.terminate();
	    listProject.clear();
	}
	listProject = null;

	if (graphTask != null) {
	    graphTask.terminate();
	}
	graphTask = null;

	// MapTask.terminate calls terminate on each task in its own list and then drops that list
	// before the map entries are cleared.
	if (mapTaskToUpdateInOrganizedSet != null) {
	    mapTaskToUpdateInOrganizedSet.terminate();
	    mapTaskToUpdateInOrganizedSet.clear();
	}
	mapTaskToUpdateInOrganizedSet = null;

	this.listClientTaskCoefficient = null;

	if (mapTask != null) {
	    mapTask.terminate();
	    mapTask.clear();
	}
	mapTask = null;

	if (listTaskGroupLink != null) {
	    listTaskGroupLink.clear();
	}
	listTaskGroupLink = null;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getEndDateProject() {
	// graphTask is set only by createGraph, so calling this before any calculate method throws
	// NullPointerException.
	return this.graphTask.getEndDatePlanning();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getStartDateProject() {
	return graphTask.getStartDatePlanning();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
	// Counts the nodes the graph reports, not the entries of mapTask, and gives 0 until a graph
	// has been built.
	if (graphTask != null) {
	    return this.graphTask.size();
	}
	return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AbstractProcessTask> getListTask() {
	return mapTask.getListTask();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AbstractProcessTask> getListTaskToUpdateInOrganizedSet() {
	// Gives null after clearListTaskToUpdateInOrganizedSet until addTaskToUpdateInOrganizedSet or
	// restoreValue creates a new map.
	List<AbstractProcessTask> result = null;
	if (mapTaskToUpdateInOrganizedSet != null) {
	    result = mapTaskToUpdateInOrganizedSet.getListTask();
	}

	return result;
    }

    /**
     * Add a task to manage in the {@link #mapTaskToUpdateInOrganizedSet}
     * collection if the value of this paramater is not already done
     * 
     * @param task
     *            AbstractProcessTask to add
     */
    public void addTaskToUpdateInOrganizedSet(AbstractProcessTask task) {
	// Recreated lazily because clearListTaskToUpdateInOrganizedSet leaves this field null.
	if (mapTaskToUpdateInOrganizedSet == null)
	    mapTaskToUpdateInOrganizedSet = new MapTask();

	// addNoDouble looks the task up by its client unique ID first, so adding the same task twice
	// keeps a single entry.
	mapTaskToUpdateInOrganizedSet.addNoDouble(task);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProcessStatus calculateMargin(TimeFrame projectFrame, ISchedulerProcess clientScheduler, FactoryPoolObject factoryPoolObject) {
	ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

	// Each call replaces graphTask with a graph rebuilt from the current contents of mapTask, so
	// tasks added since the last calculation are included.
	status = createGraph(projectFrame, clientScheduler);
	// Only an ERROR status stops the calculation; any other factory status is overwritten by the
	// status the graph returns.
	if (status.getType() != TypeStatus.ERROR) {
	    // Calculate
	    status = graphTask.calculateMargin(factoryPoolObject, this);
	}

	return status;
    }

    /**
     * Calculate only the earliest start and end date of tasks in the planning
     * for all tasks
     * 
     * @param projectFrame
     *            calendar of the project
     * @param clientScheduler
     *            engine requirements
     * @return process status
     */
    @Override
    public ProcessStatus calculateEarliestDate(TimeFrame projectFrame, ISchedulerProcess clientScheduler, FactoryPoolObject factoryPoolObject) {

	ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

	// Same rebuild-then-calculate order as calculateMargin, with only the earliest dates computed
	// on the new graph.
	status = createGraph(projectFrame, clientScheduler);
	if (status.getType() != TypeStatus.ERROR) {
	    // Calculate
	    status = graphTask.calculateEarliestDate(factoryPoolObject, this);
	}

	return status;
    }

    /**
     * Build the task graph and calculate its IC margins
     * 
     * @param projectFrame
     *            calendar of the project
     * @param clientScheduler
     *            engine requirements
     * @return process status
     */
    @Override
    public ProcessStatus calculateMarginIC(TimeFrame projectFrame, ISchedulerProcess clientScheduler) {

	ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;

	status = createGraph(projectFrame, clientScheduler);
	// As in the other calculate methods, the IC margins are computed only when the graph build did
	// not end in an error.
	if (status.getType() != TypeStatus.ERROR) {
	    // Calculate
	    status = graphTask.calculateMarginIC();
	}

	return status;
    }

    @Override
    public TimeFrame getProjectFrame() {
	// Throws NullPointerException if no graph has been built yet.
	TimeFrame result = graphTask.getProjectFrame();

	return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateDynamicMarginAfterAllocation(int typeDirection, FactoryPoolObject factoryPoolObject) {
	// Does nothing until a graph exists; the graph receives this set so it can call back into it.
	if (graphTask != null)
	    graphTask.updateDynamicDataMarginAfterAllocation(typeDirection, factoryPoolObject, this);

    }

    /**
     * Does nothing
     */
    public void updateFreeLinkConstraintAfterAllocation(int typeDirection) {
    }

    /**
     * Add a task to the planning
     */
    @Override
    public void addTask(AbstractProcessTask task) {

	// MapTask.put stores the task under its client unique ID and also appends it to the list, so a
	// second task with the same ID replaces the map entry while both stay in the list used to
	// build the graph.
	mapTask.put(task.getClientTask().getUniqueID(), task);
    }

    @Override
    public GraphListTask getGraphTask() {
	return this.graphTask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAllowAllocate(AbstractProcessTask task) {
	// A null task counts as allocatable; otherwise the answer is the flag kept up to date by
	// updateFreeLinkConstraint.
	boolean result = true;
	if (task == null) {
	    result = true;
	} else {
	    result = task.isFreeLinkConstraint();
	}
	return result;
    }

    /**
     * 
     * Update for a given task, the field ... which checks if the task have its
     * doable data. ! This flag has a true value if all the predecessors are
     * fully placed in OC
     * 
     * @param task
     * @param direction
     * @return
     */
    public boolean updateFreeLinkConstraint(AbstractProcessTask task, AbstractDirection direction) {
	// The predecessors are checked only while the flag is false; a task already marked free keeps
	// true, and that true is written back again and returned.
	boolean isFreeLinkConstraint = true;
	int indiceInTab = -1;
	int indiceNextNode = -1;
	NodeTask currentElem = null;
	NodeTask nextElem = null;
	List<EdgeList> predecessorsList = null;
	AbstractTypeNodeConstraint typeConstraint = null;

	if (task != null) {
	    if (!task.isFreeLinkConstraint()) {
		// Group-link tasks are not checked against predecessors; they keep their current flag.
		if (task.getTypeTask() != TypeTask.GROUP_LINK) {
		    indiceInTab = task.getIndiceNodeInGraph();
		    currentElem = (NodeTask) graphTask.getNode(indiceInTab);
		    // The direction object supplies the predecessor list, so which neighbours count as
		    // predecessors depends on the direction passed in.
		    predecessorsList = direction.getPredecessorList(currentElem);
		    // No predecessor list, or an empty one, means nothing blocks the task, so it becomes
		    // free.
		    if (predecessorsList == null)
			isFreeLinkConstraint = true;
		    else {
			if (predecessorsList.size() == 0)
			    isFreeLinkConstraint = true;
			else {
			    double progressRate = 0.0;
			    for (EdgeList elemAdjList : predecessorsList) {
				typeConstraint = elemAdjList.getTypeNodeConstraint();
				/*
				 * SS / SE
				 */
				indiceNextNode = elemAdjList.getIndiceNextNode();
				nextElem = (NodeTask) graphTask.getNode(indiceNextNode);
				// For start-based links the predecessor only has to be placed in the calendar;
				// with a progress-rate link it must also have reached the edge rate, e.g. rate 0.5
				// with current progress 0.3 keeps the task blocked.
				if (typeConstraint instanceof StartEndConstraint || typeConstraint instanceof StartStartConstraint) {
				    /*
				     * We just verify that the predecessor is placed in the
				     * calendar and has a start date
				     */
				    if (nextElem.isPlacedInCalendar()) {
					if (elemAdjList.isProgressRate()) {
					    progressRate = nextElem.getTask().getCurrentProgressRate();
					    if (progressRate < elemAdjList.getRate()) {
						// The first blocking predecessor ends the loop, since one is enough to
						// keep the flag false.
						isFreeLinkConstraint = false;
						break;
					    }
					}
				    } else {
					isFreeLinkConstraint = false;
					break;
				    }
				}
				/*
				 * FS / FF
				 */
				else {
				    // Every other link type requires the predecessor to be complete, not merely
				    // placed.
				    if (!nextElem.isComplete()) {
					isFreeLinkConstraint = false;
					break;
				    }
				}
			    } // for
			}
		    }
		} else
		    isFreeLinkConstraint = task.isFreeLinkConstraint();
	    }
	    // The result is stored on every non-null task, whichever branch produced it.
	    task.setFreeLinkConstraint(isFreeLinkConstraint);
	}
	return isFreeLinkConstraint;
    }

    public void calculateCoefficientEquitableMargin() {
    }

    @Override
    public void clearListTaskToUpdateInOrganizedSet() {
	// Dropping the map itself makes the next addTaskToUpdateInOrganizedSet start from a new, empty
	// MapTask.
	if (mapTaskToUpdateInOrganizedSet != null)
	    mapTaskToUpdateInOrganizedSet.clear();
	mapTaskToUpdateInOrganizedSet = null;
    }

    @Override
    public AbstractProcessTask findTask(ITaskProcess clientTask) {
	AbstractProcessTask taskFound = null;
	if (mapTask != null) {
	    // Search tasks
	    AbstractProcessTask task = null;
	    // Lookup is by the client unique ID only; gives null when the ID is unknown or after
	    // terminate has nulled mapTask.
	    task = mapTask.get(clientTask.getUniqueID());
	    if (task != null) {
		taskFound = task;
	    }
	}
	return taskFound;
    }

    @Override
    public void initializeMoveManually() {
	// Resets the start-move-manually flag of each mapped task, so every task begins the pass as
	// not moved manually.
	if (mapTask != null) {
	    for (AbstractProcessTask task : mapTask.values()) {
		if (task != null) {
		    task.setStartMoveManually(false);
		}
	    }
	}
    }

    /**
     * The factory receives both the ordered task list and the map, so it can resolve tasks by ID
     * while building nodes.
     */
    public ProcessStatus createGraph(TimeFrame projectFrame, ISchedulerProcess clientScheduler) {
	ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;
	FactoryGraphListTasks factory = new FactoryGraphListTasks(clientScheduler);
	this.graphTask = (GraphListTask) factory.createStructGraph(mapTask.getListTask(), projectFrame, mapTask);

	// The status is taken before the factory is terminated and dropped.
	status = factory.getStatus();
	factory.terminate();
	factory = null;
	// Runs after graphTask is assigned and whatever the status is, because it reads graph nodes by
	// index.
	processTaskGroupTask();

	return status;
    }

    /**
     * For each group of tasks, we recover the links which access this group
     */
    private void processTaskGroupTask() {
	// With no group links set, the new graph is left as built.
	if (this.listTaskGroupLink != null) {
	    NodeTask nodeTaskGroupLink = null;
	    NodeTask nodeTask = null;
	    List<EdgeList> predec = null;
	    int index = -1;
	    AbstractProcessTask task = null;

	    for (TaskGroupLink taskGroupLink : this.listTaskGroupLink) {
		if (taskGroupLink != null) {
		    nodeTaskGroupLink = taskGroupLink.getNodeTask();
		    if (nodeTaskGroupLink != null) {
			predec = nodeTaskGroupLink.getPredecessorList();
			if (predec != null) {
			    // Each predecessor edge of a group node calls the link-type, progress, lag-rate
			    // and lag-duration setters again, so the values passed last come from the last
			    // usable edge; loads and durations are passed per predecessor, e.g. loads 4 and 6
			    // go to addPredecessorTotalLoad one after the other.
			    for (EdgeList edge : predec) {
				if (edge != null) {
				    index = edge.getIndiceNextNode();
				    // An index of -1 marks an edge with no next node, so the edge is skipped.
				    if (index != -1) {
					// Type and progress flag are set before the node is checked, so they are taken
					// from the edge even when the predecessor node is missing.
					taskGroupLink.setTypeLink(edge.getTypeNodeConstraint().getTypeLink());
					taskGroupLink.setProgressRate(edge.getWeightConstraint().isProgressRate());
					nodeTask = this.graphTask.getElement(index);
					if (nodeTask != null) {
					    task = nodeTask.getTask();
					    if (task != null) {
						task.addTaskGroupLink(taskGroupLink);
						taskGroupLink.addPredecessorTotalLoad(task.getTotalLoad());
						taskGroupLink.addPredecessorTotalDuration(task.getMinDuration());
						taskGroupLink.setLagRate(edge.getRate());
						taskGroupLink.setLagDuration(edge.getWeight());
					    }
					}
				    }
				}
			    }

			}
		    }

		}
	    }
	}
    }

    @Override
    public void updatePriorityValue(AbstractDirection direction) {
	// For each task the priority data is rebuilt from scratch and then the free-link flag is
	// rechecked, so both match the current placements at the start of the iteration.
	for (AbstractProcessTask task : mapTask.values()) {
	    if (task != null) {
		// Initialize
		task.initializeHashFunction();
		// Update weights by criterion
		task.updateDataPriority();
		updateFreeLinkConstraint(task, direction);
	    }
	}
    }

    @Override
    public void updateFreeLinkConstraintAfterAllocation(AbstractProcessTask placedTask, AbstractDirection direction) {
	int indiceInTab = -1;
	int indiceNextNode = -1;
	NodeTask currentElem = null;
	NodeTask nextElem = null;
	List<EdgeList> successorList = null;
	AbstractProcessTask nextTask = null;

	if (placedTask != null) {
	    indiceInTab = placedTask.getIndiceNodeInGraph();
	    // Needs a built graph; the placed task's stored node index selects its node.
	    currentElem = (NodeTask) graphTask.getNode(indiceInTab);
	    successorList = direction.getSuccessorList(currentElem);
	    if (successorList != null && successorList.size() > 0) {
		for (EdgeList elemAdjList : successorList) {
		    indiceNextNode = elemAdjList.getIndiceNextNode();
		    nextElem = (NodeTask) graphTask.getNode(indiceNextNode);
		    nextTask = nextElem.getTask();
		    if (nextTask != null) {
			if (updateFreeLinkConstraint(nextTask, direction)) {
			    nextTask.setToUpdateInOrganizedSet(true);
			}
		    }

		}
	    }
	}

    }

    @Override
    public ListProject getListProject() {
	return this.listProject;
    }

    @Override
    public void calculateEvaluationTask() {
	// Adds to the current indicator without resetting it, so calling this twice without
	// restoreValue counts each task twice.
	SetProfileNecessary listProfileNecessary = null;
	AssignmentDataTask assignmentDataTask = null;

	for (AbstractProcessTask task : mapTask.values()) {
	    listProfileNecessary = task.getListProfileNecessary();
	    // The remaining quantity is recalculated before it is read, so the indicator gets the
	    // current value.
	    if (listProfileNecessary != null) {
		// Update the requirement remaining
		listProfileNecessary.calculateRemainQty();

		// Add AbstractProcessTask' information to the
		// evaluation function of the tasks
		evaluationTask.addTotalRemainLoad(listProfileNecessary
			.getRemainQty());
		evaluationTask.addTotalDroppedQty(listProfileNecessary
			.getDroppedQty());
	    }

	    assignmentDataTask = task.getListProfileAssignment();
	    if (assignmentDataTask != null) {
		evaluationTask.addTotalLoad(task.getTotalLoad());
		evaluationTask.addEffectivenessProfileAllocated(assignmentDataTask
			.getEffectivenessProfileAllocated());
		evaluationTask.addQualityTaskAllocated(assignmentDataTask
			.getQualityTaskAllocated());
		evaluationTask.addSimpleAllocated(assignmentDataTask
			.getSimpleAllocated());
		evaluationTask.addLostQuantityAllocated(assignmentDataTask
			.getLostQtyAllocated());

		// Only TaskFixedLoad tasks add a completion count and allocation dates; a task finished
		// through infinite capacity is not counted as completed.
		if (task instanceof TaskFixedLoad) {
		    if (task.isComplete()
			    && !task.isCompletedByInfiniteCapacity())
			evaluationTask.increaseNumberOfCompletedTask();

		    evaluationTask.addEarliestStartDateAllocation(task
			    .getEarliestStartDateAllocation());
		    evaluationTask.addLatestEndDateAllocation(task
			    .getLastestEndDateAllocation());
		}
	    }
	}
    }

    @Override
    public AbstractGlobalTaskIndicator getEvaluationTask() {
	return this.evaluationTask;
    }

    @Override
    public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile) {
	// Starts over with an empty indicator and an empty organized set before each task and project
	// is restored.
	this.evaluationTask = new GlobalTaskIndicator();
	this.mapTaskToUpdateInOrganizedSet = new MapTask();

	for (AbstractProcessTask task : mapTask.values()) {
	    if (task != null) {
		task.restoreValue(listPriorityProfile);
	    }
	}
	if (listProject != null) {
	    for (AbstractProcessProject project : listProject.values()) {
		if (project != null)
		    project.restoreValue();
	    }
	}
    }

    @Override
    public void restoreValueLink(List<AbstractPriorityProfile> listPriorityProfile) {
	// Restores only the task link data; the indicator, the organized set and the projects are left
	// untouched.
	for (AbstractProcessTask task : mapTask.values()) {
	    if (task != null) {
		task.restoreValueLink(listPriorityProfile);
	    }
	}
    }

    /**
     * listProject is set only here, which is why terminate and restoreValue check it for null.
     */
    public void setListProject(ListProject listProject) {
	this.listProject = listProject;
    }

    @Override
    public ArrayList<ICoefficientTask> getClientListTaskCoefficient() {
	return this.listClientTaskCoefficient;
    }

    @Override
    public void setClientListTaskCoefficient(
	    ArrayList<ICoefficientTask> listTaskCoefficient) {
	this.listClientTaskCoefficient = listTaskCoefficient;
    }

    @Override
    public NodeTask getNodeSource() {
	// Returns null when no graph exists, unlike the three getters below, which dereference
	// graphTask directly.
	NodeTask result = null;

	if (graphTask != null)
	    result = graphTask.getNodeSource();

	return result;
    }

    @Override
    public int getPosSourceInListGraphNode() {
	return this.graphTask.getPosSourceInListGraphNode();
    }

    @Override
    public int getPosEndInListGraphNode() {
	return this.graphTask.getPosEndInListGraphNode();
    }

    @Override
    public NodeTask getNodeDestination() {
	return this.graphTask.getNodeDestination();
    }

    public List<TaskGroupLink> getListTaskGroupLink() {
	return listTaskGroupLink;
    }

    public void setListTaskGroupLink(List<TaskGroupLink> listTaskGroupLink) {
	this.listTaskGroupLink = listTaskGroupLink;
    }

    @Override
    public AbstractProcessTask getTaskProcess(int pos) {
	// pos is a node index in the graph, such as the one returned by getIndiceNodeInGraph; null
	// when there is no graph or no element at that index.
	AbstractProcessTask result = null;
	if (this.graphTask != null) {
	    NodeTask node = null;
	    node = this.graphTask.getElement(pos);
	    if (node != null)
		result = node.getTask();
	}

	return result;
    }

}
