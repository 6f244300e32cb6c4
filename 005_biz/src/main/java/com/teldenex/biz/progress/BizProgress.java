/*
 * Indexes a progress session by task reference and turns its entries into Progress and
 * DateProgress values. The constructor splits the session's task progress. Occurrence entries go
 * into a multimap, where one reference holds many entries told apart by getIndex. Every other
 * entry goes into a map holding one entry per reference, in which a later entry replaces an
 * earlier one. Financial lookups are passed to a FinanceSolver built from the same session, and
 * the Progress-building lookups return null when a reference is unknown or its entry is of the
 * wrong kind.
 */
package com.teldenex.biz.progress;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.biz.model.progress.IMilestoneProgress;
import com.teldenex.biz.model.progress.IOccurrenceProgress;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.ISingleTaskProgress;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.progress.data.DateProgress;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.commons.data.FinancialRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;

public class BizProgress {

	private final IProgressSession progress;
	private final Map<String, ITaskProgress> map;
	private final Multimap<String, IOccurrenceProgress> occurrenceMap;
	private final FinanceSolver financeSolver;

	public BizProgress(IProgressSession progress) {
		this.progress = progress;
		this.map = new HashMap<String, ITaskProgress>();
		// HashMultimap stores a value only once per key, so an occurrence entry equal to one
		// already stored for the same reference is dropped.
		this.occurrenceMap = HashMultimap.create();
		this.financeSolver = new FinanceSolver(progress);

		for (ITaskProgress tp : progress.getTaskProgress()) {
			if (tp instanceof IOccurrenceProgress) {
				this.occurrenceMap.put(tp.getTaskReference(), (IOccurrenceProgress) tp);
				continue;
			}

			this.map.put(tp.getTaskReference(), tp);
		}
	}

	/**
	 * Maps each occurrence of the reference by its index. An unknown reference gives an empty map,
	 * and when two entries share an index only one survives, with no fixed choice of which.
	 */
	Map<Integer, IOccurrenceProgress> getOccurrenceProgress(String taskReference) {
		Map<Integer, IOccurrenceProgress> omap = new HashMap<Integer, IOccurrenceProgress>();
		for (IOccurrenceProgress iop : this.occurrenceMap.get(taskReference)) {
			omap.put(iop.getIndex(), iop);
		}
		return omap;
	}

	FinancialRecord getIncomeRecord(String source) {
		return this.financeSolver.getIncomeRecord(source);
	}

	FinancialRecord getCostRecord(String source) {
		return this.financeSolver.getCostRecord(source);
	}

	/**
	 * Checks only the non-occurrence map; occurrences are found through the overload that takes an
	 * index.
	 */
	boolean isProgress(String reference) {
		return this.map.containsKey(reference);
	}

	boolean isProgress(String reference, int index) {
		for (IOccurrenceProgress oip : this.occurrenceMap.get(reference)) {
			if (oip.getIndex() == index) {
				return true;
			}
		}
		return false;
	}

	IProgressSession getProgressSession() {
		return this.progress;
	}

	/**
	 * A linear scan of the reference's occurrences, returning null when no entry has the index.
	 */
	private IOccurrenceProgress getProgress(String reference, int index) {
		for (IOccurrenceProgress oip : this.occurrenceMap.get(reference)) {
			if (oip.getIndex() == index) {
				return oip;
			}
		}
		return null;
	}

	Interval getInterval() {
		return this.progress.getInterval();
	}

	Progress getSingleTaskProgress(String reference) {

		ITaskProgress tp = this.map.get(reference);
		if (tp == null) {
			return null;
		}

		if (!(tp instanceof ISingleTaskProgress)) {
			return null;
		}

		ISingleTaskProgress stp = (ISingleTaskProgress) tp;
		// The load is the progress duration weighted by the task's intensity, as computed by
		// getProgressLoad.
		return new Progress(getInterval(), this.getProgressLoad(stp), stp.getStartDate(), stp.getEndDate(),
				stp.getTaskLengthDelta());
	}

	DateProgress getMilestoneProgress(String reference) {
		ITaskProgress tp = this.map.get(reference);
		if (tp == null) {
			return null;
		}
		if (!(tp instanceof IMilestoneProgress)) {
			return null;
		}
		IMilestoneProgress stp = (IMilestoneProgress) tp;
		return new DateProgress(stp.isDone(), stp.getDate(), getInterval());
	}

	Progress getOccurrenceProgress(String reference, int index) {
		IOccurrenceProgress op = this.getProgress(reference, index);
		if (op == null) {
			return null;
		}
		// Occurrences carry no change in task length, so the delta here is always zero.
		return new Progress(getInterval(), this.getProgressLoad(op), op.getStartDate(), op.getEndDate(),
				Duration.ZERO);
	}

	ITaskProgress getTaskProgress(String reference) {
		return this.map.get(reference);
	}

	ITaskFinancialData getTaskFinancialData(String reference) {
		return this.financeSolver.getTaskFinancialData(reference);
	}

	IOccurrenceProgress getRecurrentTaskProgress(String reference, int index) {
		return this.getProgress(reference, index);
	}

	Progress getGlobalTaskProgress(String ref) {
		// As in getSingleTaskProgress, a non-single-task entry gives null.
		// The load is the raw progress duration, not weighted by intensity.
		ISingleTaskProgress itp = this.map.get(ref) instanceof ISingleTaskProgress ? (ISingleTaskProgress) this.map.get(ref) : null;
		if (itp == null) {
			return null;
		}
		return new Progress(this.getInterval(), itp.getProgress(), itp.getStartDate(), itp.getEndDate(),
				itp.getTaskLengthDelta());
	}

	FinanceSolver getFinanceSolver() {
		return this.financeSolver;
	}

	/**
	 * Covers references of both kinds, so a recurrent task appears even without a non-occurrence
	 * entry.
	 */
	Set<String> getAllReferences() {
		Set<String> set = new HashSet<String>();
		set.addAll(this.map.keySet());
		set.addAll(this.occurrenceMap.keySet());
		return set;
	}

	/**
	 * Adds or replaces a non-occurrence entry only; occurrence entries and financial data are left
	 * untouched.
	 */
	void register(String reference, ITaskProgress progress) {
		this.map.put(reference, progress);
	}

	Duration getProgressLoad(ISingleTaskProgress p) {
		// Progress time times intensity, truncated to whole milliseconds; for example, 2 hours at
		// intensity 0.5 gives 3,600,000 ms.
		return new Duration((long) (p.getProgress().getMillis() * p.getTaskIntensity()));
	}
}
