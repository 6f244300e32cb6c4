/*
 * Wraps one progress session and indexes its task progress entries by task reference. Occurrence
 * entries go into a multimap, where one reference can have several entries told apart by their
 * index, and all other entries go into a plain map with one entry per reference. Lookups build
 * Progress or DateProgress values stamped with the session interval, and return null when the
 * entry is missing or of another kind. Income, cost and financial data queries are passed to a
 * FinanceSolver built from the same session.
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

	/**
	 * Holds single-task and milestone entries; a later entry with the same reference replaces the
	 * earlier one, both in the constructor and in register.
	 */
	private final Map<String, ITaskProgress> map;

	/**
	 * A Guava HashMultimap keeps the values for one key as a set, so equal occurrence entries
	 * under one reference are kept once.
	 */
	private final Multimap<String, IOccurrenceProgress> occurrenceMap;

	private final FinanceSolver financeSolver;

	public BizProgress(IProgressSession progress) {
		this.progress = progress;
		this.map = new HashMap<String, ITaskProgress>();
		this.occurrenceMap = HashMultimap.create();
		this.financeSolver = new FinanceSolver(progress);
		for (ITaskProgress tp : progress.getTaskProgress()) {
			if (tp instanceof IOccurrenceProgress) {
				occurrenceMap.put(tp.getTaskReference(), (IOccurrenceProgress) tp);
			} else {
				map.put(tp.getTaskReference(), tp);
			}
		}
	}

	FinancialRecord getIncomeRecord(String source) {
		return financeSolver.getIncomeRecord(source);
	}

	FinancialRecord getCostRecord(String source) {
		return financeSolver.getCostRecord(source);
	}

	boolean isProgress(String reference) {
		return map.containsKey(reference);
	}

	/**
	 * Scans every occurrence of the reference; an unknown reference yields Guava's empty
	 * collection, so the result is false rather than an exception.
	 */
	boolean isProgress(String reference, int index) {
		for (IOccurrenceProgress oip : occurrenceMap.get(reference)) {
			if (oip.getIndex() == index) {
				return true;
			}
		}
		return false;
	}

	IProgressSession getProgressSession() {
		return progress;
	}

	private IOccurrenceProgress getProgress(String reference, int index) {
		for (IOccurrenceProgress oip : occurrenceMap.get(reference)) {
			if (oip.getIndex() == index) {
				return oip;
			}
		}
		return null;
	}

	Interval getInterval() {
		return progress.getInterval();
	}

	/**
	 * The progress amount is the load from getProgressLoad, which is scaled by task intensity;
	 * getGlobalTaskProgress uses the unscaled progress instead.
	 */
	Progress getSingleTaskProgress(String reference) {
		ITaskProgress tp = map.get(reference);
		if (tp == null) {
			return null;
		}
		if (!(tp instanceof ISingleTaskProgress)) {
			return null;
		}
		ISingleTaskProgress stp = (ISingleTaskProgress) tp;
		return new Progress(getInterval(), //
				getProgressLoad(stp), stp.getStartDate(), stp.getEndDate(), stp.getTaskLengthDelta());
	}

	DateProgress getMilestoneProgress(String reference) {
		ITaskProgress tp = map.get(reference);
		if (tp == null) {
			return null;
		}
		if (!(tp instanceof IMilestoneProgress)) {
			return null;
		}
		IMilestoneProgress stp = (IMilestoneProgress) tp;
		return new DateProgress(stp.isDone(), stp.getDate(), getInterval());
	}

	/**
	 * Occurrences have no task length delta, so Duration.ZERO stands in that position; the index
	 * must match an entry exactly or null is returned.
	 */
	Progress getOccurrenceProgress(String reference, int index) {
		IOccurrenceProgress op = getProgress(reference, index);
		if (op == null) {
			return null;
		}
		return new Progress(getInterval(), getProgressLoad(op), op.getStartDate(), op.getEndDate(), Duration.ZERO);
	}

	ITaskProgress getTaskProgress(String reference) {
		return map.get(reference);
	}

	ITaskFinancialData getTaskFinancialData(String reference) {
		return financeSolver.getTaskFinancialData(reference);
	}

	IOccurrenceProgress getRecurrentTaskProgress(String reference, int index) {
		return getProgress(reference, index);
	}

	/**
	 * Unlike getSingleTaskProgress, this passes the raw progress, not the intensity-scaled load.
	 */
	Progress getGlobalTaskProgress(String ref) {
		ISingleTaskProgress itp = map.get(ref) instanceof ISingleTaskProgress ? (ISingleTaskProgress) map.get(ref) : null;
		if (itp == null) {
			return null;
		}
		return new Progress(getInterval(), //
				itp.getProgress(), itp.getStartDate(), itp.getEndDate(), itp.getTaskLengthDelta());
	}

	FinanceSolver getFinanceSolver() {
		return financeSolver;
	}

	/**
	 * A reference present in both maps appears once, because both key sets are merged into a new
	 * hash set.
	 */
	Set<String> getAllReferences() {
		Set<String> set = new HashSet<String>();
		set.addAll(map.keySet());
		set.addAll(occurrenceMap.keySet());
		return set;
	}

	/**
	 * Writes only to the plain map, so isProgress(reference) becomes true afterwards, while the
	 * occurrence lookups are unaffected.
	 */
	void register(String reference, ITaskProgress progress) {
		map.put(reference, progress);
	}

	/**
	 * Example: 10 hours of progress at intensity 0.5 gives 5 hours; the cast to long drops any
	 * fractional millisecond.
	 */
	Duration getProgressLoad(ISingleTaskProgress p) {
		return new Duration((long) (p.getProgress().getMillis() * p.getTaskIntensity()));
	}

}
