/*
 * Runs the two per-edge relaxation steps of a margin graph for an edge from node U to node V. The
 * earliest step moves V's earliest start from U's earliest start plus the edge weight and optional
 * durations. The latest step moves U's latest end from V's latest end by the mirrored offset.
 * Subclasses choose which set of dates and durations on the node is read and written, through the
 * abstract accessors, so the same arithmetic serves each such set. Every call ends by marking the
 * touched node usable for margin, whether or not its date changed.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

abstract public class AbstractRelaxationMarginGraph extends AbstractStrategyRelaxationGraph {

	/**
	 * Shared by all instances; used here only to report the latest-before-earliest correction.
	 */
	private static final DebugObject debugObject = new DebugObject();

	abstract public long getEarliestStartDate(IProcessNode elem);

	abstract public void setEarliestStartDate(IProcessNode elem,
			long earliestStartDate);

	abstract public void setLatestEndDate(IProcessNode elem,
			long latestEndDate);

	abstract public long getLatestStartDate(IProcessNode elem);

	abstract public long getLatestEndDate(IProcessNode elem);

	/**
	 * Relaxations pass direction 1 when computing forward from a start and -1 when computing
	 * backward from an end; the result is read back through getDuration.
	 */
	abstract public void calculateDuration(IProcessNode elem,
			DateTask refDate, int direction,
			FactoryPoolObject factoryPoolObject, ISetProcessTask setTask);

	abstract public long getDuration(IProcessNode elem, CalculateMargin c);

	abstract public void setPredEarliestNode(IProcessNode elem, int predNode);

	abstract public void setPredLatestNode(IProcessNode elem, int predNode);

	@Override
	public void relaxationEarliest(IProcessNode elemU, IProcessNode elemV,
			EdgeList elemAdjList, FactoryPoolObject factoryPoolObject,
			ISetProcessTask setTask) {
		final CalculateMargin calculateMargin = CalculateMargin.EARLIEST;
		DateTask dateU = new DateTask(0);
		DateTask dateV = new DateTask(0);
		long durationU = 0;
		long durationV = 0;
		DateTask newValue = new DateTask(0);
		long weightUV = 0;
		long durationTotal = 0;
		boolean useDurationU = false;
		boolean useDurationV = false;

		// The edge decides, per mode, whether each endpoint's duration enters the offset.
		useDurationU = elemAdjList.useDurationU(calculateMargin);
		useDurationV = elemAdjList.useDurationV(calculateMargin);
		weightUV = elemAdjList.getWeight();
		dateU.setValue(getEarliestStartDate(elemU));
		dateV.setValue(getEarliestStartDate(elemV));
		durationU = 0;
		if (useDurationU) {
			// U's duration is computed forward from its current earliest start before being read.
			calculateDuration(elemU, dateU, 1, factoryPoolObject, setTask);
			durationU = getDuration(elemU, calculateMargin);

		}
		durationV = 0;
		if (useDurationV) {
			// V's duration is computed on the node itself, forward from its current earliest
			// start, and read as its earliest duration.
			elemV.calculateDuration(dateV, 1, factoryPoolObject, setTask);
			durationV = elemV.getEarliestDuration();
		}
		// With only U's duration used, weight 2, durationU 5 and U starting at 10 give 10 + 7 =
		// 17. Adding V's duration 3 gives total 4 and start 14, so V then ends where U ends plus
		// the weight.
		durationTotal = weightUV + durationU - durationV;
		newValue.setValue((dateU.getValue() + durationTotal));
		// The node decides whether newValue should replace its current earliest start; nothing is
		// written otherwise.
		if (elemV.testRelaxationEarliestStartDate(dateV.getValue(),
				newValue.getValue())) {
			// The duration is recomputed at the new start before the start is stored, because the
			// setter derives the end from the stored duration.
			if (!useDurationV) {
				calculateDuration(elemV, newValue, 1, factoryPoolObject, setTask);
				durationV = getDuration(elemV, calculateMargin);
			}
			setEarliestStartDate(elemV, newValue.getValue());

		}
		// Set even when the date was not improved.
		elemV.setUsableForMargin(true);

	}

	@Override
	public void relaxationLatest(IProcessNode elemU, IProcessNode elemV,
			EdgeList elemAdjList, FactoryPoolObject factoryPoolObject,
			ISetProcessTask setTask) {
		final CalculateMargin calculateMargin = CalculateMargin.LATEST;
		DateTask dateU = new DateTask(0);
		DateTask dateV = new DateTask(0);
		long durationU = 0;
		long durationV = 0;
		long weightUV = 0;
		long durationTotal = 0;
		DateTask newValue = new DateTask(0);
		boolean useDurationU = false;
		boolean useDurationV = false;

		useDurationU = elemAdjList.useDurationU(calculateMargin);
		useDurationV = elemAdjList.useDurationV(calculateMargin);
		weightUV = elemAdjList.getWeight();
		// Works backward on latest end dates, with U as the node that may change.
		dateU.setValue(getLatestEndDate(elemU));
		dateV.setValue(getLatestEndDate(elemV));
		durationV = 0;
		if (useDurationV) {
			// V's duration is computed backward from its current latest end.
			calculateDuration(elemV, dateV, -1, factoryPoolObject, setTask);
			durationV = getDuration(elemV, calculateMargin);
		}
		durationU = 0;
		if (useDurationU) {
			elemU.calculateDuration(dateU, -1, factoryPoolObject, setTask);
			durationU = elemU.getLatestDuration();
		}
		// With V's end 100, weight 2 and durationV 10, total 12 gives U's end 88. Adding U's
		// duration 4 gives total 8 and end 92, so U then starts where V starts minus the weight.
		durationTotal = weightUV - durationU + durationV;
		newValue.setValue((dateV.getValue()) - durationTotal);
		if (elemU.testRelaxationLatestEndDate(dateU.getValue(),
				newValue.getValue())) {
			// As in the earliest step, the duration is refreshed at the new end before storing it.
			if (!useDurationU) {
				calculateDuration(elemU, newValue, -1, factoryPoolObject, setTask);
				durationU = getDuration(elemU, calculateMargin);
			}
			setLatestEndDate(elemU, newValue.getValue());
			// Keeps the latest end from falling before the node's earliest end; for example, a new
			// latest end of 40 with an earliest end of 45 is reset to 45.
			if (newValue.getValue() < elemU.getEarliestEndDate()) {
				debugObject.SystemOut("Relaxation Latest : latest < earliest. Correction : latest = earliest");
				setLatestEndDate(elemU, elemU.getEarliestEndDate());
			}

		}
		elemU.setUsableForMargin(true);
	}

}
