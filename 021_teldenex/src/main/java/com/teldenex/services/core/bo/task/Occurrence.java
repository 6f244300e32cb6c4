package com.teldenex.services.core.bo.task;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.progress.IProgressSession;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.fake.FakeFactory;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOOccurrence;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Equality and hashing use only the id, and the label is always empty.
 */
@MDClass(abbreviation = "Occr")
public class Occurrence implements ModelObject, ReferencableComponent {

    private final DAOOccurrence occurence;

    /**
     * Create an occurrence from {@link DAOOccurrence}.
     * 
     * @param dao
     *            The {@link DAOOccurrence}
     */
    public Occurrence(DAOOccurrence dao) {
        occurence = dao;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Occurrence)) {
            return false;
        }
        return ((Occurrence) obj).getId().equals(this.getId());
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.services.core.bo.ModelObject#getId()
     */
    @Override
    public String getId() {
        return occurence.getId();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.services.core.bo.ModelObject#getDataObject()
     */
    @Override
    public DAOOccurrence getDataObject() {
        return occurence;
    }

    /**
     * @return an empty label
     */
    @Override
    public String getLabel() {
        return "";
    }

    /**
     * @return the start date
     */
    public DateMidnight getStartDate() {
        return occurence.getStartDate();
    }

    /**
     * @param date
     *            the start date to set
     * @see DAOOccurrence#setStartDate(org.joda.time.DateMidnight)
     */
    public void setStartDate(final DateMidnight date) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    occurence.setStartDate(date);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * @return the end date
     */
    public DateMidnight getEndDate() {
        return occurence.getEndDate();
    }

    /**
     * @param date
     *            the end date to set
     * @see DAOOccurrence#setEndDate(org.joda.time.DateMidnight)
     */
    public void setEndDate(final DateMidnight date) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    occurence.setEndDate(date);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * @return {@link RecurrentTask}
     */
    @RelationModifier(relation = "recurrentTask", operation = RelationOperation.GETTER)
    public RecurrentTask getRecurrentTask() {
        return (RecurrentTask) (PersistenceWrapper.getWrapper().wrap(occurence.getRecurrentTask()));
    }

    /*--------------------------------------------- USEFUL FUNCTIONS ---------------------------------------------*/
    /**
     * Set the recurrent task.
     * 
     * @param task
     *            The {@link RecurrentTask}
     * @throws CoreException
     */
    @RelationModifier(relation = "recurrentTask", operation = RelationOperation.SETTER)
    public void setRecurrentTask(final RecurrentTask task) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // Only this occurrence is handed to Store.process, not the task; a null task
                    // clears the relation.
                    occurence.setRecurrentTask(task == null ? null : task.getDataObject());
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * The interval runs from start to end date; Joda throws IllegalArgumentException when the end
     * is before the start.
     */
    public Interval getInterval() {
        return new Interval(getStartDate(), getEndDate());
    }

    /**
     * Get the remaining duration of occurrence considering {@link IProgressSession}.
     * 
     * @param session
     *            The {@link IProgressSession}
     * @return the remaining duration
     */
    public Duration getRemainingDuration(IProgressSession session) {
        // With no session no progress is considered, and the full duration of the recurrent task
        // is returned.
        if (session == null) {
            return getRecurrentTask().getDuration();
        }
        return getRemainingDurationAt(session.getEndDate());
    }

    /**
     * Get the remaining duration of occurrence considering {@link BaseDateTime}.
     * 
     * @param period
     *            The {@link BaseDateTime}
     * @return the remaining duration
     */
    public Duration getRemainingDurationAt(BaseDateTime period) {
        // A null period also gives the full duration of the recurrent task.
        if (period == null) {
            return getRecurrentTask().getDuration();
        }
        // getLastProgress never returns null, so no null check is needed before reading the
        // remaining duration.
        return getLastProgress(period).getRemainingDuration();
    }

    /**
     * Get the last update of occurrence regarding a {@link BaseDateTime}. Could return a default value.
     * 
     * @param period
     *            The {@link BaseDateTime}
     * @return the last progress
     */
    public SingleTaskProgress getLastProgress(BaseDateTime period) {
        // Progress ending after period is left out, and the last entry in comparator order is the
        // one returned.
        TreeSet<OccurrenceProgress> set = new TreeSet<OccurrenceProgress>(new TaskProgress.TaskProgressComparator());
        // Sort progression by end time
        for (OccurrenceProgress progress : getProgressions()) {
            // Sort only elements where end time move before reporting end time
            if (!progress.getProgressEndDate().isAfter(period)) {
                set.add(progress);
            }
        }
        if (set.isEmpty()) {
            // With no qualifying progress a default progress for this occurrence is returned
            // instead of null.
            return FakeFactory.createOccurrenceProgress(this);
        }
        return set.last();
    }

    /**
     * @return a set of all {@link OccurrenceProgress}
     */
    public Set<OccurrenceProgress> getProgressions() {
        // The progressions are held by the recurrent task and selected for this occurrence.
        return getRecurrentTask().getOccurrenceProgressions(this);
    }

    @Override
    public Referencable getReferencable() {
        return this.getRecurrentTask();
    }
}
