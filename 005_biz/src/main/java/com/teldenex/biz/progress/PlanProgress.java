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
import com.teldenex.biz.recurrent.PatternOccurrence;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;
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

/**
 * The entire progress history for a plan, built from its progress sessions.
 * 
 */
public class PlanProgress {

	/**
	 * Only equality matters here: 0 means "equivalent", anything else means "different"; it gives
	 * no order and serves the change log in getUselessData.
	 */
	static class EquivalentComparator implements Comparator<ITaskProgress> {

		@Override
		public int compare(ITaskProgress o1, ITaskProgress o2) {
			return ProgressService.isEquivalent(o1, o2) ? 0 : 1;
		}

	}

	/**
	 * Shared instance with no sessions, so every query takes its empty branch.
	 */
	public static final PlanProgress EMPTY = new PlanProgress();

	private final List<IProgressSession> init;

	private List<BizProgress> sessions;

	private ProgressMatrix matrix;

	public PlanProgress() {
		init = new ArrayList<IProgressSession>();
		this.refresh();
	}

	public PlanProgress(List<IProgressSession> sessions) {
		init = new ArrayList<IProgressSession>(sessions);
		this.refresh();
	}

	public PlanProgress(IProgressSession... sessions) {
		init = Arrays.asList(sessions);
		this.refresh();
	}

	/**
	 * Rebuilds the session wrappers and a new matrix from the sessions given at construction,
	 * which drops every cached history.
	 */
	public void refresh() {
		init(init);
	}

	private void init(List<IProgressSession> list) {
		this.sessions = new ArrayList<BizProgress>(list.size());
		for (IProgressSession ips : list) {
			sessions.add(new BizProgress(ips));
		}
		// Built last because the matrix reads sessions back through this object.
		matrix = new ProgressMatrix(this);
	}

	/**
	 * Retrieve the income financial data for a task in this progress
	 * 
	 * @param task
	 */
	public FinancialData getIncomeData(ModelTask task) {
		// With no sessions, an empty FinancialData is returned and the rate is never computed.
		if (isEmpty()) {
			return new FinancialData();
		}
		// Records come oldest first and only from sessions that hold one; the last record is taken
		// as the current value.
		List<FinancialRecord> list = getIncomeList(task.getSource());
		return FinancialDataFactory.createFinancialData(Ensemble.getLast(list), list, getRate(task));
	}

	/**
	 * Retrieve the cost financial data for a task in this progress
	 * 
	 * @param task
	 */
	public FinancialData getCostData(ModelTask task) {
		if (isEmpty()) {
			return new FinancialData();
		}
		List<FinancialRecord> list = getCostList(task.getSource());
		return FinancialDataFactory.createFinancialData(Ensemble.getLast(list), list, getRate(task));
	}

	/**
	 * Retrieve the income records for the selected task reference in this progress
	 * 
	 * @param taskReference
	 */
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
	 * Retrieve the cost records for the selected task reference in this progress
	 * 
	 * @param taskReference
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

	/**
	 * Retrieve the last progress for the selected task reference
	 * 
	 * @param taskReference
	 */
	private BizProgress getLastProgress(String taskReference) {
		return getLastProgressUntil(taskReference, sessions.size() - 1);
	}

	/**
	 * Retrieve the last progress for the selected task reference, searching backwards from the given session index
	 * 
	 * @param taskReference
	 * @param index
	 */
	private BizProgress getLastProgressUntil(String taskReference, int index) {
		// An index of -1 skips the loop and yields null, which is how the first session reports no
		// earlier progress.
		for (int i = index; i >= 0; i--) {
			if (sessions.get(i).isProgress(taskReference)) {
				return sessions.get(i);
			}
		}
		return null;
	}

