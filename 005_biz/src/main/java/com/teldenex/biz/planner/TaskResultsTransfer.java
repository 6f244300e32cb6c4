package com.teldenex.biz.planner;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.progress.IOccurrenceProgress;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.volume.Allocation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Turns an allocation curve into progress values for each occurrence of a task. Only recurrent
 * tasks are handled.
 */
public class TaskResultsTransfer {

	public static final Logger logger = Logger.getLogger(TaskResultsTransfer.class);

	private final IProgressSession session;

	public TaskResultsTransfer(IProgressSession session) {
		this.session = session;
	}

	public Set<ITaskProgress> transferTask(ModelTask task, AllocationCurve curve)
			throws ApplicationException {
		// A HashSet is used, so progresses that are equal collapse into one entry.
		Set<ITaskProgress> set = new HashSet<ITaskProgress>();
		switch (TaskType.typeOf(task)) {
		case RECURRENT_TASK:
			set.addAll(transferRecurrentTask((ModelRecurrentTask) task, curve));
			break;
		// Any other task type is logged and gives back an empty set, not an exception.
		default:
			logger.error("Transfer not supported");
			break;
		}
		return set;
	}

	/**
	 * Transfer results to occurrence progresses
	 * 
	 * @param rtask
	 *            recurrent task
	 * @param curve
	 *            allocation curve of the task
	 * @return the set of occurrence progresses that has been filled during the
	 *         transfer
	 * @throws ApplicationException
	 */
	public Set<IOccurrenceProgress> transferRecurrentTask(ModelRecurrentTask rtask,
			AllocationCurve curve) throws ApplicationException {
		double intensity = rtask.getIntensity();
		Duration taskDuration = rtask.getDuration();
		List<Interval> occurrences = rtask.getOccurrenceIntervals();

		Duration ops[] = new Duration[occurrences.size()];
		// Starting every slot at zero means an occurrence with no allocation still gets a progress
		// of zero, and plus() never sees null.
		Arrays.fill(ops, Duration.ZERO);

		// fill durations
		for (SimpleCurve.Entry<Allocation> entry : curve.getNotNullEntries()) {
			// transfer allocation to progress
			long quantity = entry.getValue().getVolume();
			Interval quantityInterval = entry.getInterval();
			// Entries with zero or negative volume add nothing.
			if (quantity > 0) {
				// An entry lying wholly inside an occurrence goes to it. If occurrences
				// overlap, the first one that contains it wins.
				int index = getIndex(occurrences, quantityInterval);
				if (index < 0) {
					// Otherwise the volume is shared by overlap; parts in gaps add nothing.
					for (int k = 0; k < occurrences.size(); k++) {
						Interval overlap = occurrences.get(k).overlap(quantityInterval);
						if (overlap != null) {
							double part = (double) quantity * overlap.toDurationMillis()
									/ quantityInterval.toDurationMillis();
							ops[k] = ops[k].plus(new Duration((long) (part / intensity)));
						}
					}
					continue;
				}
				// Volume over intensity, truncated to milliseconds. For example, 7200000 / 2.0
				// gives 3600000 ms, which is one hour.
				Duration resourceProgress = new Duration((long) (quantity / intensity));
				ops[index] = ops[index].plus(resourceProgress);
			}
		}

		// create progresses
		Set<IOccurrenceProgress> set = new HashSet<IOccurrenceProgress>();
		int i = 0;
		// i only advances after a successful update, so the first validation failure ends the
		// loop.
		while (i < ops.length) {
			try {
				// Caps each occurrence at the task duration. With a 2 h task and 3 h summed, 2 h
				// is recorded.
				Duration ad = taskDuration.isShorterThan(ops[i]) ? taskDuration : ops[i];
				IOccurrenceProgress op = session.updateOccurrenceProgress(rtask, i, ad);
				set.add(op);
				i = i + 1;
			} catch (ValidationException e) {
				// The checked validation error is rethrown unchecked, so callers see no partial
				// set.
				throw new IllegalStateException("Transfer is wrong", e);
			}
		}
		return set;
	}

	/**
	 * Uses Interval.contains, so the list interval must cover the whole of itv.
	 */
	private int getIndex(List<Interval> list, Interval itv) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).contains(itv)) {
				return i;
			}
		}
		return -1;
	}
}
