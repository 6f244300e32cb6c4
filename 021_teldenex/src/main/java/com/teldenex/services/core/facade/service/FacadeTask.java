/*
 * Wraps one core task object so that callers outside the core layer work only with the facade Task
 * interface. Nearly every method delegates to the wrapped core task held in the single field.
 * Facade arguments are unwrapped by casting them to their facade classes, and core results are
 * wrapped again through the factory methods on FACTORY. Checked core failures are turned into
 * service-level exceptions. Multi-step changes run inside Store.process transactions. Once
 * breakCoreReferences clears the field, the methods guarded by FacadeUtils.checkObject receive a
 * null object to check.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Income;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.mo.clone.MutantFactory;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskCoefficient;
import com.teldenex.services.facade.TaskConstraintLink;
import com.teldenex.services.facade.TaskCost;
import com.teldenex.services.facade.TaskIncome;
import com.teldenex.services.facade.enums.TypeTask;
import com.teldenex.services.facade.exception.LogicalError;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceLogicalException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.TaskFilter;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

/**
 * Facade object wrapping Task business objects, so that they are not
 * exposed directly to external layers.
 */
public abstract class FacadeTask implements Task, TrackedFacadeObject {

	/** core object **/
	private com.teldenex.services.core.bo.task.Task task;
	
