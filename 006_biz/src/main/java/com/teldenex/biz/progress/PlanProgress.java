/*
 * Merges an ordered list of progress sessions, each wrapped in a BizProgress, into plan-wide
 * progress and finance answers. Index 0 supplies the plan start and the last session the plan end.
 * "Last progress" searches walk backward, so the newest session holding an entry wins, and
 * per-session lists carry the previous value forward where a session has no entry. Rates,
 * durations, percentages and achieved loads come from a rater chosen by task type, and curves come
 * from a ProgressMatrix built over this object. refresh rebuilds every wrapper and the matrix from
 * the stored sessions.
 */
package com.teldenex.biz.progress;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.finance.FinancialDataFactory;
import com.teldenex.biz.model.progress.IMilestoneProgress;
import com.teldenex.biz.model.progress.IOccurrenceProgress;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.ISingleTaskProgress;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.model.progress.ProgressService;
import com.teldenex.biz.progress.data.DateProgress;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.progress.rate.AchievedRateCalculator;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.util.Rate;
import com.teldenex.biz.util.TaskType;
import com.teldenex.biz.util.Valuable;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.data.FinancialData;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class PlanProgress {

	/**
	 * compare never returns a negative value, so it defines no order; it serves only as an
	 * equality test passed to Ensemble.getChangeLog.
	 */
	static class EquivalentComparator implements Comparator<ITaskProgress> {

		@Override
		public int compare(ITaskProgress o1, ITaskProgress o2) {
			return ProgressService.isEquivalent(o1, o2) ? 0 : 1;
		}

	}

	/**
	 * The sessions this object was created with, kept so refresh can rebuild the wrappers from
	 * them.
	 */
	private final List<IProgressSession> init;

	private List<BizProgress> sessions;

	private ProgressMatrix matrix;

	public PlanProgress() {
		init = new ArrayList<IProgressSession>();
		refresh();
	}

	public PlanProgress(List<IProgressSession> sessions) {
		init = new ArrayList<IProgressSession>(sessions);
		refresh();
	}

	/**
	 * Arrays.asList gives a fixed-size list backed by the caller's array.
	 */
	public PlanProgress(IProgressSession... sessions) {
		init = Arrays.asList(sessions);
		refresh();
	}

	public void refresh() {
		init(init);
	}

	private void init(List<IProgressSession> list) {
		this.sessions = new ArrayList<BizProgress>(list.size());
		for (IProgressSession ips : list) {
			sessions.add(new BizProgress(ips));
		}
		// The matrix is rebuilt on every refresh together with the session wrappers.
		this.matrix = new ProgressMatrix(this);
	}

	/**
	 * An empty plan gives an empty FinancialData. Otherwise there is one record per session, since
	 * FinanceSolver never returns null, with the last session's record as the current value and
	 * the task's rate.
	 */
	public FinancialData getIncomeData(ITask task) {
		if (isEmpty()) {
			return new FinancialData();
		}
		List<FinancialRecord> list = getIncomeList(task.getSource());
		return FinancialDataFactory.createFinancialData(//
				Ensemble.getLast(list), list, getRate(task));
	}

	public FinancialData getCostData(ITask task) {
		if (isEmpty()) {
			return new FinancialData();
		}
		List<FinancialRecord> list = getCostList(task.getSource());
		return FinancialDataFactory.createFinancialData(//
				Ensemble.getLast(list), list, getRate(task));
	}

	private List<FinancialRecord> getIncomeList(String taskReference) {
		List<FinancialRecord> list = new ArrayList<FinancialRecord>();
		for (BizProgress progress : sessions) {
			FinancialRecord incomeRecord = progress.getIncomeRecord(taskReference);
			if (incomeRecord != null) {
				list.add(incomeRecord);
			}
		}
		return list;
	}

	/**
	 * Same as getIncomeList, but collects cost records.
	 */
	private List<FinancialRecord> getCostList(String taskReference) {
		List<FinancialRecord> list = new ArrayList<FinancialRecord>();
		for (BizProgress progress : sessions) {
			FinancialRecord incomeRecord = progress.getCostRecord(taskReference);
			if (incomeRecord != null) {
				list.add(incomeRecord);
			}
		}
		return list;
	}

	private BizProgress getLastProgress(String taskReference) {
		return getLastProgressUntil(taskReference, sessions.size() - 1);
	}

	/**
	 * Searches from index down to session 0 by single-task or milestone entry; an index of -1
	 * returns null at once.
	 */
	private BizProgress getLastProgressUntil(String taskReference, int index) {
		for (int i = index; i >= 0; i--) {
			if (sessions.get(i).isProgress(taskReference)) {
				return sessions.get(i);
			}
		}
		return null;
	}

	/**
	 * Matches on occurrence entries by index and searches every session from newest to oldest.
	 */
	private BizProgress getLastProgress(String taskReference, int index) {
		for (int i = sessions.size() - 1; i >= 0; i--) {
			if (sessions.get(i).isProgress(taskReference, index)) {
				return sessions.get(i);
			}
		}
		return null;
	}

	/**
	 * Gives one entry per session, carrying forward a missing entry. Example: with no entry in S0,
	 * p in S1 and none in S2, the result is [empty over S0, p, p cloned onto S2's interval].
	 */
	public List<Progress> getSingleTaskProgressList(String taskReference) {
		List<Progress> list = new ArrayList<Progress>(sessions.size());
		Progress last = null;
		for (BizProgress bp : sessions) {
			Progress progress = bp.getSingleTaskProgress(taskReference);
			if (progress == null) {
				if (last == null) {
					progress = new Progress(bp.getInterval());
				} else {
					progress = last.clone(bp.getInterval());
				}
			}
			list.add(progress);
			last = progress;
		}
		return list;
	}

	public List<DateProgress> getMilestoneProgressList(String taskReference) {
		List<DateProgress> list = new ArrayList<DateProgress>(sessions.size());
		DateProgress last = null;
		for (BizProgress bp : sessions) {
			DateProgress progress = bp.getMilestoneProgress(taskReference);
			if (progress == null) {
				if (last == null) {
					progress = new DateProgress(false, null, bp.getInterval());
				} else {
					progress = last.clone(bp.getInterval());
				}
			}
			list.add(progress);
			last = progress;
		}
		return list;
	}

	/**
	 * Starts with one zero-progress entry per session. For each occurrence index it takes the
	 * progress from the newest session that recorded that occurrence and spreads it over every
	 * session whose interval overlaps the occurrence, in proportion to the overlap.
	 */
	public List<Progress> getRecurrentTaskProgressList(String taskReference, List<Interval> occurrences) {
		List<Progress> list = new ArrayList<Progress>(sessions.size());
		Interval global = getInterval();
		for (BizProgress session : sessions) {
			list.add(new Progress(session.getInterval(), Duration.ZERO, null, null, Duration.ZERO));
		}
		for (int i = 0; i < occurrences.size(); i++) {
			BizProgress progress = getLastProgress(taskReference, i);
			if (progress == null) {
				continue;
			}
			Progress op = progress.getOccurrenceProgress(taskReference, i);
			// op is non-null, because the chosen session reported this occurrence; occurrences
			// with no positive progress are skipped.
			if (op.getProgress().getMillis() <= 0) {
				continue;
			}
			Interval itv = occurrences.get(i);
			for (int j = 0; j < list.size(); j++) {
				Progress p = list.get(j);
				if (p.getInterval().overlaps(itv)) {
					// When getOverlap is below 1, the occurrence is cut to the plan interval, so the
					// done amount is spread over the part inside the plan. The cut itv is used for
					// the following sessions.
					if (ToolKit.getOverlap(global, itv) < 1) {
						if (itv.getStart().isBefore(global.getStart())) {
							itv = itv.withStart(global.getStart());
						}
						if (itv.getEnd().isAfter(global.getEnd())) {
							itv = itv.withEnd(global.getEnd());
						}
					}
					// Example: a 10-day occurrence with 4 hours done, where the session covers 5
					// of those days, gives a ratio of 0.5 and so 2 hours for that session.
					double total = itv.toDurationMillis();
					double overlap = p.getInterval().overlap(itv).toDurationMillis();
					final double ratio = overlap / total;
					long done = (long) (op.getProgress().getMillis() * ratio);
					final Interval interval = itv.overlap(p.getInterval());
					Progress nop = new Progress(p.getInterval(), //
							new Duration(done), //
							new DateMidnight(interval.getStart()), //
							new DateMidnight(interval.getEnd()), //
							Duration.ZERO);
					// The share is merged with the session's existing entry, so several
					// occurrences overlapping one session add up in one entry.
					p = p.expand(nop);
					list.set(j, p);
				}
			}
		}
		return list;
	}

	/**
	 * Gives one entry per occurrence with positive progress, taken from its newest session and in
	 * occurrence order, so the list size need not match the number of sessions.
	 */
	public List<Progress> getRecurrentTaskOccurrenceProgressList(String taskReference, List<Interval> occurrences) {
		List<Progress> list = new ArrayList<Progress>(sessions.size());
		for (int i = 0; i < occurrences.size(); i++) {
			BizProgress progress = getLastProgress(taskReference, i);
			if (progress == null) {
				continue;
			}
			Progress op = progress.getOccurrenceProgress(taskReference, i);
			if (op.getProgress().getMillis() > 0) {
				list.add(op);
			}
		}
		return list;
	}

	/**
	 * Adds up the milliseconds of each session's spread-out progress into one Load.
	 */
	public Load getAccomplished(IRecurrentTask recurrentTask) {
		List<Progress> recurrentTaskProgressList = getRecurrentTaskProgressList(recurrentTask.getSource(),
				recurrentTask.getOccurrences());
		Load load = new Load();
		for (Progress progress : recurrentTaskProgressList) {
			load = load.plus(new Load(progress.getProgress().getMillis()));
		}
		return load;
	}

	/**
	 * Looks only at the final session; an entry recorded only in earlier sessions gives false.
	 */
	public boolean isTaskInLastProgress(String reference) {
		if (sessions.isEmpty()) {
			return false;
		}
		return Ensemble.getLast(sessions).isProgress(reference);
	}

	public ITaskProgress getTaskProgressFromLastProgress(String reference) {
		if (sessions.isEmpty()) {
			return null;
		}
		return Ensemble.getLast(sessions).getTaskProgress(reference);
	}

	public boolean isEmpty() {
		return sessions.isEmpty();
	}

	public ITaskProgress getLastTaskProgress(String singleTaskReference) {
		BizProgress bp = getLastProgress(singleTaskReference);
		if (bp == null) {
			return null;
		}
		return bp.getTaskProgress(singleTaskReference);
	}

	/**
	 * The cast throws ClassCastException if the newest entry under this reference is not a
	 * milestone progress.
	 */
	public IMilestoneProgress getLastProgress(IMilestone milestone) {
		BizProgress bp = getLastProgress(milestone.getSource());
		if (bp == null) {
			return null;
		}
		return (IMilestoneProgress) bp.getTaskProgress(milestone.getSource());
	}

	public ISingleTaskProgress getLastProgress(ISingleTask task) {
		BizProgress bp = getLastProgress(task.getSource());
		if (bp == null) {
			return null;
		}
		return (ISingleTaskProgress) bp.getTaskProgress(task.getSource());
	}

	public IOccurrenceProgress getLastProgress(IRecurrentTask task, int index) {
		BizProgress bp = getLastProgress(task.getSource(), index);
		if (bp == null) {
			return null;
		}
		return bp.getRecurrentTaskProgress(task.getSource(), index);
	}

	public AllocationCurve getProgressCurve(ITask task) {
		return matrix.getAchievedCurve(task);
	}

	public Interval getAchievedInterval(ITask task) {
		return matrix.getAchievedInterval(task);
	}

	/**
	 * Returns null for an empty plan; otherwise the span runs from the first session's start to
	 * the last session's end, gaps included.
	 */
	public Interval getInterval() {
		if (isEmpty()) {
			return null;
		}
		DateTime start = sessions.get(0).getInterval().getStart();
		DateTime end = Ensemble.getLast(sessions).getInterval().getEnd();
		return new Interval(start, end);
	}

	/**
	 * The cast is unchecked, so a rater built for a different task type only fails when it is
	 * called.
	 */
	@SuppressWarnings("unchecked")
	public AchievedRateCalculator<ITask> getRater(ITask task) {
		return (AchievedRateCalculator<ITask>) TaskType.typeOf(task).getRater();
	}

	public Duration getRemainingDuration(ITask task) {
		return getRater(task).getRemainingDuration(this, task);
	}

	public Duration getTotalDuration(ITask task) {
		return getRater(task).getTotalDuration(this, task);
	}

	public Rate getRate(ITask task) {
		return getRater(task).getRate(this, task);
	}

	public double getPercentage(ITask task) {
		return getRater(task).getPercentage(this, task);
	}

	/**
	 * Adds, for each reference, the raw progress from its newest session; references with no
	 * single-task or milestone entry add nothing.
	 */
	public Progress getGlobalTaskProgress(Collection<String> references) {
		Progress global = new Progress(getInterval());
		for (String reference : references) {
			BizProgress bp = getLastProgress(reference);
			if (bp != null) {
				global = global.add(bp.getGlobalTaskProgress(reference));
			}
		}
		return global;
	}

	/**
	 * Financial sums and parent updates use only the last session's data.
	 */
	public Long getInheritedSum(ITask it, Valuable<ITaskFinancialData> val) {
		if (isEmpty()) {
			return null;
		}
		return Ensemble.getLast(sessions).getFinanceSolver().getInheritedSum(it, val);
	}

	public void updateParentValue(ITask task, Valuable<ITaskFinancialData> valuable) throws BusinessException {
		if (isEmpty()) {
			return;
		}
		Ensemble.getLast(sessions).getFinanceSolver().updateParentValue(task, valuable);
	}

	public int size() {
		return sessions.size();
	}

	private Set<String> getAllReferences() {
		Set<String> set = new HashSet<String>();
		for (BizProgress bp : sessions) {
			set.addAll(bp.getAllReferences());
		}
		return set;
	}

	/**
	 * Null marks a session without an entry, so positions stay aligned with session indices;
	 * occurrence-only references give all nulls here.
	 */
	private List<ITaskProgress> getProgressList(String reference) {
		List<ITaskProgress> list = new ArrayList<ITaskProgress>(sessions.size());
		for (BizProgress bp : sessions) {
			list.add(bp.getTaskProgress(reference));
		}
		return list;
	}

	/**
	 * Runs over every reference. Each non-null entry whose session index is not a key of the
	 * change log goes to the trash, and so does the earliest logged entry when
	 * ProgressService.isEmpty reports it empty.
	 */
	public Set<ITaskProgress> getUselessData() {
		Set<ITaskProgress> trash = new HashSet<ITaskProgress>();
		for (String reference : getAllReferences()) {
			List<ITaskProgress> list = getProgressList(reference);
			SortedMap<Integer, ITaskProgress> changeLog = Ensemble.getChangeLog(list, new EquivalentComparator());
			for (int i = 0; i < list.size(); i++) {
				if (!changeLog.containsKey(i) && list.get(i) != null) {
					trash.add(list.get(i));
				}
			}
			if (!changeLog.isEmpty()) {
				final ITaskProgress first = changeLog.get(changeLog.firstKey());
				if (ProgressService.isEmpty(first)) {
					trash.add(first);
				}
			}
		}
		return trash;
	}

	/**
	 * Needs exact Interval equality with a session interval; anything else throws
	 * IllegalStateException.
	 */
	private int indexOf(Interval itv) {
		for (int i = 0; i < sessions.size(); i++) {
			if (sessions.get(i).getInterval().equals(itv)) {
				return i;
			}
		}
		throw new IllegalStateException("Unknown interval : " + itv);
	}

	/**
	 * Returns the session's existing entry if there is one. Otherwise it creates one, copied from
	 * the newest earlier entry or built fresh when there is none (always fresh for session 0), and
	 * registers it in the wrapper so later lookups find it. An ApplicationException from creation
	 * is rethrown as a BusinessException.
	 */
	public ITaskProgress getValidProgress(ITask task, Interval itv) throws BusinessException {
		final int index = indexOf(itv);
		final String taskReference = task.getSource();
		if (sessions.get(index).isProgress(taskReference)) {
			return sessions.get(index).getTaskProgress(taskReference);
		}
		final BizProgress bp = getLastProgressUntil(taskReference, index - 1);
		final IProgressSession ips = sessions.get(index).getProgressSession();
		try {
			final ITaskProgress itp;
			if (bp == null) {
				itp = ips.createProgress(task);
			} else {
				itp = ips.createProgressFrom(bp.getTaskProgress(taskReference), taskReference);
			}
			sessions.get(index).register(taskReference, itp);
			return itp;
		} catch (ApplicationException e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Passed to the rater chosen for the task's type, like the other rate queries.
	 */
	public Load getAchievedLoad(ITask task) {
		return getRater(task).getAchievedLoad(this, task);
	}
}
