package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskIndexer;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * This class represents a project task.<br>
 * Compared to a regular leaf task, this one includes start & end dates, progress list and related capabilities.
 * 
 */
public class JProjectTask extends JTask implements ProjectTask
{

	/**
	 * Constructor
	 * 
	 * @param facadeProjectTask
	 *            the service facade object
	 * @throws ModelException
	 */
	public JProjectTask(com.teldenex.services.facade.ProjectTask facadeProjectTask) throws ModelException
	{
		super(facadeProjectTask);
	}

	public DateTime getEndDate()
	{
		return getInnerObject().getEndDate();
	}

	public DateTime getStartDate()
	{
		return getInnerObject().getStartDate();
	}

	public void setEndDate(DateTime date) throws ModelException
	{
		try
		{
			// Service failures are wrapped so callers of the model layer only have to handle
			// ModelException.
			getInnerObject().setEndDate(date);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	public void setStartDate(DateTime date) throws ModelException
	{
		try
		{
			getInnerObject().setStartDate(date);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * @throws ModelException
	 * @see com.teldenex.rcp.simulations.model.services.HierarchicalResource#createInstance
	 */
	@Override
	public ProjectTask createInstance() throws ModelException
	{
		try
		{
			// The cast assumes the facade returns a project task when asked to instantiate a
			// project task.
			com.teldenex.services.facade.ProjectTask facadeInstance = (com.teldenex.services.facade.ProjectTask) getInnerObject().createInstance();
			ProjectTask instance = JFactory.createProjectTask(facadeInstance);
			// The indexer is refreshed with the new instance before it is handed out, so the
			// instance is indexed once the caller gets it.
			TaskIndexer.refresh(instance);
			return instance;
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.HierarchicalResource#createTemplate
	 */
	@Override
	public ProjectTask createTemplate() throws ModelException
	{
		try
		{
			// this needs to be done in this order!
			com.teldenex.services.facade.ProjectTask facadeTemplate = (com.teldenex.services.facade.ProjectTask) getInnerObject().createTemplate();
			// The template root can be missing for the context; the new template then keeps
			// whatever parent the facade gave it, and that parent is what removeForbiddenLinks
			// receives.
			ProjectFolder templateRoot = JFacade.getFacadeTemplateRoot(getInnerObject().getContext());
			if (templateRoot != null)
				facadeTemplate.setParent(templateRoot); // this adds this new created template task to the templates root folder
			// The model wrapper is built only after setParent, so its getParent reports the
			// templates root folder whenever one exists.
			ProjectTask template = JFactory.createProjectTask(facadeTemplate);
			// removeForbiddenLinks should be done after the new task has been added to the Templates' folder
			removeForbiddenLinks(template, template.getParent()); // parent needs to be specified explicitely
			// Indexing runs last, after forbidden links are gone, so the indexer sees the template
			// in its final state.
			TaskIndexer.refresh(template);
			return template;
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
		catch (ValidationException e)
		{
			// Validation failures from removing links are wrapped just like service failures.
			throw new ModelException(e);
		}
	}

	@Override
	public long getSingleTaskCount()
	{
		return getInnerObject().getSingleTaskCount();
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.HierarchicalResource#getMilestones
	 */
	@Override
	public List<Task> getMilestones()
	{
		return getMilestones(this);
	}

	/**
	 * Returns a list of all milestones located under a given task
	 * 
	 * @param parent
	 *            a given task
	 * 
	 * @return the list
	 */
	@SuppressWarnings("unchecked")
	private List<Task> getMilestones(Task parent)
	{
		assert (parent != null);

		List<Task> result = new LinkedList<Task>();
		// The raw cast is unchecked; every child must be a Task, or the loop below throws
		// ClassCastException.
		List<Task> children = (List<Task>) (List) parent.getChildren();
		for (Task child : children)
		{
			// Milestones are collected without looking inside them, leaf tasks are skipped, and
			// any other task is searched recursively, so the order is depth-first in child order.
			// For example, a folder holding milestone M1 followed by a subfolder holding M2 yields
			// [M1, M2].
			if (child instanceof Milestone)
				result.add(child);
			else if (! (child instanceof LeafTask))
				result.addAll(getMilestones(child));
		}
		return result;
	}

	/**
	 * Returns the standard duration which is stored on the task
	 * 
	 * @return the standard duration
	 */
	@Override
	public Duration getStoredDuration()
	{
		return getInnerObject().getStoredDuration();
	}

	/**
	 * Sets the standard duration on the project task.
	 * 
	 * @param duration
	 *            the duration to be set
	 * @throws ModelException
	 */
	@Override
	public void setStoredDuration(Duration duration) throws ModelException
	{
		try
		{
			getInnerObject().setStoredDuration(duration);
		}
		catch (StorageException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.task.ProjectTask#getPermanentRequirement()
	 */
	@Override
	public PermanentRequirement getPermanentRequirement()
	{
		return JFactory.createPermanentRequirement(getInnerObject().getPermanentRequirement());
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.task.ProjectTask#setPermanentRequirement(com.teldenex.rcp.simulations.model.services.task.PermanentRequirement)
	 */
	@Override
	public void setPermanentRequirement(PermanentRequirement permanentRequirement) throws ModelException
	{
		try
		{
			getInnerObject().setPermanentRequirement(JFacade.getFacadePermanentRequirement(permanentRequirement));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}

	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.task.ProjectTask#getPermanentRequirement()
	 */
	@Override
	public PermanentRequirement getPermanentRequirement(Role role)
	{
		// The requirement is returned only when its role equals the given one; a null role, no
		// requirement, or a requirement without a role all give null.
		if(role != null)
		{
			PermanentRequirement permanentRequirement = getPermanentRequirement();
			if(permanentRequirement != null)
			{
				Role playedRole = permanentRequirement.getRole();
				if(playedRole != null)
				{
					if(playedRole.equals(role))
					{
						return permanentRequirement;
					}
				}
			}
		}
		//None
		return null;
	}

	/**
	 * @return the associated service object
	 */
	@Override
	public com.teldenex.services.facade.ProjectTask getInnerObject()
	{
		// The cast relies on the constructor having received a facade ProjectTask.
		return (com.teldenex.services.facade.ProjectTask) getFacadeObject();
	}

}