	/**
	 * Retrieve the last occurrence progress for the selected task reference and occurrence index
	 * 
	 * @param taskReference
	 * @param index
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
	 * Retrieve the expanded progress list of the selected task in this progress
	 * 
	 * @param taskReference
	 */
	public List<Progress> getSingleTaskProgressList(String taskReference) {
		// One entry per session. A session without its own progress reuses the previous entry
		// moved onto its interval. Before any progress exists, the entry is an empty Progress.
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

	/**
	 * Retrieve the expanded progress list of the selected milestone in this progress
	 * 
	 * @param taskReference
	 */
	public List<DateProgress> getMilestoneProgressList(String taskReference) {
		// Same carry-forward as for single tasks; before the first record, a session gets a
		// progress with no done flag and no date.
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
	 * Retrieve the expanded progress list of the selected recurrent task in this progress
	 * 
	 * @param taskReference
	 * @param occurrences
	 */
	public List<Progress> getRecurrentTaskProgressList(String taskReference, List<Interval> occurrences) {
		// get the list of occurrence progress classed progressively (oldest first)
		// => can not be used directly because each progress belong to a different period
		List<Progress> list = new ArrayList<Progress>(sessions.size());

		// Null when there are no sessions; it spans the first session's start to the last
		// session's end.
		Interval global = getInterval();

		// Starts with one zero-progress entry per session so that occurrence work can be spread
		// over them.
		for (BizProgress session : sessions) {
			list.add(new Progress(session.getInterval(), Duration.ZERO, null, null, Duration.ZERO));
		}

		for (int i = 0; i < occurrences.size(); i++) {
			// Only the latest session recording this occurrence counts; earlier records of it are
			// ignored.
			BizProgress progress = getLastProgress(taskReference, i);
			if (progress != null) {
				Progress op = progress.getOccurrenceProgress(taskReference, i);
				// Occurrences with no recorded work add nothing.
				if (op.getProgress().getMillis() > 0) {
					Interval itv = occurrences.get(i);

					for (int j = 0; j < list.size(); j++) {
						// Progress of the occurrence interleaving this period
						Progress p = list.get(j);

						if (p.getInterval().overlaps(itv)) {
							// adjust occurrence to match plan boundaries
							if (ToolKit.getOverlap(global, itv) < 1) {
								if (itv.getStart().isBefore(global.getStart())) {
									itv = itv.withStart(global.getStart());
								}
								if (itv.getEnd().isAfter(global.getEnd())) {
									itv = itv.withEnd(global.getEnd());
								}
							}

							// proportional progress for problematical occurrences
							double total = itv.toDurationMillis();
							double overlap = p.getInterval().overlap(itv).toDurationMillis();
							double ratio = overlap / total;
							long done = (long) (op.getProgress().getMillis() * ratio);
							Interval interval = itv.overlap(p.getInterval());
							// Start and end are cut to midnight of the overlapping part.
							Progress nop = new Progress(p.getInterval(), new Duration(done), new DateMidnight(interval.getStart()), new DateMidnight(
									interval.getEnd()), Duration.ZERO);

							// add it to the period list
							p = p.expand(nop);
							list.set(j, p);
						}
					}
				}
			}
		}

		return list;
	}

	/**
	 * Retrieve the last progress of each occurrence of the selected recurrent task in this progress
	 * 
	 * @param taskReference
	 * @param occurrences
	 */
	public List<Progress> getRecurrentTaskOccurrenceProgressList(String taskReference, List<Interval> occurrences) {
		// Keeps only occurrences with positive work, so list positions need not match occurrence
		// indices.
		List<Progress> list = new ArrayList<Progress>(sessions.size());

		for (int i = 0; i < occurrences.size(); i++) {
			BizProgress progress = getLastProgress(taskReference, i);
			if (progress != null) {
				Progress op = progress.getOccurrenceProgress(taskReference, i);
				if (op.getProgress().getMillis() > 0) {
					list.add(op);
				}
			}
		}

		return list;
	}

	/**
	 * Returns the progress of this model recurrent task.
	 * 
	 * @param recurrentTask
	 */
	public Load getAccomplished(ModelRecurrentTask recurrentTask) {
		// Sums the per-session work spread over the occurrences, in milliseconds.
		List<Progress> recurrentTaskProgressList = getRecurrentTaskProgressList(recurrentTask.getSource(), recurrentTask.getOccurrenceIntervals());

		Load load = new Load();
		for (Progress progress : recurrentTaskProgressList) {
			load = load.plus(new Load(progress.getProgress().getMillis()));
		}

		return load;
	}

	/**
	 * Returns whether the task is concerned by the last progress or not
	 * 
	 * @param reference
	 */
	public boolean isTaskInLastProgress(String reference) {
		if (sessions.isEmpty()) {
			return false;
		}
		return Ensemble.getLast(sessions).isProgress(reference);
	}

	/**
	 * Retrieve the task progress from the last session.
	 * 
	 * @param reference
	 * @return the related progress of the task in the last session, or null if there is no session.
	 */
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

	public IMilestoneProgress getLastProgress(ModelMilestone milestone) {
		BizProgress bp = getLastProgress(milestone.getSource());
		if (bp == null) {
			return null;
		}
		ITaskProgress taskProgress = bp.getTaskProgress(milestone.getSource());
		// Null also when the recorded progress is of another kind than a milestone.
		if (taskProgress instanceof IMilestoneProgress) {
			return (IMilestoneProgress) taskProgress;
		}
		return null;
	}

	public ISingleTaskProgress getLastProgress(ModelSingleTask task) {
		BizProgress bp = getLastProgress(task.getSource());
		if (bp == null) {
			return null;
		}
		ITaskProgress taskProgress = bp.getTaskProgress(task.getSource());
		if (taskProgress instanceof ISingleTaskProgress) {
			return (ISingleTaskProgress) taskProgress;
		}
		return null;
	}

	public IOccurrenceProgress getLastProgress(ModelRecurrentTask task, int index) {
		BizProgress bp = getLastProgress(task.getSource(), index);
		if (bp == null) {
			return null;
		}
		return bp.getRecurrentTaskProgress(task.getSource(), index);
	}

	/**
	 * Returns all progressed occurrences of the recurrent task with their progress.
	 * 
	 * @param task
	 */
	public List<PatternOccurrence> getOccurrenceProgress(ModelRecurrentTask task) {
		int nbOcc = task.getOccurrenceIntervals().size();
		List<PatternOccurrence> list = new ArrayList<PatternOccurrence>(nbOcc);
		for (int i = 0; i < nbOcc; i++) {
			IOccurrenceProgress iop = getLastProgress(task, i);
			if (iop != null) {
				list.add(new PatternOccurrence(task.getOccurrenceIntervals().get(i), iop.getProgress()));
			}
		}
		return list;
	}

	/**
	 * Retrieve the progression curve for the selected task and current progress
	 * 
	 * @param task
	 */
	public AllocationCurve getProgressCurve(ModelTask task) {
		return matrix.getAchievedCurve(task);
	}

	public Interval getAchievedInterval(ModelTask task) {
		return matrix.getAchievedInterval(task);
	}

	public Interval getInterval() {
		if (isEmpty()) {
			return null;
		}
		// Assumes sessions are kept in time order.
		DateTime start = sessions.get(0).getInterval().getStart();
		DateTime end = Ensemble.getLast(sessions).getInterval().getEnd();
		return new Interval(start, end);
	}

	/**
	 * The rater depends on the task type; the cast is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public AchievedRateCalculator<ModelTask> getRater(ModelTask task) {
		return (AchievedRateCalculator<ModelTask>) TaskType.typeOf(task).getRater();
	}

	/**
	 * Returns the remaining duration for the parameterized task.
	 * 
	 * @param task
	 */
	public Duration getRemainingDuration(ModelTask task) {
		return getRater(task).getRemainingDuration(this, task);
	}

	/**
	 * Returns the total duration for the specific task.
	 * 
	 * @param task
	 */
	public Duration getTotalDuration(ModelTask task) {
		return getRater(task).getTotalDuration(this, task);
	}

	/**
	 * Returns the rate of progress for the specific task.
	 * 
	 * @param task
	 */
	public Rate getRate(ModelTask task) {
		return getRater(task).getRate(this, task);
	}

	/**
	 * Returns the percentage of work done for the specific task.
	 * 
	 * @param task
	 */
	public double getPercentage(ModelTask task) {
		return getRater(task).getPercentage(this, task);
	}

	/**
	 * Returns the global progress of the selected tasks.
	 * 
	 * @param references
	 */
	public Progress getGlobalTaskProgress(Collection<String> references) {
		// Each reference adds only its latest recorded progress; references never progressed add
		// nothing.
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
	 * Returns the inherited sum for the selected group task and financial valuable
	 * 
	 * @param it
	 *            the group task
	 * @param val
	 *            the financial valuable
	 * @return the sum
	 */
	public Long getInheritedSum(ModelTask it, Valuable<ITaskFinancialData> val) {
		// Null, not zero, when there are no sessions; only the last session's finance solver is
		// used.
		if (isEmpty()) {
			return null;
		}
		return Ensemble.getLast(sessions).getFinanceSolver().getInheritedSum(it, val);
	}

	/**
	 * Update the financial value of the selected container task
	 * 
	 * @param task
	 * @param valuable
	 * @throws BusinessException
	 */
	public void updateParentValue(ModelTask task, Valuable<ITaskFinancialData> valuable) throws BusinessException {
		// Does nothing when there are no sessions.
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
	 * One entry per session in session order; entries may be null where a session holds nothing
	 * for the reference.
	 */
	private List<ITaskProgress> getProgressList(String reference) {
		// -> le tableau horizontal de références => peut être de plus en plus long !
		List<ITaskProgress> list = new ArrayList<ITaskProgress>(sessions.size());
		for (BizProgress bp : sessions) {
			list.add(bp.getTaskProgress(reference));
		}
		return list;
	}

	/**
	 * Only collects progresses; nothing is removed here. Example: for p1 p2 p2 p3, the entry at
	 * index 2 repeats its predecessor and is collected.
	 */
	public Set<ITaskProgress> getUselessData() {
		Set<ITaskProgress> trash = new HashSet<ITaskProgress>();
		// Dans un premier temps on cherche les collections de progrès "horizontales"
		// (exemple p1 p2 p3 p2) et on détecte la redondance des données
		for (String reference : getAllReferences()) {
			List<ITaskProgress> list = getProgressList(reference);
			// avec un change log
			SortedMap<Integer, ITaskProgress> changeLog = Ensemble.getChangeLog(list, new EquivalentComparator());
			// et on va supprimer tout ce qui n'est pas au début d'une suite
			for (int i = 0; i < list.size(); i++) {
				// Change log keys are the indices where a run of equivalent entries starts; those
				// are kept.
				if (changeLog.containsKey(i)) {
					// c'est un indice d'une bonne valeur
				} else {
					// tout ce qui n'est pas null est à supprimer
					if (list.get(i) != null) {
						trash.add(list.get(i));
					}
				}
			}
			// on va aussi supprimer les progrès vides en premier !
			if (!changeLog.isEmpty()) {
				ITaskProgress first = changeLog.get(changeLog.firstKey());
				if (ProgressService.isEmpty(first)) {
					trash.add(first);
				}
			}
		}
		return trash;
	}

	/**
	 * Needs an exact match with a session interval; any other interval throws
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
	 * Get or create the progress for the interval/task tuple.
	 * 
	 * @param task
	 * @param itv
	 * @throws BusinessException
	 */
	public ITaskProgress getValidProgress(ModelTask task, Interval itv) throws BusinessException {
		int index = indexOf(itv);
		String taskReference = task.getSource();
		// An existing progress in that session is returned unchanged.
		if (sessions.get(index).isProgress(taskReference)) {
			return sessions.get(index).getTaskProgress(taskReference);

		} else {
			// Searches only sessions before this one, so a new progress carries on from the latest
			// earlier state.
			BizProgress bp = getLastProgressUntil(taskReference, index - 1);
			IProgressSession ips = sessions.get(index).getProgressSession();
			try {
				ITaskProgress itp = null;
				if (bp == null) {
					itp = ips.createProgress(task);

				} else {
					itp = ips.createProgressFrom(bp.getTaskProgress(taskReference), taskReference);
				}
				// Registered so later calls for the same task and interval return this same
				// object.
				sessions.get(index).register(taskReference, itp);
				return itp;

			} catch (ApplicationException e) {
				// Creation failures come out as BusinessException.
				throw new BusinessException(e);
			}

		}
	}

	public Load getAchievedLoad(ModelTask task) {
		return getRater(task).getAchievedLoad(this, task);
	}

}
