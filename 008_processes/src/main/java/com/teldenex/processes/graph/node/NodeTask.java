package com.teldenex.processes.graph.node;

import com.teldenex.processes.combinatory.task.DataNodeTaskCombination;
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
 * The Class NodeTask.
 */
/*
 * Encapsulation of AbstractProcessTask.
 */
public class NodeTask extends NodeList {

	/** The data node combination. */
	private DataNodeTaskCombination dataNodeCombination = null;

	/** The task. */
	private AbstractProcessTask task = null;

	/**
	 * Instantiates a new node task.
	 *
	 * @param predecessorList
	 *            the predecessor list
	 * @param successorList
	 *            the successor list
	 * @param task
	 *            the task
	 */
	public NodeTask(List<EdgeList> predecessorList,
			List<EdgeList> successorList, AbstractProcessTask task) {
		// When present, the task supplies the DataMargin. A plain DataMargin backs nodes with no
		// task, so dataMargin is always set after construction.
		super(predecessorList, successorList);
		this.task = task;
		if (task != null) {
			dataMargin = task.createDataMargin();
		}
		else {
			dataMargin = new DataMargin();
		}
		// Combination data is always created here. Only terminate clears it, after which the
		// combination flags read false and their setters do nothing.
		dataNodeCombination = new DataNodeTaskCombination();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#terminate()
	 */
	@Override
	public void terminate() {
		// After termination the node behaves as task-less: it counts as placed and complete,
		// allows relaxation, drops topological values and skips group link updates.
		super.terminate();
		task = null;
		dataNodeCombination = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#setEarliestStartDate(long)
	 */
	@Override
	public void setEarliestStartDate(long earliestStartDate) {
		// The node keeps its own date, and the group link data receives the same date paired with
		// the earliest duration.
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
		// Null or any non-EARLIEST value updates the latest duration.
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
		// With no task the node is treated as placed in the calendar.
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
		// With no task the node is treated as complete.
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
		// The duration is the raw difference, unchecked: an allocation from 100 to 160 yields 60.
		duration = allocatedEndDate - allocatedStartDate;
		// Set Lower and Higher
		super.setLowerStartDate(allocatedStartDate);
		// Fixing the allocation makes dynamic earliest and latest start equal with margin 0,
		// leaving the node no slack.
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
		// This usable flag is reset to false by either simple margin calculation.
		super.setUsableForMargin(true);
	}

	/**
	 * Sets the dynamic earliest start date.
	 *
	 * @param dynamicEarliestStartDate
	 *            the new dynamic earliest start date
	 */
	public void setDynamicEarliestStartDate(long dynamicEarliestStartDate) {
		// Each dynamic setter flags the task for re-evaluation in the organized set.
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
		// The current dynamic duration goes to the group link with this end, so update the
		// duration first if both change.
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
		// Margin use is switched off once computed. The task's allocation window then comes from
		// its static earliest start and latest end.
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
		// The allocation window here uses the task's dynamic earliest start and latest end.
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
		// The date is initialized before the group link is updated, so the link gets the new value
		// and the dynamic duration.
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
		// A null successor list returns at once. Null edges are skipped in the loop.
		if (successorList == null) {
			return;
		}
		// The single ProgressData carries group link overrides forward. With start rate 0.5 and
		// edges [plain, group link 0.8, plain], the edges see 0.5, 0.8, 0.8.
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
		// This is identical to the non-IC propagation apart from the edge call.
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
		// The value -1 marks an edge with no next node.
		if (indexNextNode != -1) {
			AbstractProcessTask nextTask = null;
			nextTask = setTask.getTaskProcess(indexNextNode);
			// The casts are reached only for GROUP_LINK tasks. Other task types leave the running
			// progress unchanged.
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

	/**
	 * Sets whether the node is used in a combination.
	 *
	 * @param flag
	 *            the flag
	 */
	public void setUsedInCombination(boolean flag) {
		// After terminate there is no combination data and the flag is ignored.
		if (dataNodeCombination != null) {
			dataNodeCombination.setUsed(flag);
		}
	}

	/**
	 * Checks if is used in combination.
	 *
	 * @return true, if is used in combination
	 */
	public boolean isUsedInCombination() {
		// With no combination data the node reports not used.
		boolean result = false;
		if (dataNodeCombination != null) {
			result = dataNodeCombination.isUsed();
		}
		return result;
	}

	/**
	 * Sets whether the node is in the chooser data combination.
	 *
	 * @param flag
	 *            the flag
	 */
	public void setInChooserDataCombination(boolean flag) {
		if (dataNodeCombination != null) {
			dataNodeCombination.setInChooserDataCombination(flag);
		}
	}

	/**
	 * Checks if is in chooser data combination.
	 *
	 * @return true, if is in chooser data combination
	 */
	public boolean isInChooserDataCombination() {
		boolean result = false;
		// With no combination data the node reports not in the chooser combination.
		if (dataNodeCombination != null) {
			result = dataNodeCombination.isInChooserDataCombination();
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldenex.processes.graph.node.NodeList#initEarliestStartDate()
	 */
	@Override
	public void initEarliestStartDate() {
		// The calculate-duration indicator is restored before the earliest start reaches the group
		// link data.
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
		// The indicator is restored before the latest end and latest duration reach the group link
		// data.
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
		// Only a strictly later value relaxes the earliest start.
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
		// Only a strictly earlier value relaxes the latest start.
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
		// Only a strictly earlier value relaxes the latest end.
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
		// A node without a task always allows relaxation.
		boolean result = true;
		if (task != null) {
			result = task.allowRelaxation();
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.teldenex.processes.graph.node.NodeList#setTopologicalValue(long)
	 */
	@Override
	public void setTopologicalValue(long topologicalValue) {
		// The topological value is kept only on the task. Without a task it is dropped.
		if (task != null) {
			task.setTopologicalValue(topologicalValue);
		}
	}

}
