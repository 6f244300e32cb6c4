package com.teldenex.services.core.bo.task;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.enums.ThreeState;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.progress.IProgressSession;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.RecurrentTaskProgress;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.factory.TaskFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.biz.recurrent.PatternData;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.services.core.recurrent.RecurrentPatternFactory;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOOccurrence;
import com.teldenex.services.persistence.dao.task.DAORecurrentTask;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

@MDClass(abbreviation = "RcrtTsk")
public class RecurrentTask extends SingleTask {

    /**
     * This is the same object passed to super, kept with its concrete type so that field access
     * needs no cast.
     */
    private final DAORecurrentTask rt;

    public RecurrentTask(DAORecurrentTask dao) {
        super(dao);
        rt = dao;
    }

    public DAORecurrentTask getDataObject() {
        return rt;
    }

    public int getPeriodCount() {
        return rt.getPeriodCount();
    }

    public void setPeriodCount(final int value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    rt.setPeriodCount(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public TimeUnit getPeriodUnit() {
        return rt.getPeriodUnit();
    }

    public void setPeriodUnit(final TimeUnit unit) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    rt.setPeriodUnit(unit);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }


    public SimplePeriod getPeriod() {
        return new SimplePeriod(getPeriodCount(), getPeriodUnit());
    }

    /**
     * The rules engine validates before anything is stored. Count and unit are then saved in two
     * separate transactions, so a failure on the unit leaves the new count with the old unit.
     */
    public void setPeriod(SimplePeriod p) throws CoreException, ValidationException {
        RulesEngine.getInstance().validate(new FieldEvent(this, BOField.RECURRENTTASK_PERIOD, FieldAction.SET, p));
        setPeriodCount(p.getCount());
        setPeriodUnit(p.getUnit());
    }

    /**
     * Returns the Interval formed by the contraints of Not_END_AFTER and NOT_START_BEFORE constraints
     */
    public Interval getWorkingInterval() {
        // The span runs from the NOT_START_BEFORE date to the NOT_END_AFTER date. A null date
        // means now to Joda, and an end before the start throws.
        return new Interval(getConstraintDate(DateConstraint.NOT_START_BEFORE),
                getConstraintDate(DateConstraint.NOT_END_AFTER));
    }

    /**
     * Returns the theoric number of occurrences of this recurrent task.
     *
     * @return number of occurrences
     */
    public int getOccurenceCount() {
        RecurrentPattern rp = RecurrentPatternFactory.createRecurrentPattern(this);
        return rp.getOccurrenceCount();

    }

    /**
     * Returns the theoric duration of this RecurrentTask, if the duration is
     * not infinite.
     *
     * @return the total duration, or null if infinite
     */
    public Duration getTotalDuration() {
        // A count of -1 from the pattern means the recurrence is unbounded.
        int oc = getOccurenceCount();
        if (oc == -1) { // inifnite
            return null;
        }
        // Each occurrence has the task duration, so a 2-hour duration with 5 occurrences gives 10
        // hours.
        return new Duration(getDuration().getMillis() * oc);
    }

    /*--------------------*/
    /*-- OCCURRENCES*******/
    /*--------------------*/

    @RelationModifier(relation = "occurrences", operation = RelationOperation.GETTER)
    public List<Occurrence> getOccurrences() {
        return PersistenceWrapper.getWrapper().wrapAs(getDAOOccurrences(), Occurrence.class);
    }

    private List<DAOOccurrence> getDAOOccurrences() {
        return getDataObject().getOccurrences();
    }

    @RelationModifier(relation = "occurrences", operation = RelationOperation.ADD)
    public void addOccurence(final Occurrence occurence) {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOOccurrences().add(occurence.getDataObject());
                }
            }, this, occurence);
        } catch (Exception e) {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "occurrences", operation = RelationOperation.REMOVE)
    public void removeOccurrence(final Occurrence occurence) {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDAOOccurrences().remove(occurence.getDataObject());
                }
            }, this, occurence);
        } catch (Exception e) {
            throw new CoreException(e);
        }
    }

    public ThreeState getAchievementStatus() {
        // A planning context must be attached. With no achievement date, or one before the
        // earliest start, the result is NONE. Before the latest end it is PARTIAL, and from the
        // latest end on it is TOTAL.
        DateMidnight date = getContext().getAchievementDate();
        if (date == null) {
            return ThreeState.NONE;
        }
        if (date.isBefore(getEarliestStartDate())) {
            return ThreeState.NONE;
        }
        if (date.isBefore(getLastestEndDate())) {
            return ThreeState.PARTIAL;
        }
        return ThreeState.TOTAL;
    }

    /**
     * Returns the index of an Occurrence in the Recurrent Task.
     * Caution : this operation is computationnaly expensive. Prefer iterating on
     * all the occurrences if possible.
     *
     * @param occurrence
     * @return -1 if not found
     */
    public int getIndexOf(Occurrence occurrence) {
        // Each call wraps the whole list again and compares with equals.
        List<Occurrence> list = getOccurrences();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(occurrence)) {
                return i;
            }
        }
        return -1;
    }




    /**
     * Returns all the occurrenceprogresion corresponding to a specific occurrence
     *
     * @param occurrence
     * @return
     */
    public Set<OccurrenceProgress> getOccurrenceProgressions(Occurrence occurrence) {
        Set<OccurrenceProgress> set = new HashSet<OccurrenceProgress>();
        // For an occurrence not in the list, the index is -1, which matches only progresses whose
        // index is -1.
        int index = getIndexOf(occurrence);
        for (SingleTaskProgress progress : getTaskProgressions()) {
            if (progress instanceof OccurrenceProgress) {
                OccurrenceProgress op = (OccurrenceProgress) progress;
                if (op.getIndex() == index) {
                    set.add(op);
                }
            }
        }
        return set;
    }

    /*---------------------------------------*/
    /*-------- DURATION PERIOD --------------*/
    /*---------------------------------------*/

    public SimplePeriod getDurationPeriod() {
        return new SimplePeriod(getDurationCount(), getDurationUnit());
    }


    public int getDurationCount() {
        return rt.getDurationCount();
    }

    public void setDurationCount(final int count) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    rt.setDurationCount(count);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public TimeUnit getDurationUnit() {
        return rt.getDurationUnit();
    }

    public void setDurationUnit(final TimeUnit unit) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    rt.setDurationUnit(unit);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /*---------------------------------------------------*/
    /*------------------ LIMIT  -------------------------*/
    /*---------------------------------------------------*/

    public int getOccurrenceCountLimit() {
        return rt.getOccurrenceCountLimit();
    }

    public void setOccurrenceCountLimit(final int limit) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    rt.setOccurrenceCountLimit(limit);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public Duration getLoadLimit() {
        return rt.getLoadLimit();
    }

    public void setLoadLimit(final Duration duration) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    rt.setLoadLimit(duration);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /*---------------------------------------------------*/
    /*------------- OCCURRENCE CREATION -----------------*/
    /*---------------------------------------------------*/
    /**
     * Method called during the recomputation of the Progress (this method is called on tasks
     * instances, but this operation is performed when the tasks belong to new planning contexts,
     * so this operation cannot be done at the tasks initialization)
     *
     * @param interval the period on which occurrences must be computed
     */
    @Override
    public void onProgressCreation(Interval interval) throws CoreException {
        // Compute occurrences for this period
        RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(this);
        PatternData data = pattern.getPatternData(interval);
        List<Interval> list = data.getIntervals();
        if (list.isEmpty()) {
            return;
        }
        // Ensure existing occurrences are not impacted
        List<Occurrence> occurrences = getOccurrences();
        // Only the first new interval is compared. When it equals the last existing occurrence, it
        // is dropped so that recomputing over an adjoining period does not create that occurrence
        // twice.
        if (!occurrences.isEmpty() && Ensemble.getLast(occurrences).getInterval().equals(list.get(0))) {
            list.remove(0);
        }

        // Create Occurrences
        for (Interval itv : list) {
            // Both interval ends are truncated to midnight.
            TaskFactory.createOccurrence(this, itv.getStart().toDateMidnight(), itv.getEnd().toDateMidnight());
        }
    }

    /**
     * Checks validity of the occurrence : must not overlap other
     * occurrences of the RecurrentTask
     *
     * @param occ the Occurrence to check
     * @return true if the occurrence is valid, false otherwise.
     */
    public boolean checkOccurrence(final Occurrence occ) {
        for (Occurrence o : getOccurrences()) {
            // Joda intervals that merely touch do not overlap. An occurrence already in this list
            // overlaps itself, so checking it returns false unless its length is zero.
            if (o.getInterval().overlaps(occ.getInterval())) {
                return false;
            }
        }
        return true;
    }


    public void removeOccurrencesIn(Interval interval) throws CoreException {
        for (Occurrence o : getOccurrences()) {
            // Occurrences that only touch the interval are kept.
            if (o.getInterval().overlaps(interval)) {
                Deleter.delete(o);
            }
        }
    }

    @Override
    public TaskAchievementChecker.AbstractChecker<RecurrentTask> getAchievementChecker() {
        return TaskAchievementChecker.ARTC;
    }

    public double getRemainingPercentage(IProgressSession session) {
        if (session == null) {
            // With no session, the whole task counts as remaining (1.0).
            return 1.0d;
        }
        List<SimpleProgress> list = session.getProgress(this);
        List<SimpleProgress> progressions = new ArrayList<SimpleProgress>(list.size());
        // Filter progressions done after the end date (they should not be taken into account)
        for (SimpleProgress progress : list) {
            // Null entries are skipped. A progress that ends exactly at the session end is kept,
            // and only one ending later is dropped.
            if (progress != null && !progress.getInterval().getEnd().isAfter(session.getEndDate())) {
                progressions.add(progress);
            }
        }
        RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(this);
        return pattern.getRemainingPercentage(progressions);
    }


    public Duration getRemainingDuration() {
        // With no progress session yet, the pattern computes the remainder from an empty progress
        // list.
        ProgressSession session = getContext().getLastProgressSession();
        List<SimpleProgress> list = new ArrayList<SimpleProgress>(0);
        if (session != null) {
            list = session.getProgress(this);
        }
        RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(this);
        return pattern.getRemainingDuration(list);
    }

    public RecurrenceLimitType getLimitType() {
        return rt.getLimitType();
    }

    public void setLimitType(final RecurrenceLimitType type) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    rt.setLimitType(type);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    // Compute the minimum length for this Recurrent Task
    // Returns the maximum period length * the occurrence count

    @Override
    public Duration getMinimumLength() {
        // This multiplies the longest possible period by the occurrence count. For example,
        // periods of at most 31 days and 12 occurrences give 372 days.
        int nb = RecurrentPatternFactory.createRecurrentPattern(this).getOccurrenceCount();
        Range<Long> range = getPeriod().getLengthRange();
        return new Duration(range.to() * nb);
    }

    /*----------------------------------*/
    /*-------- Related TaskProgress ----*/
    /*----------------------------------*/

    /**
     * Returns a single-interval task progress (not an OccurrenceProgress) where
     * the specified user update the task.
     *
     * @param session the ProgressSession the taskProgress should be attached
     * @param user    the User who is the source of the task progress
     * @return a single-interval task progress, or null if none matching
     */
    public RecurrentTaskProgress getTaskProgress(ProgressSession session, User user) {
        // Only RecurrentTaskProgress entries match, never occurrence progresses, and the first
        // match is returned.
        for (TaskProgress progress : getProgressions()) {
            if (progress instanceof RecurrentTaskProgress && progress.getSession().equals(session)
                    && Check.equals(user, progress.getUser())) {
                return (RecurrentTaskProgress) progress;
            }
        }
        return null;
    }


    /**
     * Return all TaskProgresions (instance of RecurrentTaskProgress) related to
     * this RecurrentTask (except occurrence progresses).
     */

    @Override
    public Set<RecurrentTaskProgress> getTaskProgress(ProgressSession session) {
        // The result is copied into a new set, so callers can change it freely.
        return new HashSet<RecurrentTaskProgress>((Set) super.getTaskProgress(session));
    }

    /**
     * Return all Occurrence Progresses related to a specific Occurrence index.
     * Caution: this method iterates all task progressions several times
     * If you need to iterate on many occurrences, prefers iterating on each
     * occurrence
     */
    public Set<OccurrenceProgress> getOccurrenceProgress(ProgressSession session, int index) {
        Set<OccurrenceProgress> set = new HashSet<OccurrenceProgress>();
        for (TaskProgress progress : getTaskProgressions()) {
            if (progress instanceof OccurrenceProgress && ((OccurrenceProgress) progress).getIndex() == index &&
                    progress.getSession().equals(session)) {
                set.add((OccurrenceProgress) progress);
            }
        }
        return set;
    }


    /**
     * Returns the progress at a certain index and a certin progress session
     *
     * @param session the progress session
     * @param index   the occurrence index
     * @return the progress that reported teh sum of all progresses for this
     * occurrence index
     */
    public Progress getProgress(ProgressSession session, int index) {
        // The sum starts from an empty progress over the session interval and adds the reports of
        // every user for this index. The session must not be null.
        Progress p = new Progress(session.getInterval());
        for (OccurrenceProgress progress : getOccurrenceProgress(session, index)) {
            p = p.plus(progress.getProgress());
        }
        return p;
    }


    /**
     * Return OccurrenceProgress
     */
    public OccurrenceProgress getOccurrenceProgress(ProgressSession session, int index, User user) {
        // The first progress matching index, session and user is returned.
        for (TaskProgress progress : getTaskProgressions()) {
            if (progress instanceof OccurrenceProgress &&
                    ((OccurrenceProgress) progress).getIndex() == index && progress.getSession().equals(session) &&
                    Check.equals(user, progress.getUser())) {
                return (OccurrenceProgress) progress;
            }
        }
        return null;
    }

}