	/**
	 * Constructor
	 * @param coreTask the core object
	 */
	FacadeTask(com.teldenex.services.core.bo.task.Task coreTask) {
		// The constructor is package-private and stores the core object without any check; every
		// later delegation reads this field.
		task = coreTask;
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#getId()
	 */
	@Override
    public String getId() {
		// The check comes before the delegation because breakCoreReferences may have set the field
		// to null.
		FacadeUtils.checkObject(this.task, "task");
		return task.getId();
	}	
	
	/*
	 * @see com.teldenex.services.facade.Task#getName()
	 */
	@Override
	public String getName() {
		FacadeUtils.checkObject(this.task, "task");
		return task.getName();
	}
	

	
	@Override
	public List<Task> getChildren() {
		FacadeUtils.checkObject(this.task, "task");
		// Children pass through the current user's filter before they are wrapped, so the result
		// can hold fewer entries than the core task has; the fresh ArrayList means edits to it
		// leave the core tree unchanged.
		List<com.teldenex.services.core.bo.task.Task> list = CurrentUser.userFilter().filterTaskList(this.task.getChildren());
		return Stat.returned(new ArrayList<Task>(
				FACTORY.createFacadeTasksList(list)));
	}

	@Override
	public void addChild(Task subTask) throws ServiceException, ValidationException {
		FacadeUtils.checkObject(this.task, "task");
		// The argument must be a FacadeTask, or a ClassCastException is thrown; a null argument
		// makes the field access throw NullPointerException, both before the try block.
		final com.teldenex.services.core.bo.task.Task child = ((FacadeTask)subTask).task;
		try {
			// A CoreException becomes a DATABASE_WRITE technical error; every other exception,
			// ValidationException included, is rethrown unchecked as CoreRuntimeException.
			this.task.addNewChild(child);
		} catch (CoreException ex) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, ex);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public int hashCode() {
		// Hashing by id matches equals, which compares the ids of the wrapped core tasks, so two
		// facades over tasks with the same id are equal and hash alike.
		return this.getId().hashCode();		
	}

	public boolean equals(Object o) {
		FacadeUtils.checkObject(this.task, "task");
		
		// instanceof is false for null, so equals(null) returns false once the field check has
		// passed.
		if (!(o instanceof FacadeTask))
			return false;
		
		return ((FacadeTask)o).getInnerObject().getId().equals(this.task.getId());
	}


	/*
	 * @see com.teldenex.services.facade.Task#getParent()
	 */
	@Override
	public Task getParent() {
		FacadeUtils.checkObject(this.task, "task");
		// The core parent is wrapped through the factory each time, so repeated calls may return
		// distinct facade objects that are still equal by id.
		return Stat.returned(FACTORY.createFacadeTask(this.task.getParent()));
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#removeChild(com.teldenex.services.facade.Task)
	 */
	@Override
	public void removeChild(Task subTask) throws ServiceException {
		FacadeUtils.checkObject(this.task, "task");
		final com.teldenex.services.core.bo.task.Task child = ((FacadeTask)subTask).task;
		try
		{
			// detach parent and child in a single transaction
			Store.process(new ComplexStoreTransaction() {

				@Override
				public void run() throws PersistenceException, CoreException,
						ValidationException {
			        // The parent's child collection is updated first and the child's
			        // back-reference is cleared second; both changes belong to the one transaction
			        // run.
			        FacadeTask.this.task.removeChild(child);
			        child.setParent(null);
				}
				
			}, this.task, child);
		} catch (PersistenceException ex) {
			// Only PersistenceException maps to DATABASE_WRITE; anything else, ValidationException
			// included, is rethrown unchecked.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, ex);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) throws StorageException {
		FacadeUtils.checkObject(this.task, "task");
		try
		{
			// A CoreException from the core setter is wrapped as StorageException, whereas
			// setDescription wraps it as a DATABASE_WRITE technical error.
			this.task.setName(name);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/*
	 * @see com.teldenex.services.facade.Task#isTemplate()
	 */
	@Override
	public boolean isTemplate() {
		FacadeUtils.checkObject(this.task, "task");
		return this.task.isTemplate();
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#setParent(com.teldenex.services.facade.Task)
	 */
	@Override
	public void setParent(Task newParent) throws StorageException, ValidationException {
		FacadeUtils.checkObject(this.task, "task");
		// A null or non-FacadeTask newParent fails here with NullPointerException or
		// ClassCastException before the core update runs.
		com.teldenex.services.core.bo.task.Task parent = ((FacadeTask)newParent).task;
		try
		{
			// updateParent's CoreException is rethrown unchecked as CoreRuntimeException, while
			// its ValidationException propagates unchanged.
			this.task.updateParent(parent);
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#getDescription()
	 */
	@Override
	public String getDescription() {
		FacadeUtils.checkObject(this.task, "task");
		return this.task.getDescription();
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#setDescription(java.lang.String)
	 */
	@Override
	public void setDescription(String desc) throws ServiceException {
		FacadeUtils.checkObject(this.task, "task");
		try {
			task.setDescription(desc);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
	@Override
	public Set<String> delete() throws ServiceException {
		FacadeUtils.checkObject(this.task, "task");
		// Deletion is handed to FacadeUtils.delete, and the set of strings it returns is passed
		// straight back to the caller.
		return FacadeUtils.delete(this.task);
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#createInstance()
	 */
	@Override
	public Task createInstance() throws ServiceException {
		FacadeUtils.checkObject(this.task, "task");
		// Only a template may produce an instance; any other task is rejected with
		// ARGUMENT_INVALID before any cloning takes place.
		if (!task.isTemplate())
			throw new ServiceLogicalException(LogicalError.ARGUMENT_INVALID);
		try
		{
			// The clone is made outside the transaction, and only this.task is passed to
			// Store.process; the parent lookup happens inside the run, so a clone that has no
			// parent is left as it is.
			final com.teldenex.services.core.bo.task.Task clone = CloneFactory.cloneDesc(task);

			// the instance must not stay attached to a parent:
			// detach it and clear its parent reference
			Store.process(new ComplexStoreTransaction() {
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					com.teldenex.services.core.bo.task.Task p = clone.getParent();
					if (p != null) {
						p.removeChild(clone);
						clone.setParent(null);
					}
				}
			}, this.task);
			
			return Stat.returned(FACTORY.createFacadeTask(clone));
		} catch (Exception e) {
			// Any failure from cloning or from the transaction, checked or unchecked, is reported
			// as a DATABASE_WRITE technical error.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/*
	 * @see com.teldenex.services.facade.Task#createTemplate()
	 */
	@Override
	public Task createTemplate() throws ServiceException {
		FacadeUtils.checkObject(this.task, "task");
		try {
			// Unlike createInstance, there is no isTemplate check here; the core task builds the
			// template and the facade wraps the result.
			return Stat.returned(FACTORY.createFacadeTask(this.task.createTemplate()));
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}		
	}
	
	/**
	 * Returns the inner task
	 */
	protected com.teldenex.services.core.bo.task.Task getInnerTask() {
		// getInnerTask and getInnerObject skip the field check and simply return null after
		// breakCoreReferences.
		return this.task;
	}

	/*
	 * @see com.teldenex.services.facade.Task#getContext()
	 */
	@Override
	public Context getContext() {
		FacadeUtils.checkObject(this.task, "task");
		return Stat.returned(FACTORY.createFacadeContext(this.task.getContext()));
	}

	/*
	 * @see com.teldenex.services.facade.Task#getPredecessorLinks()
	 */
	@Override
	public Set<TaskConstraintLink> getPredecessorLinks() {
		FacadeUtils.checkObject(this.task, "task");
		// Predecessors are read from the links whose destination is this task, and successors from
		// the links whose source is this task.
		return Stat.returned(new HashSet<TaskConstraintLink>(
				FACTORY.createFacadeLinks(this.task.getDestLinks())));
	}

	/*
	 * @see com.teldenex.services.facade.Task#getSuccessorLinks()
	 */	
	@Override
	public Set<TaskConstraintLink> getSuccessorLinks() {
		FacadeUtils.checkObject(this.task, "task");
		return Stat.returned(new HashSet<TaskConstraintLink>(
				FACTORY.createFacadeLinks(this.task.getSourceLinks())));
	}

	/*
	 * @see com.teldenex.services.facade.Task#isAncestorOf(com.teldenex.services.facade.Task)
	 */
	@Override
	public boolean isAncestorOf(Task potentialChild) {
		FacadeUtils.checkObject(this.task, "task");
		// Ancestry is tested on the two core tasks, so potentialChild must be a FacadeTask.
		return NodeUtils.isAncestorOf(this.task, ((FacadeTask)potentialChild).task);
	}

	/*
	 * @see com.teldenex.services.facade.Task#makePersistent()
	 */
	@Override
	public void makePersistent() throws ServiceException {
		FacadeUtils.checkObject(this.task, "task");
		try {
			// Persistence goes through PersistenceWrapper.getWrapper(), and a PersistenceException
			// becomes a DATABASE_WRITE technical error.
			PersistenceWrapper.getWrapper().makePersistent(this.task);
		} catch (PersistenceException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/*
	 * @see com.teldenex.services.facade.Task#getChildSkillUsed(com.teldenex.services.facade.AbstractSkill)
	 */
	@Override
	public Set<Skill> getChildSkillUsed(AbstractSkill ancestor) {
		FacadeUtils.checkObject(this.task, "task");
		return Stat.returned(new HashSet<Skill>(
				FACTORY.createFacadeSkillLeaves(this.task.getChildSkillUsed(
						((FacadeAbstractSkill)ancestor).getInnerSkill()))));
	}

	/*
	 * @see com.teldenex.services.facade.Task#getChildRoleUsed(com.teldenex.services.facade.AbstractSkill)
	 */
	@Override
	public Set<Role> getChildRoleUsed(AbstractSkill ancestor) {
		FacadeUtils.checkObject(this.task, "task");
		// Roles come first from the role leaves of the child skills under the given ancestor, and
		// then from each linked resource; because a HashSet is used, duplicate roles collapse
		// according to Role equality.
		Set<Role> roles = new HashSet<Role>(FACTORY.createFacadeRoleLeaves(
				this.task.getChildSkillUsed(((FacadeAbstractSkill)ancestor).getInnerSkill())));
		for(SimpleResource res : this.task.getLinkedResources()) {
			roles.add(FACTORY.createFacadeSimpleResource(res).getInnerRole());
		}
		return Stat.returned(roles);
	}
	
	/* 
	 * @see com.teldenex.services.facade.Task#insertChildAt(com.teldenex.services.facade.Task, int)
	 */
	@Override
	public void insertChildAt(Task child, int index) throws ServiceException, ValidationException {
		if(child == null)
			throw new ServiceLogicalException(LogicalError.ARGUMENT_NULL);
		// index may equal the current child count, which appends at the end; for example, with 3
		// children the indices 0 to 3 are accepted and 4 throws. No field check precedes this
		// line.
		if(index < 0 || index > task.getChildren().size())
			throw new IndexOutOfBoundsException("Failed insertion at index " +
					index + ", the parent has " + task.getChildren().size() + " children");
		try {
			task.insertChildAt(((FacadeTask)child).getInnerTask(), index);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#getInnerObject()
	 */
	@Override
	public com.teldenex.services.core.bo.task.Task getInnerObject() {
		return this.task;
	}

	/*
	 * @see com.teldenex.services.facade.Task#getUsedSkills()
	 */
	@Override
	public Set<Skill> getUsedSkills() {
		// This method has no field check, unlike getUsedRoles.
		return Stat.returned(new HashSet<Skill>(FACTORY.createFacadeSkillLeaves(this.task.getUsedSkills())));
	}
	
	
	@Override
	public Set<Role> getUsedRoles() {
		FacadeUtils.checkObject(this.task, "task");
		// Works the same way as getChildRoleUsed, but starts from every skill used by this task
		// instead of those under an ancestor.
		Set<Role> set = new HashSet<Role>(FACTORY.createFacadeRoleLeaves(this.task.getUsedSkills()));
		for(SimpleResource res : this.task.getLinkedResources()) {
			set.add(FACTORY.createFacadeSimpleResource(res).getInnerRole());
		}
		return Stat.returned(set);
	}


	/*
	 * @see com.teldenex.services.facade.Task#getConstraintDate(com.teldenex.commons.enums.DateConstraint)
	 */	
	@Override
	public DateTime getConstraintDate(DateConstraint constraint) {
		return this.task.getConstraintDate(constraint);
	}
	
	/*
	 * @see com.teldenex.services.facade.Task#setConstraintDate(com.teldenex.commons.enums.DateConstraint, org.joda.time.DateTime)
	 */	
	@Override
	public void setConstraintDate(DateConstraint constraint, DateTime date) throws ValidationException, StorageException {
		try
		{
			// ValidationException from setConstraint propagates unchanged; CoreException is
			// wrapped as StorageException.
			this.task.setConstraint(constraint, date);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
	
	@Override
	public void removeConstraintDate(DateConstraint constraint) throws ServiceException, ValidationException {
		// A null constraint is rejected with ARGUMENT_NULL before the core task is touched.
		if(constraint == null)
			throw new ServiceLogicalException(LogicalError.ARGUMENT_NULL);
		try {
				this.task.removeConstraint(constraint);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}
	


	@Override
	public Task createClone() throws ServiceException
	{
		try {

			// The clone is created inside a ResultStoreTransaction, and Store.process returns the
			// value produced by run. Unlike createInstance, there is no template check here and
			// the clone is not detached from any parent.
			com.teldenex.services.core.bo.task.Task clone =
				Store.process(new ResultStoreTransaction<com.teldenex.services.core.bo.task.Task>() {
	
					@Override
					public com.teldenex.services.core.bo.task.Task run() throws PersistenceException, CoreException, ValidationException {
						return CloneFactory.cloneDesc(FacadeTask.this.task);
					}				
				}, this.task);
			
			return Stat.returned(FACTORY.createFacadeTask(clone));
		} catch (Exception e) {
			// Every exception, whether it comes from the transaction or from the wrapping, is
			// reported as a DATABASE_WRITE technical error.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	public TreeValidation<TaskError> validate()
	{
		return task.validate();
	}

	@Override
	public Duration getTotalRequiredLoad()
	{
		return task.getTotalLoad();
	}

	@Override
	public Duration getTotalRequiredLoadAt(BaseDateTime date)
	{
		Assert.notNull(date);
		// A null date is rejected by the assertion before the core computation runs.
		return task.getTotalLoadAt(date);
	}


	@Override
	public boolean isImmediatePredecessorOf(Task other) {
		Assert.notNull(other);
		return task.isImmediatePredecessorOf(((FacadeTask)other).getInnerObject());
	}

	@Override
	public void addCoefficient(TaskCoefficient coefficient) throws ServiceException {
		try {
			// The link is recorded on both sides, first in the task and then in the coefficient;
			// if the first call throws CoreException, the second never runs. The coefficient must
			// be a FacadeTaskCoefficient.
			task.addCoefficient(((FacadeTaskCoefficient)coefficient).getInnerObject());
			((FacadeTaskCoefficient)coefficient).getInnerObject().addTask(this.task);
		} catch(CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Set<TaskCoefficient> getCoefficients() {
		return Stat.returned(new HashSet<TaskCoefficient>(FACTORY.createFacadeTaskCoefficients(task.getCoefficients())));
	}

	@Override
	public void removeCoefficient(TaskCoefficient coefficient)  throws ServiceException{
		try {
			// Removal follows the same two-sided order as addCoefficient: the task side first,
			// then the coefficient side.
			task.removeCoefficient(((FacadeTaskCoefficient)coefficient).getInnerObject());
			((FacadeTaskCoefficient)coefficient).getInnerObject().removeTask(task);
		} catch(CoreException e) {
			throw new ServiceException(e);
		}		
	}

	@Override
	public void addSchedule(Schedule schedule) throws ServiceException {
		Assert.notNull(schedule, "Schedule");
		try {			
			// The schedule must be a FacadeSchedule; its core object is passed to the core method
			// addSchedules.
			task.addSchedules(((FacadeSchedule)schedule).getInnerObject());
		} catch(CoreException e) {
			throw new ServiceException(e);
		}
	}
	

	public Set<Schedule> getSchedules() {
		FacadeUtils.checkObject(this.task, "task");
		return Stat.returned(new HashSet<Schedule>(FACTORY.createFacadeSchedules(this.task.getSchedules())));
	}

	
	
	@Override
	public void removeSchedule(Schedule schedule) throws ServiceException {
		Assert.notNull(schedule, "Schedule");
		try {
			task.removeSchedules(((FacadeSchedule)schedule).getInnerObject());
		} catch(CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Set<TaskCoefficient> getUsedCoefficients() {
		return Stat.returned(new HashSet<TaskCoefficient>(FACTORY.createFacadeTaskCoefficients(task.getUsedCoefficients())));
	}


	@Override
	public Set<Schedule> getUsedSchedules() {
		return Stat.returned(new HashSet<Schedule>(FACTORY.createFacadeSchedules(task.getUsedSchedules())));
	}

	@Override
	public List<Task> getChildren(CompositeFilter<TaskFilter> filter) {
		// The facade filter is first converted into a core filter, and the core result then passes
		// through the user filter, just as in getChildren().
		List<com.teldenex.services.core.bo.task.Task> list = CurrentUser.userFilter().filterTaskList(task.getChildren(FACTORY.createTaskFilter(filter)));
		return Stat.returned(new ArrayList<Task>(FACTORY.createFacadeTasksList(list)));
	}

	@Override
	public TaskIncome getIncome() {
		// A task without income yields null. Otherwise the returned object reads the captured core
		// Income on each call, so later changes made by setIncome to that same instance show
		// through it.
		final Income income = task.getIncome();
		if (income == null) {
			return null;
		}
		return Stat.returned(new TaskIncome() {

			@Override
			public long getValue() {
				return income.getValue();
			}

			@Override
			public IncomeType getType() {
				return income.getType();
			}
			
		});
	}

	@Override
	public void setIncome(TaskIncome income) throws ServiceException {
		try {
			if (income == null) {
				// A null argument deletes the current core income through Deleter and returns
				// without creating anything.
				Deleter.delete(task.getIncome());
				return;
			}
			Income inc = task.getIncome();
			// The core Income is created only when none exists and is attached with affectIncome;
			// type and value are then copied onto the new or the existing instance.
			if (inc == null) {
				inc = DomainFactory.createIncome();
				task.affectIncome(inc);
			}
			inc.setType(income.getType());
			inc.setValue(income.getValue());
		} catch(CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public double getAchievementRate() {
		// The achievement object is read with no null check, unlike the Rate handling in
		// getValidationRate.
		return task.getAchievement().getValue();
	}

	
	@Override
	public Task muteAs(TypeTask type) throws ServiceException {
		try {
			Task result;
			// Each case converts the core task to the target class with MutantFactory.muteAs and
			// wraps it with the matching factory method. MILESTONE stores its result and breaks
			// out to the shared return, while the other cases return directly. A null type throws
			// NullPointerException at the switch, and any other constant throws
			// UnsupportedOperationException.
			switch (type) {
			case SINGLE_TASK:
				return Stat.returned(FACTORY.createFacadeSingleTask(MutantFactory.muteAs(this.task, SingleTask.class)));
			case MILESTONE:
				result = Stat.returned(FACTORY.createFacadeMilestone(MutantFactory.muteAs(this.task, Milestone.class)));
				break;
			case GROUP:
				return Stat.returned(FACTORY.createFacadeTaskGroup(MutantFactory.muteAs(this.task, TaskGroup.class)));
			case PROJECT:
				return Stat.returned(FACTORY.createFacadeProjectTask(MutantFactory.muteAs(this.task, Project.class)));
			case RECURRENT_TASK:
				return Stat.returned(FACTORY.createFacadeRecurrentTask(MutantFactory.muteAs(this.task, RecurrentTask.class)));
			default:
				throw new UnsupportedOperationException("Enum constant " + type + " not supported");
			}
			return result;
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
		
	}
	
	@Override
	public void breakCoreReferences() {
		// After this call, the guarded methods pass null to checkObject, and the unguarded methods
		// that dereference the field throw NullPointerException.
		this.task = null;
	}

	@Override
	public AllocationCurve getProgressCurve(BaseDateTime origin,
			BaseDateTime date) {
		// The curve is computed in DURATION units; getProgressAllocationCurve covers the same
		// range in ALLOCATION units.
		return task.getProgressCurve(origin, date, UnitType.DURATION);
	}

	public AllocationCurve getProgressAllocationCurve(BaseDateTime origin,
			BaseDateTime date) {
		return task.getProgressCurve(origin, date, UnitType.ALLOCATION);
	}

	public String toString() {
		return task.toString();
	}

	@Override
	public Set<ResourceSet> getCompatibleResources()
	{
		return Stat.returned(new HashSet<ResourceSet>(FACTORY.createFacadeResourceSets(task.getCompatibleResources())));
	}
	

	
	@Override
	public TaskCost getCost() {
		// Mirrors getIncome: a null core cost gives null, and the returned view reads the captured
		// core cost on each call.
		final com.teldenex.services.core.bo.task.TaskCost cost = task.getCost();
		if (cost == null) {
			return null;
		}
		return Stat.returned(new TaskCost() {

			@Override
			public long getValue() {
				return cost.getValue();
			}

			@Override
			public IncomeType getType() {
				return cost.getType();
			}
			
		});
	}

	@Override
	public void setCost(TaskCost cost) throws ServiceException {
		try {
			if (cost == null) {
				Deleter.delete(task.getCost());
				return;
			}
			com.teldenex.services.core.bo.task.TaskCost c = task.getCost();
			if (c == null) {
				// Like setIncome, the core cost is created and attached only when it is absent,
				// and is then updated in place.
				c = DomainFactory.createTaskCost();
				task.affectCost(c);
			}
			c.setType(cost.getType());
			c.setValue(cost.getValue());
		} catch(CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public double getProgressRate() {
		return task.getProgressRate().getValue();
	}
	
	public DateMidnight getTargetEndDate() {		
		return this.task.getTargetEndDate();
	}
	

	public void setTargetEndDate(DateMidnight endDate) throws StorageException {
		try
		{
			this.task.setTargetEndDate(endDate);
		} catch (CoreException e) {
			throw new StorageException(e);
		}				
	}

	@Override
	public boolean isValidated() {
		return task.isValidated();
	}

	@Override
	public boolean isResourceStability() {
		return task.isResourceStability();
	}

	@Override
	public void setResourceStability(boolean resourceStability) {
		task.setResourceStability(resourceStability);
	}

	@Override
	public double getValidationRate() {
		Rate rate = task.getValidationRate();
		// A Rate whose isNull() is true is reported as 0.0 instead of having its value read.
		if(rate.isNull())
			return 0.;
		return rate.getValue();
	}

	@Override
	public void invalidate() throws ServiceException {
		try {
			// A CoreException from the core invalidation is wrapped as a plain ServiceException.
			task.invalidate();
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * The planner must be a FacadeResourcePlanner; it receives a new facade built from the core
	 * task rather than this instance.
	 */
	@Override
	public void validate(ResourcePlanner planner) throws ServiceException {
		((FacadeResourcePlanner)planner).validate(FACTORY.createFacadeTask(task));
	}

	// dynamic fields
	
	@Override
	public String getFieldValue(String field)  {
		// Dynamic field access is delegated to FacadeDynFieldManager with the core task after the
		// field check.
		FacadeUtils.checkObject(this.task, "Task");
		return FacadeDynFieldManager.getFieldValue(this.task, field);
	}

	@Override
	public Set<String> getInternalFields() {
		FacadeUtils.checkObject(this.task, "Task");
		return FacadeDynFieldManager.getInternalFields(this.task);
	}

	@Override
	public void removeFieldValue(String field) throws StorageException {
		FacadeUtils.checkObject(this.task, "Task");
		FacadeDynFieldManager.removeFieldValue(this.task, field);
	}
	
	@Override
	public void setFieldValue(String field, String value) throws StorageException {
		FacadeUtils.checkObject(this.task, "Task");
		FacadeDynFieldManager.setFieldValue(this.task, field, value);
	}
	
	
	@Override
	public Job<Set<String>> getDeletionJob() {
		// The job comes from Deleter.createJob for the core task, and its result type matches the
		// Set<String> that delete() returns.
		return Deleter.createJob(task);
	}
	
	@Override
	public boolean canBeInvalidated() {
		// Returns true whatever the task's state is.
		return true;
	}
	

	@Override
	public int getStabilityPercentage() {
		return task.getStabilityPercentage();
	}

	@Override
	public void setStabilityPercentage(int stabilityPercentage) {
		try {
			// The interface setter declares no checked exceptions, so a CoreException is rethrown
			// unchecked as CoreRuntimeException; the other stability and estimated-assignment
			// setters do the same.
			task.setStabilityPercentage(stabilityPercentage);
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public Duration getStabilityLag() {
		return task.getStabilityLag();
	}

	@Override
	public void setStabilityLag(Duration stabilityLag) {
		try {
			task.setStabilityLag(stabilityLag);
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public boolean isEstimatedAssignment() {
		return task.isEstimatedAssignment();
	}

	@Override
	public void setEstimatedAssignment(boolean estimatedAssignment) {
		try {
			task.setEstimatedAssignment(estimatedAssignment);
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}
}
