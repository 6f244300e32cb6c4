/*
 * Adapts a facade task into the model's Task interface: each call reads or writes the facade task
 * returned by getInnerObject. JFacade unwraps model arguments to facade objects, JFactory wraps
 * facade results back into model objects, and ServiceException, ValidationException and
 * StorageException are mostly rethrown as ModelException. The tree edits (adding, inserting,
 * reparenting, copying) first change the facade tree, then prune links through
 * removeForbiddenLinks, and then refresh TaskIndexer. The tri-valued queries for skills, roles,
 * schedules, coefficients and categories recurse over facade children and fold the answers into
 * TRUE, FALSE or UNKNOWN. Type changes go through muteAs, which accepts only certain source and
 * target type pairs.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.exception.InvalidArgumentException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.naming.CloneNamingStrategy;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.model.services.task.TaskIncome;
import com.teldenex.rcp.simulations.model.services.task.TaskIndexer;
import com.teldenex.rcp.simulations.model.util.date.DateTransformer;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.task.TaskValidator;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.UniqueTask;
import com.teldenex.services.facade.enums.TypeTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.CompositeFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Abstract model task built on a facade task held by the parent entity. Every accessor reaches
 * that object through getInnerObject, which casts it to the facade Task type.
 */
public abstract class JTask extends JDeletableEntity implements Task
{
	/**
	 * innerTask must not be null, because its id is read right after the parent entity stores it.
	 */
	public JTask(com.teldenex.services.facade.Task innerTask) throws ModelException
	{
		// The parent entity keeps innerTask as the facade object, and getInnerObject later casts
		// it back.
		super(innerTask);
		setId(innerTask.getId());
	}
	
	@Override
	public String getName()
	{
		// A null facade name is reported as an empty string, so callers of getName never receive
		// null.
		final String name = getInnerObject().getName();
		return name != null ? name : "";
	}
	
	@Override
	public List<Task> getChildren()
	{
		// Builds a new list on each call, so adding to or removing from the returned list does not
		// change the facade's children.
		List<Task> javaChildren = new ArrayList<Task>();
		javaChildren.addAll(JFactory.createTasks(getInnerObject().getChildren()));
		return javaChildren;
	}
	
	@Override
	public int indexOfChild(Task child)
	{
		List<com.teldenex.services.facade.Task> children = getInnerObject().getChildren();
		// A null child gives -1. List.indexOf gives the same value when the facade task is not
		// among the children.
		if(child == null)
			return -1;
		// The lookup compares facade objects with List.indexOf, so the match depends on the facade
		// task's equals and not on which model wrapper was passed in.
		return children.indexOf(JFacade.getFacadeTask(child));
	}
	
	/**
	 * A task counts as a template unless its context's project tree contains it, and a task with
	 * no context also counts as a template. A null task throws NullPointerException, and
	 * removeForbiddenLinks does not catch it.
	 */
	private boolean isTemplate(Task project)
	{
		if(project == null)
			throw new NullPointerException();

		Context context = project.getContext();
		if(context != null)
			return !context.getProjects().isAncestorOf(project);
		
		return true;
	}
	
