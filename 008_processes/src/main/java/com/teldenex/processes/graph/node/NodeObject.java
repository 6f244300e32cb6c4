package com.teldenex.processes.graph.node;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.grouplink.GroupLinkData;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskGroupLink;

import java.util.List;

/**
 * The Class NodeObject.
 */
/*
 * Encapsulation of AbstractProcessTask.
 */
public class NodeObject extends NodeList {

	/** The task. */
	private AbstractProcessTask task = null;

	/**
	 * Instantiates a new node object.
	 *
	 * @param predecessorList
	 *            the predecessor list
	 * @param successorList
	 *            the successor list
	 * @param task
	 *            the task
	 */
	public NodeObject(List<EdgeList> predecessorList,
			List<EdgeList> successorList, AbstractProcessTask task) {
		// The task builds its own DataMargin when present. Without a task a plain DataMargin is
		// used, so every dataMargin call in this class has an object to work on.
		super(predecessorList, successorList);
		this.task = task;
		if (task != null) {
			dataMargin = task.createDataMargin();
		}
		else {
			dataMargin = new DataMargin();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#terminate()
	 */
	@Override
	public void terminate() {
		// After this the node acts like a node without a task: it counts as placed and complete,
		// allows relaxation, and no longer reaches group link data.
		super.terminate();
		task = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#setEarliestStartDate(long)
	 */
	@Override
	public void setEarliestStartDate(long earliestStartDate) {
		// The node date is stored first. The group link data then gets the same date paired with
		// the earliest duration, so both copies stay in step.
		super.setEarliestStartDate(earliestStartDate);
		if (task != null) {
			GroupLinkData groupLinkData = null;
			groupLinkData = task.getGroupLinkData();
			if (groupLinkData != null) {
				groupLinkData.setEarliestStartDate(earliestStartDate,
						dataMargin.getDurationEarliest());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#setLatestStartDate(long)
	 */
	@Override
	public void setLatestStartDate(long latestStartDate) {
		super.setLatestStartDate(latestStartDate);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#getDuration()
	 */
	@Override
	public long getDuration() {
		return super.getDuration();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#calculateDuration(com.teldenex
	 * .processes.task.date.DateTask, int,
	 * com.teldenex.processes.pool.factory.FactoryPoolObject,
	 * com.teldenex.processes.set.task.ISetProcessTask)
	 */
	@Override
	public void calculateDuration(DateTask refDate,
			int direction,
			FactoryPoolObject factoryPoolObject,
			ISetProcessTask setTask) {
		if (task != null) {
			task.calculateDuration(refDate, direction, factoryPoolObject, setTask);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#calculateDurationDynamic(com.
	 * teldenex.processes.task.date.DateTask, int,
	 * com.teldenex.processes.pool.factory.FactoryPoolObject)
	 */
	@Override
	public void calculateDurationDynamic(DateTask refDate,
			int direction,
			FactoryPoolObject factoryPoolObject) {
		if (task != null) {
			task.calculateDurationDynamic(refDate, direction, factoryPoolObject);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#updateDuration(long,
	 * com.teldenex.processes.constants.CalculateMargin)
	 */
	@Override
	public void updateDuration(long duration, CalculateMargin c) {
		// Any value other than EARLIEST, null included, takes the latest branch.
		if (c == CalculateMargin.EARLIEST) {
			updateEarliestDuration(duration);
		}
		else {
			updateLatestDuration(duration);
		}

	}

	/**
	 * Checks if is placed in calendar.
	 *
	 * @return true, if is placed in calendar
	 */
	public boolean isPlacedInCalendar() {
		// A node with no task never blocks placement and counts as already placed.
		boolean result = true;
		if (task != null) {
			result = task.isPlacedInCalendar();
		}
		return result;
	}

	/**
	 * Checks if is complete.
	 *
	 * @return true, if is complete
	 */
	public boolean isComplete() {
		// A node with no task counts as complete.
		boolean result = true;
		if (task != null) {
			result = task.isComplete();
		}
		return result;
	}

	/**
	 * Sets the allocated dates.
	 *
	 * @param allocatedStartDate
	 *            the allocated start date
	 * @param allocatedEndDate
	 *            the allocated end date
	 */
	public void setAllocatedDates(long allocatedStartDate, long allocatedEndDate) {
		long duration = 0L;
		// The span is taken as given, with no ordering check: start 100 and end 160 give a
		// duration of 60.
		duration = allocatedEndDate - allocatedStartDate;
		// Set Lower and Higher
		super.setLowerStartDate(allocatedStartDate);
		// The allocated interval pins the node. Dynamic earliest and latest start both become the
		// allocated start and the margin becomes 0, so no slack is left.
		super.setHigherEndDate(allocatedEndDate);
		// Set Duration
		setDynamicDuration(duration);
		// Set early
		setDynamicEarliestStartDate(allocatedStartDate);
		// Set late
		setDynamicLatestStartDate(allocatedStartDate);
		// Set margin
		setDynamicMargin(0L);
		// Set modified and usable
		super.setModified(true);
		// Setting the node usable here is cleared again by both simple margin calculations.
		super.setUsableForMargin(true);
	}

	/**
	 * Sets the dynamic earliest start date.
	 *
	 * @param dynamicEarliestStartDate
	 *            the new dynamic earliest start date
	 */
	public void setDynamicEarliestStartDate(long dynamicEarliestStartDate) {
		// Every dynamic date change flags the task so the organized set re-evaluates it.
		dataMargin.setDynamicEarliestStartDate(dynamicEarliestStartDate);
		if (task != null) {
			task.setToUpdateInOrganizedSet(true);
		}
	}

	/**
	 * Sets the dynamic latest start date.
	 *
	 * @param dynamicLatestStartDate
	 *            the new dynamic latest start date
	 */
	public void setDynamicLatestStartDate(long dynamicLatestStartDate) {
		dataMargin.setDynamicLatestStartDate(dynamicLatestStartDate);
		if (task != null) {
			task.setToUpdateInOrganizedSet(true);
		}
	}

	/**
	 * Sets the dynamic latest end date.
	 *
	 * @param dynamicLatestEndDate
	 *            the new dynamic latest end date
	 */
	public void setDynamicLatestEndDate(long dynamicLatestEndDate) {
		// The group link gets the new end together with the current dynamic duration. If the
		// duration is also changing, set it before calling this.
		dataMargin.setDynamicLatestEndDate(dynamicLatestEndDate);
		if (task != null) {
			task.setToUpdateInOrganizedSet(true);
			GroupLinkData groupLinkData = null;
			groupLinkData = task.getGroupLinkData();
			if (groupLinkData != null) {
				groupLinkData.setDynamicLatestEndDate(dynamicLatestEndDate,
						getDynamicDuration());
			}
		}
	}

	/**
	 * Gets the task.
	 *
	 * @return the task
	 */
	public AbstractProcessTask getTask() {
		return task;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.
	 * node.NodeList#calculateStaticMarginSimple()
	 */
	@Override
	public void calculateStaticMarginSimple() {
		// Updates Node's min information (duration, margin)
		dataMargin.calculateStaticMarginSimple();
		// The node stops being usable for margin once its static margin is computed. The task's
		// allocation window then takes the task's static earliest start and latest end.
		setUsableForMargin(false);
		if (task != null) {
			task.updateFirstLastDateAllocation(task.getEarliestStartDate(),
					task.getLatestEndDate());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#calculateDynamicMarginSimple()
	 */
	@Override
	public void calculateDynamicMarginSimple() {
		// Updates Node's dynamic information (duration, margin)
		dataMargin.calculateDynamicMarginSimple();
		// This is the dynamic counterpart: the allocation window takes the task's dynamic earliest
		// start and latest end.
		setUsableForMargin(false);
		if (task != null) {
			task.updateFirstLastDateAllocation(task.getDynamicEarliestStartDate(),
					task.getDynamicLatestEndDate());
		}
	}

	/**
	 * Sets the earliest dynamic predecessor node.
	 *
	 * @param predNode
	 *            the predecessor node
	 */
	public void setPredEarliestDynamicNode(int predNode) {
		dataMargin.setPredEarliestDynamicNode(predNode);
	}

	/**
	 * Sets the latest dynamic predecessor node.
	 *
	 * @param predNode
	 *            the predecessor node
	 */
	public void setPredLatestDynamicNode(int predNode) {
		dataMargin.setPredLatestDynamicNode(predNode);
	}

	/**
	 * Inits the dynamic earliest start date.
	 */
	public void initDynamicEarliestStartDate() {
		// The group link value is read back from dataMargin after the init, so it receives the
		// recomputed date rather than the previous one.
		dataMargin.initDynamicEarliestStartDate();
		if (task != null) {
			// Sets the new dynamicEarliestStartDate to GroupLinkData
			GroupLinkData groupLinkData = null;
			groupLinkData = task.getGroupLinkData();
			if (groupLinkData != null) {
				groupLinkData.setDynamicEarliestStartDate(
						dataMargin.getDynamicEarliestStartDate(),
						dataMargin.getDurationDynamic());
			}
		}
	}

	/**
	 * Inits the dynamic latest start date.
	 */
	public void initDynamicLatestStartDate() {
		dataMargin.initDynamicLatestStartDate();
	}

	/**
	 * Updates the dynamic duration.
	 *
	 * @param duration
	 *            the duration
	 */
	public void updateDynamicDuration(long duration) {
		setDynamicDuration(duration);
	}

	/**
	 * Gets the dynamic earliest start date.
	 *
	 * @return the dynamic earliest start date
	 */
	public long getDynamicEarliestStartDate() {
		return dataMargin.getDynamicEarliestStartDate();
	}

	/**
	 * Gets the dynamic latest start date.
	 *
	 * @return the dynamic latest start date
	 */
	public long getDynamicLatestStartDate() {
		return dataMargin.getDynamicLatestStartDate();
	}

	/**
	 * Gets the dynamic earliest end date.
	 *
	 * @return the dynamic earliest end date
	 */
	public long getDynamicEarliestEndDate() {
		return dataMargin.getDynamicEarliestEndDate();
	}

	/**
	 * Gets the dynamic latest end date.
	 *
	 * @return the dynamic latest end date
	 */
	public long getDynamicLatestEndDate() {
		return dataMargin.getDynamicLatestEndDate();
	}

	/**
	 * Gets the end constraint limit.
	 *
	 * @return the end constraint limit
	 */
	public long getEndConstraintLimit() {
		// Get the Node's higher constraint.
		return dataMargin.getConstraintEndDate();
	}

	/**
	 * Gets the dynamic margin.
	 *
	 * @return the dynamic margin
	 */
	public long getDynamicMargin() {
		return dataMargin.getDynamicMargin();
	}

	/**
	 * Sets the dynamic margin.
	 *
	 * @param dynamicMargin
	 *            the new dynamic margin
	 */
	public void setDynamicMargin(long dynamicMargin) {
		dataMargin.setDynamicMargin(dynamicMargin);
	}

	/**
	 * Gets the dynamic duration.
	 *
	 * @return the dynamic duration
	 */
	public long getDynamicDuration() {
		return (dataMargin.getDurationDynamic());
	}

	/**
	 * Sets the dynamic duration.
	 *
	 * @param dynamicDuration
	 *            the new dynamic duration
	 */
	public void setDynamicDuration(long dynamicDuration) {
		dataMargin.setDurationDynamic(dynamicDuration);
	}

	/**
	 * Initializes the dynamic duration with the earliest duration.
	 */
	public void initializeDynamicDurationWithEarliestDuration() {
		dataMargin.initializeDynamicDurationWithEarliestDuration();
	}

	/**
	 * Initializes the dynamic duration with the latest duration.
	 */
	public void initializeDynamicDurationWithLatestDuration() {
		dataMargin.initializeDynamicDurationWithLatestDuration();
	}

	/**
	 * Updates the progress rate of the successors.
	 *
	 * @param currentProgressRate
	 *            the current progress rate
	 * @param progressDuration
	 *            the progress duration
	 * @param setTask
	 *            the set task
	 */
	public void updateSuccessorProgressRate(double currentProgressRate,
			long progressDuration,
			ISetProcessTask setTask) {
		// No successor list means nothing to propagate. Null edges inside the list are skipped.
		if (successorList == null) {
			return;
		}
		// One ProgressData is shared by all edges. When an edge leads to a group link, that link's
		// rate and duration replace the running values for that edge and for every later edge too.
		// For example, rate 0.5 with edges [plain, group link at 0.8, plain] passes 0.5, 0.8, 0.8.
		ProgressData progress = new ProgressData(currentProgressRate, progressDuration);
		for (EdgeList edge : successorList) {
			if (edge != null) {
				// Update Progress rate and duration
				updateProgressData(progress, edge, setTask);
				// Calls successor of edge
				edge.updateProgressRate(progress.getRate(), progress.getDuration());
			}
		}
	}

	/**
	 * Updates the progress rate IC of the successors.
	 *
	 * @param currentProgressRate
	 *            the current progress rate
	 * @param progressDuration
	 *            the progress duration
	 * @param setTask
	 *            the set task
	 */
	public void updateSuccessorProgressRateIC(double currentProgressRate,
			long progressDuration,
			ISetProcessTask setTask) {
		// This matches the non-IC variant, including the carried-over values. Only the edge call
		// differs.
		if (successorList == null) {
			return;
		}
		ProgressData progress = new ProgressData(currentProgressRate, progressDuration);
		for (EdgeList edge : successorList) {
			if (edge != null) {
				// Update Progress rate and duration
				updateProgressData(progress, edge, setTask);
				// Calls successor of edge
				edge.updateProgressRateIC(progress.getRate(), progress.getDuration());
			}
		}
	}

	/**
	 * Update progress data.
	 *
	 * @param progress
	 *            the progress
	 * @param edge
	 *            the edge
	 * @param setTask
	 *            the set task
	 */
	private void updateProgressData(ProgressData progress,
			EdgeList edge,
			ISetProcessTask setTask) {
		int indexNextNode = -1;
		indexNextNode = edge.getIndiceNextNode();
		// An index of -1 means the edge has no next node, so no task lookup is made.
		if (indexNextNode != -1) {
			AbstractProcessTask nextTask = null;
			nextTask = setTask.getTaskProcess(indexNextNode);
			// The type test guards the TaskGroupLink casts below. Any other task type leaves the
			// progress values unchanged.
			if ((nextTask != null) && (nextTask.getTypeTask() == TypeTask.GROUP_LINK)) {
				// Get the value of current progress
				// duration.
				progress.setDuration(((TaskGroupLink) nextTask)
						.getCurrentProgressDuration());
				// Get the value of current progress
				// rate.
				progress.setRate(((TaskGroupLink) nextTask)
						.getCurrentGroupProgressRate());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#getDataMargin()
	 */
	@Override
	public DataMargin getDataMargin() {
		return dataMargin;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#restoreValue()
	 */
	@Override
	public void restoreValue() {
		super.restoreValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#getEarliestDuration()
	 */
	@Override
	public long getEarliestDuration() {
		long result = -1L;
		result = dataMargin.getEarliestDuration();
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#getLatestDuration()
	 */
	@Override
	public long getLatestDuration() {
		long result = -1L;
		result = dataMargin.getLatestDuration();
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#initEarliestStartDate()
	 */
	@Override
	public void initEarliestStartDate() {
		// The task's calculate-duration indicator is restored before the new earliest start is
		// pushed to the group link data.
		super.initEarliestStartDate();
		if (task != null) {
			// Restore CalculateDuration indicator
			task.restoreCalculateDuration();
			// Sets the new EarliestStartDate to GroupLinkData
			GroupLinkData groupLinkData = null;
			groupLinkData = task.getGroupLinkData();
			if (groupLinkData != null) {
				groupLinkData.setEarliestStartDate(dataMargin.getEarliestStartDate(),
						dataMargin.getDurationEarliest());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#initLatestEndDate()
	 */
	@Override
	public void initLatestEndDate() {
		// This is the same sequence for the latest end: restore the indicator, then push the end
		// with the latest duration.
		super.initLatestEndDate();
		if (task != null) {
			// Restore CalculateDuration indicator
			task.restoreCalculateDuration();
			// Sets the new LatestEndDate to GroupLinkData
			GroupLinkData groupLinkData = null;
			groupLinkData = task.getGroupLinkData();
			if (groupLinkData != null) {
				groupLinkData.setLatestEndDate(dataMargin.getLatestEndDate(),
						dataMargin.getDurationLatest());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#setLatestEndDate(long)
	 */
	@Override
	public void setLatestEndDate(long latestEndDate) {
		super.setLatestEndDate(latestEndDate);
		if (task != null) {
			// Sets the new LatestEndDate to GroupLinkData
			GroupLinkData groupLinkData = null;
			groupLinkData = task.getGroupLinkData();
			if (groupLinkData != null) {
				groupLinkData
						.setLatestEndDate(latestEndDate, dataMargin.getDurationLatest());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#restoreEndDateMarginConstraint()
	 */
	@Override
	public void restoreEndDateMarginConstraint() {
		if (dataMargin != null) {
			dataMargin.restoreEndDateMarginConstraint();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#testRelaxationEarliestStartDate(long,
	 * long)
	 */
	@Override
	public boolean testRelaxationEarliestStartDate(long oldValue, long newValue) {
		boolean result = false;
		// Only a strict increase counts as relaxing the earliest start. An equal value returns
		// false.
		if (newValue > oldValue) {
			result = true;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#testRelaxationLatestStartDate(long,
	 * long)
	 */
	@Override
	public boolean testRelaxationLatestStartDate(long oldValue, long newValue) {
		boolean result = false;
		// Only a strict decrease counts as relaxing the latest start.
		if (newValue < oldValue) {
			result = true;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#testRelaxationLatestEndDate(long,
	 * long)
	 */
	@Override
	public boolean testRelaxationLatestEndDate(long oldValue, long newValue) {
		boolean result = false;
		// Only a strict decrease counts as relaxing the latest end.
		if (newValue < oldValue) {
			result = true;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#allowRelaxation()
	 */
	@Override
	public boolean allowRelaxation() {
		// A node with no task always allows relaxation.
		boolean result = true;
		if (task != null) {
			result = task.allowRelaxation();
		}
		return result;
	}

}
