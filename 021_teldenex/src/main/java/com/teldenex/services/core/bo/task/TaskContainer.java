/*
 * Abstract task that holds child tasks and derives its state from them. Scheduling impossibility,
 * completion and skill requirement totals are all computed by walking the direct children. Each
 * container owns a fictitious start task and a fictitious end task, made once in the constructor.
 * Stored and initial stored durations live on the container DAO and are written through Store
 * transactions.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.biz.util.FictitiousTaskPosition;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.util.FictitiousTask;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOTaskContainer;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

@MDClass(abbreviation = "TskCtnr")
public abstract class TaskContainer extends Task {

    /**
     * Both fictitious tasks are final and tied to this container for its whole life, so every
     * caller gets the same instances.
     */
    private final FictitiousTask startingTask;
    private final FictitiousTask endingTask;

    protected TaskContainer(DAOTaskContainer dao) {
        super(dao);
        this.startingTask = new FictitiousTask(this, FictitiousTaskPosition.START);
        this.endingTask = new FictitiousTask(this, FictitiousTaskPosition.END);
    }

    @Override
    public DAOTaskContainer getDataObject() {
        // The cast holds because the only constructor takes a DAOTaskContainer.
        return (DAOTaskContainer) super.getDataObject();
    }

    public FictitiousTask getStartingTask() {
        return startingTask;
    }

    public FictitiousTask getEndingTask() {
        return endingTask;
    }

    /**
     * Number of unique tasks among all the children
     */
    public int getUniqueTaskCount() {
        // The children come from getAllChildren, a Set, so each task is counted once; only
        // UniqueTask instances add to the count.
        Set<Task> set = getAllChildren();
        int count = 0;
        for(Task t: set) {
            if(t instanceof UniqueTask) {
                count ++;
            }
        }
        return count;
    }
    
    /**
     * Impossible to schedule only if every child is (true when there are no children).
     */
    @Override
    public boolean isImpossibleToSchedule() {
        
        // Returns false at the first child that can still be scheduled.
        for(Task child: getChildren()) {
            if(!(child.isImpossibleToSchedule())) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public TaskContainer getParent() {
        // Narrows the parent type, so a parent that is not a TaskContainer throws
        // ClassCastException here.
        return (TaskContainer)super.getParent();
    }

    @Override
    public double getRequirementQuantitySum(Skill skill) {
        double tot = 0;
        // Sums each child's own total, so nested containers add up their subtrees; with no
        // children the result is 0.
        for(Task child: this.getChildren()) {
            tot += child.getRequirementQuantitySum(skill);
        }
        return tot;
    }

    @Override
    public boolean isOver() {
        // As with scheduling, a container with no children counts as over.
        for(Task child: getChildren()) {
            if(!(child.isOver())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public TaskAchievementChecker.AbstractChecker<TaskContainer> getAchievementChecker() {
        // Every container returns the same shared ATCC checker instance.
        return TaskAchievementChecker.ATCC;
    }

    public org.joda.time.Duration getStoredDuration() {
        return getDataObject().getStoredDuration();
    }
    
    public void setStoredDuration(final org.joda.time.Duration value) throws CoreException {
        try {
            // The transaction carries a label naming the field it sets, unlike the
            // initial-duration setter below.
            Store.process(new StoreTransaction("setting TaskContainer.storedDuration") {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setStoredDuration(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    public org.joda.time.Duration getInitialStoredDuration() {
        return getDataObject().getInitialStoredDuration();
    }
    
    public void setInitialStoredDuration(final org.joda.time.Duration value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setInitialStoredDuration(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
    
    
}