	/**
	 * Deletes, in srcTask and all its descendants, every predecessor or successor link that
	 * becomes invalid once srcTask sits under destTask. A link goes when exactly one of its two
	 * ends is a template, or when its other end is an ancestor of destTask as isAncestorOf
	 * reports it. Callers run this after the tree change, because the template test reads where
	 * each end currently sits.
	 */
	protected void removeForbiddenLinks(Task srcTask, Task destTask) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		// Does nothing when either task is null. The recursion at the end stops at tasks whose
		// child list is null or empty.
		if (srcTask != null && destTask != null)
		{
			// Incoming links: the other end here is the link's source task, which is why the
			// ancestor test below reads getSourceTask.
			for ( TaskConstraintLink link: srcTask.getPredecessors())
			{
				boolean isSrcProjTemplate = isTemplate(link.getSourceTask());
				boolean isDestProjTemplate = isTemplate(link.getDestTask());
								
				// The two-part test is an exclusive or: a link survives it only when both ends are
				// templates or neither is. Example: a source in the project tree
				// (isSrcProjTemplate false) and a template destination (isDestProjTemplate true)
				// make the first half true, so the link is deleted.
				if((!isSrcProjTemplate && isDestProjTemplate) || (isSrcProjTemplate && !isDestProjTemplate))
					link.delete();
				else if(link.getSourceTask().isAncestorOf(destTask))
					link.delete();
			}
			// Outgoing links: the other end is the destination task, so the ancestor test reads
			// getDestTask instead.
			for ( TaskConstraintLink link: srcTask.getSuccessors())
			{
				boolean isSrcProjTemplate = isTemplate(link.getSourceTask());
				boolean isDestProjTemplate = isTemplate(link.getDestTask());
								
				if((!isSrcProjTemplate && isDestProjTemplate) || (isSrcProjTemplate && !isDestProjTemplate))
					link.delete();
				else if(link.getDestTask().isAncestorOf(destTask))
					link.delete();
			}
			// Children are checked against the same destTask, so links anywhere in the moved
			// subtree are pruned against the new position.
			List<Task> srcChildren = srcTask.getChildren();
			if(srcChildren != null && !srcChildren.isEmpty())
				for (Task task: srcChildren)
					removeForbiddenLinks(task, destTask);
		}
	}

	/**
	 * Null children and project, template or fragment roots are ignored without an error.
	 */
	@Override
	public void addChild(Task child) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		if ( child == null)
			return;
		// Unwraps the child to its facade task, so the root checks and the append run on the
		// facade tree.
		com.teldenex.services.facade.Task innerChild = JFacade.getFacadeTask(child);
		// We don't authorize adding a root but a child to a root
		if (JFacade.isFacadeProjectRoot(innerChild)
				|| JFacade.isFacadeTemplateRoot(innerChild)
				|| JFacade.isFacadeFragmentRoot(innerChild))
			return;
		try
		{
			// The link pruning needs the child already under this task, so it runs second. If the
			// facade append throws, no links are touched.
			getInnerObject().addChild(innerChild);
			removeForbiddenLinks(child, this);
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
		catch(ValidationException exception)
		{
			throw new ModelException(exception);
		}
		finally
		{
			// Runs on success and on failure, so TaskIndexer positions follow whatever the facade
			// tree now holds.
			TaskIndexer.refresh(this);
		}
	}

	@Override
	public Task getParent()
	{
		return JFactory.createTask(getInnerObject().getParent());
	}

	/**
	 * After detaching, a project or group child is reattached to the root of the tree this task
	 * sits in. Any other child is only removed from the facade.
	 */
	@Override
	public void removeChild(Task child) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		if ( child == null)
			return;
		try
		{
			getInnerObject().removeChild(JFacade.getFacadeTask(child));
			
			// The context is read from this task, which is still in the tree, and is used to build
			// the root wrappers below.
			com.teldenex.services.facade.Context context = getInnerObject().getContext();
			if (child instanceof ProjectTask)
			{
				// A project taken from a task under the project root goes directly under that
				// root. The template root is tested next in the same way, so a project taken from
				// a folder in the template tree returns to the template root.
				Task root = new JProjectRoot(context);
				// we test if there is only the parent
				if (root.isAncestorOf(this))
					root.addChild(child);
				
				// we test if there is only the parent
				root = new JTemplateRoot(context);
				if(root.isAncestorOf(this))
					root.addChild(child);
			}
			else if (child instanceof TaskGroup)
			{
				// A group is reattached only when this task sits under the fragment root. A group
				// taken from elsewhere stays detached.
				Task root = new JFragmentRoot(context);
				// we test if there is only the parent
				if (root.isAncestorOf(this))
					root.addChild(child);
			}
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
		finally
		{
			TaskIndexer.refresh(this);
		}
	}

	/**
	 * Trims before storing. A null name throws NullPointerException from trim, and that exception
	 * is not wrapped in ModelException.
	 */
	@Override
	public void setName(String name) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			getInnerObject().setName(name.trim());
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}

	/**
	 * A null parent is accepted only for a project task, which moves directly under whichever
	 * root, project or template, is currently its ancestor. Any other task gets a ModelException
	 * wrapping NullPointerException.
	 */
	@Override
	public void setParent(Task parent) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			// The nesting has no braces: the first else pairs with the ProjectTask test, and the
			// later else if pairs with this null test.
			if ( parent == null )
				if (this instanceof ProjectTask)
				{
					com.teldenex.services.facade.Context context = getInnerObject().getContext();
					Task root = new JProjectRoot(context);
					// we test if there is only the parent
					if ( root.isAncestorOf(this))
						getInnerObject().setParent(JFacade.getFacadeProjectRoot(context));
					// Each root check reads where the task sits at that moment, after the
					// project-root move above may already have happened.
					root = new JTemplateRoot(context);
					// we test if there is only the parent
					if(root.isAncestorOf(this))
						getInnerObject().setParent(JFacade.getFacadeTemplateRoot(context));
				}
				else
				{
					throw new ModelException(new NullPointerException());
				}
			else if (!parent.equals(getParent()))
			{
				// Reached only when the new parent differs from the current one. Setting the same
				// parent skips both the facade call and the link pruning, but the indexer still
				// refreshes.
				getInnerObject().setParent(JFacade.getFacadeTask(parent));
				// We remove the forbidden links
				removeForbiddenLinks(this, parent);
			}
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
		catch(ValidationException exception)
		{
			throw new ModelException(exception);
		}
		finally
		{
			TaskIndexer.refresh(this);
		}
	}

	public String getDescription()
	{
		// A null facade description is reported as an empty string.
		if ( getInnerObject().getDescription() != null )
			return getInnerObject().getDescription();
			
		return "";
	}

	public void setDescription(String description) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			// Trims before storing. A null description throws NullPointerException, which is not
			// wrapped.
			getInnerObject().setDescription(description.trim());
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}

	@Override
	public Context getContext()
	{
		com.teldenex.services.facade.Context context = getInnerObject().getContext();
		// Converts the facade context to a model Context through the entity's adapter pattern,
		// with Context.class as the type to select.
		return getAdapterPattern().getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate<>(Context.class), context);
	}

	@Override
	public Set<TaskConstraintLink> getPredecessors()
	{
		// A HashSet is used, so links that are equal collapse into one entry, and the order
		// follows hashing, not the facade.
		Set<TaskConstraintLink> javaPredecessors = new HashSet<TaskConstraintLink>();
		javaPredecessors.addAll(JFactory.createTaskConstraintLinks(getInnerObject().getPredecessorLinks()));
		return javaPredecessors;
	}

	@Override
	public Set<TaskConstraintLink> getSuccessors()
	{
		Set<TaskConstraintLink> javaSuccessors = new HashSet<TaskConstraintLink>();
		javaSuccessors.addAll(JFactory.createTaskConstraintLinks(getInnerObject().getSuccessorLinks()));
		return javaSuccessors;
	}

	/**
	 * Unlike the tree edits, the indexer refresh runs before the facade delete, while the task
	 * still sits in the tree, and it runs even if the delete fails.
	 */
	public void delete() throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		TaskIndexer.refresh(this);
		try
		{
			getInnerObject().delete();
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}

	@Override
	public boolean isAncestorOf(Task task)
	{
		// A null task is never a descendant, so the result is false without asking the facade.
		if ( task == null )
			return false;
		return getInnerObject().isAncestorOf(JFacade.getFacadeTask(task));
	}
	
	@Override
	public ProjectTask getProject()
	{
		return getProject(this);
	}
	
	/**
	 * Walks up through getParent until it meets a ProjectTask, counting the starting task itself,
	 * so a project returns itself. It returns null when the parents run out, and the recursion
	 * depth equals the task's depth.
	 */
	private ProjectTask getProject(Task task)
	{
		if ( task != null  )
			if ( task instanceof ProjectTask )
				return (ProjectTask)task;
			else
				return getProject(task.getParent());
		return null;
	}
	
	/**
	 * A ProjectFolder serves as its own scope, and any other task uses its enclosing project. A
	 * missing project or a null parentSkill yields an empty list instead of a facade call.
	 */
	private List<Role> getProjectChildRoles(AbstractSkill parentSkill)
	{
		Task project = this instanceof ProjectFolder ? this : getProject(this);
		if ( project != null && parentSkill != null )
		{
			com.teldenex.services.facade.Task innerProject = JFacade.getFacadeTask(project);
			Set<com.teldenex.services.facade.Role> usedRoles = innerProject.getChildRoleUsed(JFacade.getFacadeAbstractSkill(parentSkill));
			return new ArrayList<Role>(JFactory.createRoles(usedRoles));
		}
		
		return new ArrayList<Role>();
	}

	/**
	 * Same scoping as getProjectChildRoles, but it collects every role the project uses, with no
	 * parent-skill filter.
	 */
	private List<Role> getProjectRoles()
	{
		Task project = this instanceof ProjectFolder ? this : getProject(this);
		if ( project != null )
		{
			com.teldenex.services.facade.Task innerProject = JFacade.getFacadeTask(project);
			Set<com.teldenex.services.facade.Role> usedRoles = innerProject.getUsedRoles();
			return new ArrayList<Role>(JFactory.createRoles(usedRoles));
		}
		
		return new ArrayList<Role>();
	}
	
	/**
	 * Same scoping as getProjectChildRoles, applied to skills under parentSkill.
	 */
	private List<Skill> getProjectChildSkills(AbstractSkill parentSkill)
	{
		Task project = this instanceof ProjectFolder ? this : getProject(this);
		if ( project != null && parentSkill != null )
		{
			com.teldenex.services.facade.Task innerProject = JFacade.getFacadeTask(project);
			Set<com.teldenex.services.facade.Skill> usedSkills = innerProject.getChildSkillUsed(JFacade.getFacadeAbstractSkill(parentSkill));
			return new ArrayList<Skill>(JFactory.createSkills(usedSkills));
		}
		
		return new ArrayList<Skill>();
	}
	
	/**
	 * A null skill answers FALSE without walking the tree.
	 */
	public TriValue hasSkill(Skill skill)
	{
		if(skill != null)
			return hasSkill(getInnerObject(), JFacade.getFacadeSkill(skill));
		
		return TriValue.FALSE;
	}
	
	public TriValue hasRole(Role role)
	{
		if(role != null)
			return hasRole(getInnerObject(),JFacade.getFacadeRole(role));
		
		return TriValue.FALSE;
	}
	
	/**
	 * Childless tasks answer from their own used skills. A parent answers FALSE when every child
	 * is FALSE, TRUE when every child is TRUE, and UNKNOWN otherwise. Example: children TRUE and
	 * FALSE clear hasOnlyFalse and set UNKNOWN, giving UNKNOWN; a single UNKNOWN child also gives
	 * UNKNOWN.
	 */
	private TriValue hasSkill(com.teldenex.services.facade.Task task, com.teldenex.services.facade.Skill skill)
	{
		if(task.getChildren().isEmpty())
			return task.getUsedSkills().contains(skill) ? TriValue.TRUE : TriValue.FALSE;
		
		boolean hasOnlyFalse = true;
		TriValue hasSkill = TriValue.TRUE;
		for(com.teldenex.services.facade.Task child : task.getChildren())
		{
			TriValue hasChildSkill = hasSkill(child, skill);
			
			if(hasChildSkill != TriValue.FALSE)
				hasOnlyFalse = false;
			if(hasChildSkill != TriValue.TRUE)
				hasSkill = TriValue.UNKNOWN;
		}
		
		return hasOnlyFalse ? TriValue.FALSE : hasSkill;
	}
	
	/**
	 * Same fold as the facade-level hasSkill, applied to each childless task's used roles.
	 */
	private TriValue hasRole(com.teldenex.services.facade.Task task, com.teldenex.services.facade.Role role)
	{
		if(task.getChildren().isEmpty())
			return task.getUsedRoles().contains(role) ? TriValue.TRUE : TriValue.FALSE;
		
		boolean hasOnlyFalse = true;
		TriValue hasRole = TriValue.TRUE;
		for(com.teldenex.services.facade.Task child : task.getChildren())
		{
			TriValue hasChildRole = hasRole(child, role);
			
			if(hasChildRole != TriValue.FALSE)
				hasOnlyFalse = false;
			if(hasChildRole != TriValue.TRUE)
				hasRole = TriValue.UNKNOWN;
		}
		
		return hasOnlyFalse ? TriValue.FALSE : hasRole;
	}
	
	/**
	 * Returns the roles of the enclosing project, or of this folder, rather than of this task. Any
	 * exception, including a runtime one, becomes an empty list.
	 */
	public List<Role> getUsedRoles()
	{
		try
		{
			return getProjectRoles();
		}
		catch(Exception exception)
		{
			return new ArrayList<Role>(0);
		}
	}
	
	/**
	 * Asks this task's own facade object for its used roles without walking up to a project. Any
	 * failure becomes an empty list.
	 */
	public List<Role> getRoles()
	{
		try
		{
			com.teldenex.services.facade.Task innerProject = JFacade.getFacadeTask(this);
			Set<com.teldenex.services.facade.Role> usedRoles = innerProject.getUsedRoles();
			return new ArrayList<Role>(JFactory.createRoles(usedRoles));
		}
		catch(Exception exception)
		{
			return new ArrayList<Role>(0);
		}
		
	}
	
	public List<Skill> getUsedSkills()
	{
		try
		{
			// Uses the context's skill root as the parent skill. A null context throws
			// NullPointerException here, and the catch turns that into an empty list.
			return getProjectChildSkills(getContext().getSkills());
		}
		catch(Exception exception)
		{
			return new ArrayList<Skill>(0);
		}
	}
	
	public List<Calendar> getUsedCalendars()
	{
		// Wraps the facade's used schedules as model calendars.
		Set<Schedule> schedules = getInnerObject().getUsedSchedules();
		return JFactory.createCalendarsFromSchedule(schedules);
	}
	
	public List<TaskCoefficient> getUsedCoefficients()
	{
		Set<com.teldenex.services.facade.TaskCoefficient> calendars = getInnerObject().getUsedCoefficients();
		return JFactory.createTaskCoefficients(calendars);
	}

	/**
	 * Inserts at a position instead of appending. Unlike the other add methods, every exception is
	 * wrapped in ModelException, not only service and validation ones.
	 */
	@Override
	public void addChild(int index, Task child) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		if ( child == null)
			return;
		com.teldenex.services.facade.Task innerChild = JFacade.getFacadeTask(child);
		// We don't authorize adding a root but a child to a root
		if (JFacade.isFacadeProjectRoot(innerChild)
				|| JFacade.isFacadeTemplateRoot(innerChild)
				|| JFacade.isFacadeFragmentRoot(innerChild))
			return;
		try
		{
			// The index reaches the facade unclamped, so out-of-range values are handled as the
			// facade handles them, unlike addChildren.
			getInnerObject().insertChildAt(innerChild, index);
			removeForbiddenLinks(child, this);
		}
		catch(Exception exception)
		{
			throw new ModelException(exception);
		}
		finally
		{
			TaskIndexer.refresh(this);
		}
	}

	public void addChildren(int index, List<Task> children) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		if ( children == null)
			return;
		// Clamps index into 0..childCount. With 4 children, index 9 appends at 4 and index -2
		// inserts at 0.
		int childCount = getChildren().size();
		if (index < 0)
			index = 0;
		if (index > childCount)
			index = childCount;

		// We compute the initial index where we inject the jtasks
		try
		{
			for (Task task : children)
			{
				// We don't authorize adding a root but a child to a root
				com.teldenex.services.facade.Task innerChild = JFacade.getFacadeTask(task);
				if (JFacade.isFacadeProjectRoot(innerChild)
						|| JFacade.isFacadeTemplateRoot(innerChild)
						|| JFacade.isFacadeFragmentRoot(innerChild))
					continue;

				// A task already under this parent and placed before the insertion point shifts
				// later positions down by one when detached, so index is decremented first.
				// Example: with A,B,C,D, moving B to 3 gives index 2, then A,C,D, then A,C,B,D.
				com.teldenex.rcp.simulations.model.services.task.Task parent = task.getParent();
				if ( parent != null )
				{
					// if the index it's the same task and he is before, we
					// translate the index of one
					if ( parent.equals(this) && parent.indexOfChild(task) < index )
						index--;
					// Detaches the child through the facade before inserting it, so the facade
					// never holds the task under two parents.
					innerChild.getParent().removeChild(innerChild);
				}
					
				// Post-incrementing keeps the given tasks in list order. A skipped root does not
				// use up a position.
				getInnerObject().insertChildAt(innerChild, index++);
				removeForbiddenLinks(task, this);
			}
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
		catch(ValidationException exception)
		{
			throw new ModelException(exception);
		}
		finally
		{
			TaskIndexer.refresh(this);
		}
	}

	/**
	 * Appends each task in order and skips roots. If one fails, the tasks added before it stay
	 * added, and the indexer still refreshes.
	 */
	public void addChildren(List<Task> children) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		if ( children == null)
			return;
		try
		{
			for (Task child : children)
			{
				// We don't authorize adding a root but a child to a root
				com.teldenex.services.facade.Task innerChild = JFacade.getFacadeTask(child);
				if (JFacade.isFacadeProjectRoot(innerChild)
						|| JFacade.isFacadeTemplateRoot(innerChild)
						|| JFacade.isFacadeFragmentRoot(innerChild))
					continue;
				getInnerObject().addChild(innerChild);
				removeForbiddenLinks(child, this);
			}
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
		catch(ValidationException exception)
		{
			throw new ModelException(exception);
		}
		finally
		{
			TaskIndexer.refresh(this);
		}
	}
	
	/**
	 * Wraps the facade clone as a model task. The refresh runs even when cloning fails.
	 */
	@Override
	public Task createClone() throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			return JFactory.createTask(getInnerObject().createClone());
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
		finally
		{
			TaskIndexer.refresh(this);
		}
	}
	
	/**
	 * With a null parent the clone is returned without this method placing it anywhere.
	 */
	@Override
	public Task copyTo(Task parent) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			try
			{
				Task copiedTask = JFactory.createTask(getInnerObject().createClone());
				if ( parent != null )
				{
					parent.addChild(copiedTask);
					removeForbiddenLinks(copiedTask, parent);
				}
				
				return copiedTask;
			}
			catch(ServiceException exception)
			{
				// Only ServiceException is wrapped here. A ModelException from parent.addChild
				// propagates unchanged.
				throw new com.teldenex.rcp.simulations.model.services.exceptions.ModelException(exception);
			}
		}
		finally
		{
			TaskIndexer.refresh(this);
		}
	}
	
	/**
	 * Creates every clone before attaching any of them, so a failing createClone leaves nothing
	 * attached. Each clone is then appended, renamed and pruned in turn. A null or empty list, or
	 * an empty clone list, returns a new empty list, and the indexer refreshes only on the success
	 * path.
	 */
	public List<Task> copyAll(List<Task> tasks) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		List<com.teldenex.services.facade.Task> innerTasks = new LinkedList<com.teldenex.services.facade.Task>();
		// A null list is treated like an empty one and ends at the empty result below.
		if ( tasks != null )
			for (Task jtask : tasks)
				innerTasks.add(JFacade.getFacadeTask(jtask));

		if ( !innerTasks.isEmpty() )
			try
			{
				List<com.teldenex.services.facade.Task> clones = new ArrayList<com.teldenex.services.facade.Task>();
				for (com.teldenex.services.facade.Task task : innerTasks)
					clones.add(task.createClone());

				if ( !clones.isEmpty() )
				{
					List<Task> jclones = JFactory.createTasks(clones);
					for (Task clone : jclones)
					{
						addChild(clone);
						// We allocate a new name
						clone.setName(CloneNamingStrategy.getInstance().getName(clone));
						removeForbiddenLinks(clone, this);
					}
					
					TaskIndexer.refresh(this);

					return jclones;
				}
			}
			catch(ServiceException exception)
			{
				throw new ModelException(exception);
			}

		return new LinkedList<Task>();
	}
	
	public Task cutTo(Task parent) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		return null;
	}
	
	public TreeValidation<TaskError> validate()
	{
		return getInnerObject().validate();
	}
	
	public Duration getTotalRemainingLoad()
	{
		return getInnerObject().getTotalRequiredLoad();
	}

	public double getAchievedRate()
	{
		return getInnerObject().getAchievementRate();
	}
	
	@Override
	public boolean isPredecessorOf(Task task)
	{
		if(task == null)
			return false;
		
		return getInnerObject().isImmediatePredecessorOf(JFacade.getFacadeTask(task));
	}
	
	public TriValue hasCalendar(Calendar calendar)
	{
		if(calendar == null)
			return TriValue.FALSE;
		
		StandardWeeklySchedule schedule = JFacade.getFacadeStandardWeeklySchedule(calendar);
		if(schedule != null)
			return hasSchedule(getInnerObject(), schedule);
		
		return null;
	}
	
	public TriValue hasCoefficient(TaskCoefficient coefficient)
	{
		if(coefficient == null)
			return TriValue.FALSE;
		
		return hasCoefficient(getInnerObject(), JFacade.getFacadeCoefficient(coefficient));
	}
	
	public TriValue hasCategory(Category category)
	{
		if(category == null)
			return TriValue.FALSE;

	    return hasCategory(getInnerObject(), JFacade.getFacadeCategory(category));
	}
	
	/**
	 * Only a facade SingleTask answers from its own schedules. Other tasks fold their
	 * non-milestone children like hasSkill, so a task with no children, or with only milestones,
	 * answers FALSE.
	 */
	private TriValue hasSchedule(com.teldenex.services.facade.Task task, Schedule schedule)
	{
		if(task instanceof SingleTask)
		{
			return ((SingleTask)task).getSchedules().contains(schedule) ? TriValue.TRUE : TriValue.FALSE;
		}
		else
		{
			boolean hasOnlyFalse = true;
			TriValue hasSchedule = TriValue.TRUE;
			for(com.teldenex.services.facade.Task child : task.getChildren())
			{
				if(child instanceof Milestone)
					continue;
					
				TriValue hasChildSchedule = hasSchedule(child, schedule);
				
				if(hasChildSchedule != TriValue.FALSE)
					hasOnlyFalse = false;
				if(hasChildSchedule != TriValue.TRUE)
					hasSchedule = TriValue.UNKNOWN;
			}
			
			return hasOnlyFalse ? TriValue.FALSE : hasSchedule;
		}
	}
	
	/**
	 * Same structure as hasSchedule: SingleTask leaves check their coefficients, milestones are
	 * skipped, and a task with no counted children answers FALSE.
	 */
	private TriValue hasCoefficient(com.teldenex.services.facade.Task task, Coefficient coefficient)
	{
		if(task instanceof SingleTask)
		{
			return ((SingleTask)task).getCoefficients().contains(coefficient) ? TriValue.TRUE : TriValue.FALSE;
		}
		else 
		{
			boolean hasOnlyFalse = true;
			TriValue hasCoefficient = TriValue.TRUE;
			for(com.teldenex.services.facade.Task child : task.getChildren())
			{
				if(child instanceof Milestone)
					continue;
				
				TriValue hasChildCoefficient = hasCoefficient(child, coefficient);
				
				if(hasChildCoefficient != TriValue.FALSE)
					hasOnlyFalse = false;
				if(hasChildCoefficient != TriValue.TRUE)
					hasCoefficient = TriValue.UNKNOWN;
			}
			
			return hasOnlyFalse ? TriValue.FALSE : hasCoefficient;
		}
	}

	/**
	 * Leaves are facade UniqueTasks checked against their categories. Milestones are not skipped
	 * here, unlike in the schedule and coefficient folds.
	 */
	public TriValue hasCategory(com.teldenex.services.facade.Task task, com.teldenex.services.facade.Category category)
	{
		if(task instanceof UniqueTask)
		{
			return ((UniqueTask)task).getCategories().contains(category) ? TriValue.TRUE : TriValue.FALSE;
		}
		else 
		{
			boolean hasOnlyFalse = true;
			TriValue hasCategory = TriValue.TRUE;
			for(com.teldenex.services.facade.Task child : task.getChildren())
			{
				TriValue hasChildCategory = hasCategory(child, category);
				
				if(hasChildCategory != TriValue.FALSE)
					hasOnlyFalse = false;
				if(hasChildCategory != TriValue.TRUE)
					hasCategory = TriValue.UNKNOWN;				
			}
			
			return hasOnlyFalse ? TriValue.FALSE : hasCategory;
		}
    }
		
	public int getIndex()
	{
		// Position kept by TaskIndexer, which the tree edits above refresh after each change.
		return TaskIndexer.indexOf(this);
	}
	
	public Task getChild(int index)
	{
		// Builds the full wrapped child list on each call. An index outside 0..size-1 gives null
		// instead of an exception.
		List<Task> children = getChildren();
		
		if(index >= 0 && index < children.size())
			return children.get(index);
		else
			return null;
	}
	
	public Task getGrandChild(int index)
	{
		// Resolves a position relative to this task through TaskIndexer rather than by walking
		// children.
		return TaskIndexer.elementAtRelative(index,this);
	}
	
	@Override
	public List<Task> getGrandChildren()
	{
		return getGrandChildren(this);
	}
	
	/**
	 * Lists direct children first, then appends each child's descendants in child order. Example:
	 * A with children B(D) and C(E) gives B, C, D, E.
	 */
	private List<Task> getGrandChildren(Task task)
	{
		List<Task> tasks = task.getChildren();
		List<Task> grandChildren = new LinkedList<Task>(tasks);
		
		for(Task child : tasks)
			grandChildren.addAll(getGrandChildren(child));
		
		return grandChildren;
	}
	
	public List<Category> getUsedCategories()
	{
		return getUsedCategories(this);
	}
	
	/**
	 * The SingleTask and Milestone tests come before the LeafTask test, so those two types report
	 * their own categories even if they are leaf tasks. Containers concatenate their children's
	 * lists, and duplicates are kept.
	 */
	private List<Category> getUsedCategories(Task task)
	{
		if(task instanceof com.teldenex.rcp.simulations.model.services.task.SingleTask)
			return ((com.teldenex.rcp.simulations.model.services.task.SingleTask)task).getCategories();
		else if(task instanceof com.teldenex.rcp.simulations.model.services.task.Milestone)
			return ((com.teldenex.rcp.simulations.model.services.task.Milestone)task).getCategories();
		else if(task instanceof LeafTask)
			return new ArrayList<Category>(0);
		else
		{
			List<Category> usedCategories = new LinkedList<Category>();
			
			for(Task subTask : task.getChildren())
				usedCategories.addAll(getUsedCategories(subTask));
			
			return usedCategories;
		}
	}
	
	public List<Task> getChildren(BooleanOperator booleanOperator, TaskFilter... filters)
	{
		// Combines the filters under the boolean operator into one facade composite filter, which
		// the facade applies to the children.
		CompositeFilter facadeCompositeFilter = JFacade.getFacadeCompositeFilter(booleanOperator, filters);
		return JFactory.createTasks(getInnerObject().getChildren(facadeCompositeFilter));
	}
	
	public TaskIncome getIncome()
	{
		// Copies type and value into final locals, so the returned TaskIncome keeps those values
		// and ignores later facade changes. With no income the result is null.
		final com.teldenex.services.facade.TaskIncome taskIncome = getInnerObject().getIncome();
		if(taskIncome == null)
			return null;
		
		final com.teldenex.commons.enums.IncomeType incomeType = taskIncome.getType();
		final long taskDaylyIncome = taskIncome.getValue();

		return new TaskIncome()
		{
			@Override
			public long getValue()
			{
				return taskDaylyIncome;
			}

			@Override
			public com.teldenex.commons.enums.IncomeType getType()
			{
				return incomeType;
			}
		};
	}
	
	/**
	 * A null income clears it. Otherwise the type and value are copied into a new facade
	 * TaskIncome before storing.
	 */
	public void setIncome(TaskIncome income) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			if(income == null)
				getInnerObject().setIncome(null);
			else
			{
				final IncomeType incomeType = income.getType();
				final long taskDaylyIncome = income.getValue();
				
				// Milestones accept only FULL income. Any other type fails before the facade is
				// touched.
				if(this instanceof com.teldenex.rcp.simulations.model.services.task.Milestone && incomeType != IncomeType.FULL)
					throw new com.teldenex.rcp.simulations.model.services.exceptions.ModelException(new InvalidArgumentException("FULL is the only type allowed for milestone"));
				
				getInnerObject().setIncome(new com.teldenex.services.facade.TaskIncome()
				{	
					@Override
					public long getValue()
					{
						return taskDaylyIncome;
					}
					
					@Override
					public com.teldenex.commons.enums.IncomeType getType()
					{
						return incomeType;
					}
				});
			}
				
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}
	
	/**
	 * Takes the last Base among the context factory's children and returns its last date. Null
	 * when no Base exists.
	 */
	private DateMidnight getFinalDate()
	{
		List<Base> bases = getBases();
		
		if(!bases.isEmpty())
			return getLastDate(bases.get(bases.size() - 1));
		else
			return null;
	}
	
	/**
	 * Prefers the end date of the base's last progress session. The base's own date is used when
	 * there is no session or the session has no end date.
	 */
	private DateMidnight getLastDate(Base base)
	{
		if(base != null)
		{
			ProgressSession lastSession = getLastProgressSession(base);

			if(lastSession != null)
			{
				DateMidnight lastSessionEndDate = lastSession.getEndDate();
				if(lastSessionEndDate == null)
					return new DateMidnight(base.getDate());
				else
					return lastSessionEndDate;
			}
			else
				return new DateMidnight(base.getDate());
		}
		else
			return null;
	}
	
	/**
	 * The selected context takes precedence, and the inner context is the fallback. The last
	 * element of the session list counts as the last session.
	 */
	private ProgressSession getLastProgressSession(Base base)
	{
		if(base != null)
		{	
			Context context = base.getSelectedContext();
			
			if(context == null)
				context = base.getInnerContext();
			
			if(context != null)
			{
				List<ProgressSession> sessions = context.getProgressSessions();
				
				if(sessions != null && !sessions.isEmpty())
					return sessions.get(sessions.size() - 1);
			}
		}
		
		return null;
	}
	
	private List<Base> getBases()
	{
		
		List<Base> bases = new LinkedList<Base>();			
		
		// The contexts root is cast to BaseFolder. Only its direct children that are Bases are
		// kept, in child order, and nested folders are not searched.
		for(AbstractContext abstractContext : ((BaseFolder)ModelManager.getInstance().getContextFactory().getContexts()).getChildren())			
			if(abstractContext instanceof Base)
				bases.add((Base)abstractContext);
		
		return bases;
		
	}
	
	public AllocationCurve getProgressCurve()
	{
		Context context = getContext();
		
		// Without a context the curve starts at today's midnight from Joda's DateMidnight. A
		// missing final date becomes one day after the start, so with no bases and start D the
		// window is D to D+1.
		DateMidnight initialDate = context != null ? context.getInitialDate() : new DateMidnight();
		DateMidnight finalDate = getFinalDate();
		if(finalDate == null)
			finalDate = initialDate.plusDays(1);
		
		return getInnerObject().getProgressCurve(initialDate, finalDate);
	}
	
	public AllocationCurve getProgressAllocationCurve()
	{
		Context context = getContext();
		
		// Same date window as getProgressCurve, passed to the facade's allocation curve instead.
		DateMidnight initialDate = context != null ? context.getInitialDate() : new DateMidnight();
		DateMidnight finalDate = getFinalDate();
		if(finalDate == null)
			finalDate = initialDate.plusDays(1);
		
		return getInnerObject().getProgressAllocationCurve(initialDate, finalDate);
	}
	
	/**
	 * Only a project becomes a group here, and only under a different project. Every other
	 * combination returns null without changing anything.
	 */
	public Task muteAs(Class<? extends Task> newTaskType, Task father) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			if(!(this instanceof ProjectTask))
				return null;
			
			if(newTaskType.equals(TaskGroup.class) && father instanceof ProjectTask && !father.equals(this))
			{
				// The mutated group is appended under father through addChild, so roots are
				// refused and links are pruned there.
				Task mutatedTask = JFactory.createTask(getInnerObject().muteAs(TypeTask.GROUP));
				
				father.addChild(mutatedTask);
				return mutatedTask;
			}
			return null;
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}
	
	/**
	 * Allowed changes: recurrent to milestone, group or single; single to milestone, group or
	 * recurrent; milestone to recurrent, single or group; group to project, or, when it has no
	 * children, to recurrent, single or milestone. Any other pair returns null.
	 */
	public Task muteAs(Class<? extends Task> newTaskType) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException
	{
		try
		{
			if(this instanceof RecurrentTask)
			{
				if(newTaskType.equals(com.teldenex.rcp.simulations.model.services.task.Milestone.class))
					return JFactory.createTask(getInnerObject().muteAs(TypeTask.MILESTONE)); 
				else if(newTaskType.equals(TaskGroup.class))
					return JFactory.createTask(getInnerObject().muteAs(TypeTask.GROUP)); 
				else if(newTaskType.equals(com.teldenex.rcp.simulations.model.services.task.SingleTask.class))
					return JFactory.createTask(getInnerObject().muteAs(TypeTask.SINGLE_TASK));
				
				return null;
			}
			else if(this instanceof com.teldenex.rcp.simulations.model.services.task.SingleTask)
			{
				if(newTaskType.equals(com.teldenex.rcp.simulations.model.services.task.Milestone.class))
					return JFactory.createTask(getInnerObject().muteAs(TypeTask.MILESTONE)); 
				else if(newTaskType.equals(TaskGroup.class))
					return JFactory.createTask(getInnerObject().muteAs(TypeTask.GROUP));
				else if(newTaskType.equals(RecurrentTask.class))
					return (RecurrentTask)JFactory.createTask(getInnerObject().muteAs(TypeTask.RECURRENT_TASK));
				return null;
			}
			else if(this instanceof com.teldenex.rcp.simulations.model.services.task.Milestone)
			{
				if(newTaskType.equals(RecurrentTask.class))
				{
					RecurrentTask recurrentTask = (RecurrentTask)JFactory.createTask(getInnerObject().muteAs(TypeTask.RECURRENT_TASK));
					if (recurrentTask != null)
						try
						{
							// The new task gets a standard duration of one day. A validation
							// failure is printed, and the task is still returned.
							recurrentTask.setStandardDuration(new Duration(TimeUnit.DAY.length()));
						}
						catch(ValidationException e1)
						{
							e1.printStackTrace();
						}

					return recurrentTask;
				}
				else if(newTaskType.equals(com.teldenex.rcp.simulations.model.services.task.SingleTask.class))
				{
					com.teldenex.rcp.simulations.model.services.task.SingleTask singleTask = (com.teldenex.rcp.simulations.model.services.task.SingleTask)JFactory.createTask(getInnerObject().muteAs(TypeTask.SINGLE_TASK));
					if (singleTask != null)
						try
						{
							singleTask.setStandardDuration(new Duration(TimeUnit.DAY.length()));
						}
						catch(ValidationException e1)
						{
							e1.printStackTrace();
						}

					return singleTask;
				}
				else if(newTaskType.equals(TaskGroup.class))
					return JFactory.createTask(getInnerObject().muteAs(TypeTask.GROUP));
				
				return null;
			}
			else if(this instanceof TaskGroup)
			{
				if(newTaskType.equals(ProjectTask.class))
				{
					Task oldParent = null;
					// oldProject is the project that encloses this group, and the new project is
					// placed in that project's parent.
					Task oldProject = getProject();
					if ( oldProject != null )
						oldParent = oldProject.getParent();
					if(oldParent != null)
					{	
						// Puts the new project just after the old one. For example, an old project
						// at position 2 gives position 3.
						int indexNewProject = oldParent.indexOfChild(oldProject) + 1;
						if(indexNewProject > -1)
						{
							Task newProject = JFactory.createTask(getInnerObject().muteAs(TypeTask.PROJECT));
							oldParent.addChild(indexNewProject, newProject);
							return newProject;
						}
					}
					return null;
				}
				
				// A group that still has children can only become a project, so the other targets
				// return null.
				if(!getChildren().isEmpty())
					return null;
				
				if(newTaskType.equals(RecurrentTask.class))
				{
					RecurrentTask recurrentTask = (RecurrentTask)JFactory.createTask(getInnerObject().muteAs(TypeTask.RECURRENT_TASK));
					if (recurrentTask != null)
						try
						{
							recurrentTask.setStandardDuration(new Duration(TimeUnit.DAY.length()));
						}
						catch(ValidationException e1)
						{
							e1.printStackTrace();
						}

					return recurrentTask;
				}
				else if(newTaskType.equals(com.teldenex.rcp.simulations.model.services.task.SingleTask.class))
				{
					com.teldenex.rcp.simulations.model.services.task.SingleTask singleTask = (com.teldenex.rcp.simulations.model.services.task.SingleTask)JFactory.createTask(getInnerObject().muteAs(TypeTask.SINGLE_TASK));
					if (singleTask != null)
						try
						{
							singleTask.setStandardDuration(new Duration(TimeUnit.DAY.length()));
						}
						catch(ValidationException e1)
						{
							e1.printStackTrace();
						}

					return singleTask;
				}
				else if(newTaskType.equals(com.teldenex.rcp.simulations.model.services.task.Milestone.class))
					return JFactory.createTask(getInnerObject().muteAs(TypeTask.MILESTONE));
				return null;
			}
			return null;
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}

	@Override
	public Validator getValidator()
	{
		return TaskValidator.getInstance();
	}
	
	public List<Requirement> getRequirements()
	{
		return getRequirements(this);
	}
	
	/**
	 * Collects requirements from non-deleted SingleTasks in the subtree: each node's own
	 * requirements first, then its children depth-first. The walk does not descend into LeafTask
	 * nodes.
	 */
	private List<Requirement> getRequirements(Task root)
	{
		List<Requirement> requirements = new LinkedList<Requirement>();
		if(root != null)
		{
			if(root instanceof com.teldenex.rcp.simulations.model.services.task.SingleTask && !root.isDeleted())
			{
				com.teldenex.rcp.simulations.model.services.task.SingleTask jsingleTask = (com.teldenex.rcp.simulations.model.services.task.SingleTask)root;
				SingleTask singleTask = JFacade.getFacadeSingleTask(jsingleTask);
				if(singleTask != null)
					requirements.addAll(JFactory.createRequirements(singleTask.getRequirements()));
			}
			
			if (!(root instanceof LeafTask))
			{
				for ( Task child : root.getChildren())
					requirements.addAll(getRequirements(child));
				return requirements;
			}
		}
		return requirements;
	}

	/**
	 * Keeps requirements whose role equals the given one. A null role gives an empty list, and
	 * requirements without a role never match.
	 */
	public List<Requirement> getRequirements(Role role)
	{
		List<Requirement> requirements = new LinkedList<Requirement>();
		if(role != null)
		{
			List<Requirement> allRequirements = getRequirements();
			for (Requirement req : allRequirements)
			{
				Role reqRole = req.getRole();
				if ( reqRole != null && reqRole.equals(role))
					requirements.add(req);
			}
			
			return requirements;
		}
		return requirements;
	}
	
	public List<ResourceSet> getCompatibleResources()
	{
		return JFactory.createResourceSets(getInnerObject().getCompatibleResources());
	}
	
	public boolean isTemplate()
	{
		return getInnerObject().isTemplate();
	}

	public DateTime getConstraintDate(DateConstraint constraint)
	{			
		// A null constraint reaches the switch after the facade lookup and throws
		// NullPointerException there.
		DateTime taskConstraintDate = getInnerObject().getConstraintDate(constraint);
		
		switch (constraint)
		{
		case NOT_START_BEFORE:
			return DateTransformer.toDate(taskConstraintDate);
		case NOT_END_AFTER:
			return DateTransformer.toDate(taskConstraintDate);
		default:
			return DateTransformer.toDate(taskConstraintDate);
		}
	}

	/**
	 * A null constraint fails with ModelException wrapping NullPointerException. A null date
	 * removes that constraint instead of storing one. Only StorageException is wrapped, and
	 * ValidationException propagates as declared.
	 */
	@Override
	public void setConstraintDate(DateConstraint constraint, DateTime constraintDate) throws ModelException, ValidationException 
	{
		if(constraint == null)
		{
			throw new ModelException(new NullPointerException());
		}

		if (constraintDate == null)
		{
			removeConstraintDate(constraint);
		}
		else
		{
			try
			{
				getInnerObject().setConstraintDate(constraint, DateTransformer.toDate(constraintDate));
			}
			catch(StorageException exception)
			{
				throw new ModelException(exception);
			}
		}
	}

	/**
	 * A null constraint fails the same way as in setConstraintDate. ServiceException is wrapped,
	 * and ValidationException propagates.
	 */
	public void removeConstraintDate(DateConstraint constraint) throws com.teldenex.rcp.simulations.model.services.exceptions.ModelException, ValidationException
	{
		if(constraint == null)
		{
			throw new ModelException(new NullPointerException());
		}
		
		try
		{
			getInnerObject().removeConstraintDate(constraint);
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}
	
	public double getProgressRate()
	{
		return getInnerObject().getProgressRate();
	}

	public DateMidnight getTargetEndDate()
	{
		return getInnerObject().getTargetEndDate();
	}
	
	public void setTargetEndDate(DateMidnight date) throws ModelException
	{
		try
		{
			getInnerObject().setTargetEndDate(date);
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}
	
	public boolean isValidated()
	{
		return getInnerObject().isValidated();
	}
	
	public double getValidationRate()
	{
		return getInnerObject().getValidationRate();
	}
	
	/**
	 * Named field values are stored on the facade task. The set and remove methods below wrap only
	 * StorageException.
	 */
	public String getFieldValue(String key)
	{
		return getInnerObject().getFieldValue(key);
	}
	
	public Set<String> getInternalFields()
	{
		return getInnerObject().getInternalFields();
	}
	
	public void removeFieldValue(String key) throws ModelException
	{
		try
		{
			getInnerObject().removeFieldValue(key);
		}
		catch(StorageException exception)
		{
			throw new ModelException(exception);
		}	
	}
	
	public void setFieldValue(String key, String fieldValue) throws ModelException
	{
		try
		{
			getInnerObject().setFieldValue(key, fieldValue);
		}
		catch(StorageException exception)
		{
			throw new ModelException(exception);
		}		
	}

	@Override
	public com.teldenex.services.facade.Task getInnerObject()
	{
		// Each delegating method in this class relies on this cast of the object stored by the
		// parent entity.
		return (com.teldenex.services.facade.Task) getFacadeObject();
	}

	/**
	 * This and the stability and assignment accessors below pass straight through to the facade
	 * without wrapping any exception.
	 */
	public boolean isResourceStability()
	{
		return getInnerObject().isResourceStability();
	}

	public void setResourceStability(boolean stability)
	{
		getInnerObject().setResourceStability(stability);		
	}

	/**
	 * ServiceException is wrapped in ModelException, while ValidationException reaches the caller
	 * unchanged.
	 */
	public void invalidate() throws ModelException, ValidationException
	{
		try
		{
			getInnerObject().invalidate();
		}
		catch(ServiceException exception)
		{
			throw new ModelException(exception);
		}
	}

	public int getStabilityPercentage()
	{
		return getInnerObject().getStabilityPercentage();
	}

	public void setStabilityPercentage(int stabilityPercentage)
	{
		getInnerObject().setStabilityPercentage(stabilityPercentage);
	}

	public Duration getStabilityLag()
	{
		return getInnerObject().getStabilityLag();
	}

	public void setStabilityLag(Duration stabilityLag)
	{
		getInnerObject().setStabilityLag(stabilityLag);
	}

	public boolean isEstimatedAssignment()
	{
		return getInnerObject().isEstimatedAssignment();
	}

	public void setEstimatedAssignment(boolean estimatedAssignment)
	{
		getInnerObject().setEstimatedAssignment(estimatedAssignment);
	}
}
