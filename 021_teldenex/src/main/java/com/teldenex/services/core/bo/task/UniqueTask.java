package com.teldenex.services.core.bo.task;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.progress.IProgressSession;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.fake.NullObject;
import com.teldenex.services.core.mo.delete.LoopDeletion;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.schedule.Schedulable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.util.FictitiousTaskLink;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.task.DAOUniqueTask;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

/**
 * A schedulable {@link Task} that can't have any children.
 */
@MDClass(abbreviation = "UnqTask")
public abstract class UniqueTask extends Task implements Schedulable {
	
	protected UniqueTask(DAOUniqueTask dao) {
		super(dao);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DAOUniqueTask getDataObject() {
		return (DAOUniqueTask)super.getDataObject();
	}

	/**
	 * Forbidden.
	 */
	@Override
	public boolean addChild(Task task) {
		throw new IllegalArgumentException("A unique task can not have children");
	}

	/**
	 * Checks the minimal amounts of the task's requirements against the
	 * reference duration of the task.
	 * 
	 * @param scheduler
	 *            the used scheduler
	 * @return true if at least one requirement's minimal amount does not exceed
	 *         the reference duration of the task
	 */
	public boolean isUnder(TaskScheduler scheduler) {
		for (Requirement req : getRequirements()) {
			if (req.getMinQuantity(scheduler.getGranularity()).getVolume() <= getReferenceDuration(scheduler.getGranularity())
					.getMillis()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param req
	 *            the request asking for a minimum quantity
	 * @param target
	 *            the scheduler that will allocate these resources
	 * @return the minimum time to allocate so that the constraint will be always true
	 */
	public long getMinQuantity(final AbstractRequirement req, final TaskScheduler target) {
		if (isUnder(target)) {
			return getReferenceDuration(target.getGranularity()).getMillis() - target.getUnitConverter().getStepDuration();
		}
		return req.getMinQuantity(target.getGranularity()).getVolume();
	}
	
	/**
	 * @return the corresponding execution filter
	 */
	public abstract TypeTask getTypeConsumer();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public TaskContainer getParent() {
		return (TaskContainer)super.getParent();
	}
	
	/**
	 * @return the {@link Duration} needed by this {@link Task}.
	 */
	public abstract Duration getDuration();
	
    /**
     * @return the remaining duration to consume this {@link Task}
     */
    public Duration getRemainingDuration() {
        return new Duration(0);
    }
	
    /**
     * Return {@code true} if the remaining load is equal to 0.
     * 
     * @return {@code true} if the remaining load is equal to 0.
     */
    @Override
    public boolean isOver() {
        if (getRemainingDuration().getMillis() == 0) {
            return true;
        }
        return false;
    }
	
    protected abstract Duration getTotalLoad(Duration d);
    
    protected abstract Duration getTotalLoadAt(Duration d,BaseDateTime date);
	
    /**
     * {@inheritDoc}
     */
    @Override
    public Duration getTotalLoad() {
        Duration d = this.getTotalLoad(new Duration(0));
        d = d.plus(super.getTotalLoad());
        return d;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Duration getTotalLoadAt(BaseDateTime date) {
        Duration d = this.getTotalLoadAt(new Duration(0), date);
        d = d.plus(super.getTotalLoadAt(date));
        return d;
    }
	
    private Set<UniqueTask> getDestTasks(Set<TaskConstraintLink> links) {
        final Set<UniqueTask> set = new HashSet<UniqueTask>();
        for (TaskConstraintLink link : links) {
            set.add((UniqueTask)link.getDestTask());
        }
        return set;
    }

    private Set<UniqueTask> getSourceTasks(Set<TaskConstraintLink> links) {
        final Set<UniqueTask> set = new HashSet<UniqueTask>();
        for (TaskConstraintLink link : links) {
            set.add((UniqueTask)link.getSourceTask());
        }
        return set;
    }

    /**
     * getter.
     * 
     * @return the set of predecessors.
     */
    public Set<UniqueTask> getPredecessors() {
        return getSourceTasks(this.getPredecessorLinks());
    }

    /**
     * getter. If the sourceTask of a link is a TaskContainer, a fictitious
     * link from its starting or ending task (depending on the precedence type)
     * is returned instead. A link from the parent's starting task is added too.
     * 
     * @return the set of links to predecessors.
     */
    public Set<TaskConstraintLink> getPredecessorLinks() {
        final Set<TaskConstraintLink> links = getDestLinks();
        final Set<TaskConstraintLink> set = new HashSet<TaskConstraintLink>();
        for (final TaskConstraintLink link : links) {
            final Task task = link.getSourceTask();
            if (task instanceof UniqueTask) {
                set.add(link);
            } else if (task instanceof TaskContainer) {
                UniqueTask from = null;
                switch (link.getPrecedenceType()) {
                    case START_TO_START:
                    case START_TO_END:
                        from = ((TaskContainer)task).getStartingTask();
                        break;
                    case END_TO_START:
                    case END_TO_END:
                        from = ((TaskContainer)task).getEndingTask();
                        break;
                    default:
                        break;
                }
                final FictitiousTaskLink ficLink = new FictitiousTaskLink(from, this, link.getPrecedenceType());
                ficLink.setPrecedenceType(link.getPrecedenceType());
                ficLink.setLag(link.getLag());
                ficLink.setProgress(link.getProgress());
                set.add(ficLink);
            }
        }
        if (getParent() != null) {
            set.add(new FictitiousTaskLink(getParent().getStartingTask(), this, TaskLink.END_TO_START));
        }
        return set;
    }

    /**
     * getter.
     * 
     * @return the set of successors.
     */
    public Set<UniqueTask> getSuccessors() {
        return getDestTasks(this.getSuccessorLinks());
    }

    /**
     * getter. If the destTask of a link is a TaskContainer, a fictitious link
     * to its starting or ending task (depending on the precedence type) is
     * returned instead. A link to the parent's ending task is added too.
     * 
     * @return the set of successor links.
     */
    public Set<TaskConstraintLink> getSuccessorLinks() {
        Set<TaskConstraintLink> links = getSourceLinks();
        Set<TaskConstraintLink> set = new HashSet<TaskConstraintLink>();
        for (final TaskConstraintLink link : links) {
            final Task task = link.getDestTask();
            if (task instanceof UniqueTask) {
                set.add(link);
            } else if (task instanceof TaskContainer) {
                UniqueTask to = null;
                switch (link.getPrecedenceType()) {
                    case START_TO_START:
                    case END_TO_START:
                        to = ((TaskContainer)task).getStartingTask();
                        break;
                    case START_TO_END:
                    case END_TO_END:
                        to = ((TaskContainer)task).getEndingTask();
                        break;
                    default:
                        break;
                }
                final FictitiousTaskLink ficLink = new FictitiousTaskLink(this, to, link.getPrecedenceType());
                ficLink.setPrecedenceType(link.getPrecedenceType());
                ficLink.setLag(link.getLag());
                ficLink.setProgress(link.getProgress());
                set.add(ficLink);
            }
        }
        if (getParent() != null) {
            set.add(new FictitiousTaskLink(this, getParent().getEndingTask(), TaskLink.END_TO_START));
        }
        return set;
    }
    
    /**
     * recursive method which verify if the current task is a predecessor of the given
     * task.
     * @param task the task.
     * @return true if the current task is a predecessor of the given task false
     *          otherwise.
     */
    public boolean isAPredecessorOf(UniqueTask task) {
    	 return isAPredecessorOf(task, new TreeSet<String>());
    }
    
    /**
     * recursive method which verify if the current task is a predecessor of the given
     * task.
     * @param task the task.
     * @param visited a set to mark already seen tasks (to prevent infinite recursion)
     * @return true if the current task is a predecessor of the given task false
     *          otherwise.
     */
    private boolean isAPredecessorOf(UniqueTask task, Set<String> visited) {
    	final Set<UniqueTask> successors = getSuccessors(); 
    	if (successors.contains(task)) {
    		return true;
    	}
    	visited.add(getId());
    	for (UniqueTask successor : successors) {
    		if (!visited.contains(successor.getId()) && successor.isAPredecessorOf(task, visited)) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @RelationModifier(relation = "categories", operation = RelationOperation.GETTER)
    @Override
    public Set<Category> getCategories() {
    	return PersistenceWrapper.getWrapper().wrapAs(getDAOCategories(),Category.class);
    }

    public Set<DAOCategory> getDAOCategories() {
    	return getDataObject().getCategories();
    }

    @RelationModifier(relation = "categories", operation = RelationOperation.ADD)
    public void addCategory(final Category cat) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
            @Override
                public void run() throws PersistenceException {
            		getDAOCategories().add(cat.getDataObject());
                }
            }, this, cat);
    	} catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }
    
    @RelationModifier(relation = "categories", operation = RelationOperation.REMOVE)
    public void removeCategory(final Category cat) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
            @Override
                public void run() throws PersistenceException {
                    getDAOCategories().remove(cat.getDataObject());
                }
            }, this, cat);
    	} catch (PersistenceException exception) {
            throw new CoreException(exception);
        }
    }

    /**
     * Adds each category to this task and this task to each category.
     */
    public void addCategories(final Category... categories) throws CoreException {
        for (Category category : categories) {
            addCategory(category);
            category.addTask(this);
        }
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public Rate getAchievement() {
		return NullObject.DEFAULT_RATE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getRequirementQuantitySum(Skill skill) {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isImpossibleToSchedule() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<Schedule> getAllSchedules() {
		return getInheritedSchedules();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ScheduleRuleContainer getRuleContainer() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract TaskAchievementChecker.AbstractChecker<? extends UniqueTask> getAchievementChecker();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValidated() {
		if (getValidatedAllocation() != null) {
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void invalidate() throws CoreException {
		if (!isValidated()) {
			return;
		}
		new LoopDeletion(getValidatedAllocation()).process();
	}

    public double getRemainingPercentage(IProgressSession progress) {
		return 0;
	}

	public double getRequirementQuantitySum() {
		return 0;
	}
	
	/**
	 * @return the minimum duration of the task considering smallest task profile
	 */
	public Duration getMinimumLength() {
		return getDuration();
	}

}
