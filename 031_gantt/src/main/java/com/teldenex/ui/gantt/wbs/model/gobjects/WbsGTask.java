package com.teldenex.ui.gantt.wbs.model.gobjects;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.gantt.General;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGMilestone;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The WbsGTask object to put in the Model
 * 
 * 
 */
public class WbsGTask implements IWbsGTask
{
	/**
	 * LOGGER for traces
	 */
	private static final Logger logger = Logger.getLogger(WbsGTask.class);

	/**
	 * unique id, is the same as the Task (it's a copy)
	 */
	private final String id;
	/**
	 * name of the task
	 */
	private String name;
	/**
	 * the status of the task
	 */
	private AllocationStatus status;

	/**
	 * the children of the task
	 */
	private List<IWbsGTask> childrenList;

	/**
	 * the start date of the task
	 */
	private DateTime start;
	/**
	 * the end date of the task
	 */
	protected DateTime end;

	/**
	 * the index of the task
	 */
	private String index;

	/**
	 * the percentage progress rate
	 */
	private double progressPercentage = 0;

	/**
	 * The percentage realized rate
	 */
	private double realizedPercentage = 0;

	/**
	 * defined if task is over
	 */
	private boolean isOver;

	/**
	 * the parentId of the task to verify who is his parent/inverse
	 */
	private String parentId;

	/**
	 * the internal reference for the task
	 */
	private Task task;

	/**
	 * defined if it is critical
	 */
	private boolean isCritical;

	/**
	 * The parent of the task
	 */
	private IWbsGTask parentWbsGTask;

	/**
	 * Used to get the Task
	 * 
	 * @return
	 */
	private Task getParentTask()
	{
		if (isValid())
		{
			return task.getParent();
		}
		return null;
	}

	/**
	 * Used to know if it's safe to use the task
	 * 
	 * @return
	 */
	private boolean isValid()
	{
		if (task != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * the constructor
	 * 
	 * @param task
	 * @param gPlanner
	 */
	public WbsGTask(IWbsGTask parentWbsGTask, Task task, WbsGPlanner gPlanner)
	{
		if (task != null)
		{
			this.task = task;
			this.id = task.getId();
			this.name = task.getName();
			this.parentWbsGTask = parentWbsGTask;
			isCritical = gPlanner.isCritical(task);
			// The status must be set before initDates, which reads it to choose between the
			// allocation dates and the results interval.
			this.status = gPlanner.getStatus(task);
			initDates(task, gPlanner);
			// This object is passed as parent before index, percentages, isOver and parentId are
			// set, so children built here see a partly initialised parent.
			this.childrenList = gPlanner.getWbsGChildren(this, task);
			if (status != null
					&& !this.status.equals(AllocationStatus.ACHIEVED))
			{
				gPlanner.getWbsGLinks(task);
			}
			this.progressPercentage = task.getProgressRate();
			this.realizedPercentage = gPlanner.getAchievedRate(task);
			this.isOver = gPlanner.isOver(task);
			try
			{
				// getIndex can throw when the task belongs to a deleted context. The index then
				// becomes an empty string.
				this.index = new Integer(task.getIndex()).toString();
			} catch (Exception e)
			{
				this.index = "";
				logger.error("Error from getIndex() of a delete context " + e);
			}

			/**
			 * Get parent id
			 */
			Task parentTask = task.getParent();
			if (parentTask != null)
				this.parentId = parentTask.getId();
		} else
		{
			// With a null task only id and name get placeholders. The task, childrenList and dates
			// stay null, so hasChildren is false and isValid fails.
			this.id = "unknow_id";
			this.name = "unknow_task";
		}
	}

	@Override
	public boolean isCritical()
	{
		return this.isCritical;
	}

	@Override
	public String getId()
	{
		return this.id;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public DateTime getStartDate()
	{
		return this.start;
	}

	@Override
	public DateTime getEndDate()
	{
		return this.end;
	}

	@Override
	public void terminate()
	{
		logger.info("Terminate WbsGTask with id: " + this.hashCode());
		name = null;
		status = null;
		if (childrenList != null)
			childrenList.clear();
		childrenList = null;
		parentWbsGTask = null;
		start = null;
		end = null;
		index = null;
	}

	@Override
	public boolean hasChildren()
	{
		if (childrenList != null)
		{
			if (childrenList.size() > 0)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public String getHierarchyIndex()
	{
		return this.index;
	}

	@Override
	public double getProgressPercentage()
	{
		return this.progressPercentage;
	}

	@Override
	public double getRealizedPercentage()
	{
		return this.realizedPercentage;
	}

	@Override
	public boolean isOver()
	{
		return isOver;
	}

	/**
	 * Init the start and the end
	 */
	private void initDates(Task task, WbsGPlanner gPlanner)
	{
		TaskAllocation ta = gPlanner.getTaskAllocation(task);
		if (ta != null)
		{

			// An achieved task is drawn as a zero-length mark at the start of the planner's
			// results interval. If that interval is null, both dates stay null.
			if (status.equals(AllocationStatus.ACHIEVED))
			{
				Interval interval = gPlanner.getInterval();

				if (interval != null)
				{
					start = new DateTime(interval.getStartMillis());
					end = start;
				}

			} else
			{
				start = ta.getStartDate();
				end = ta.getEndDate();
			}
		} else
		{
			manageNullTaskallocation(task);
		}
	}

	/**
	 * Some tasks doesn't have task allocations, we have to manage it
	 */
	private void manageNullTaskallocation(Task task)
	{
		if (task instanceof Milestone)
		{
			// Tasks without an allocation are placed at today's midnight in the default zone.
			// Milestones get zero length, and other tasks span one day, from 00:00 to 00:00 the
			// next day.
			DateMidnight now = new DateMidnight();
			DateMidnight dm = new DateMidnight(now.getYear(),
					now.getMonthOfYear(), now.getDayOfMonth());
			start = dm.toDateTime();
			end = start;
		} else
		{
			DateMidnight now = new DateMidnight();
			DateMidnight dm = new DateMidnight(now.getYear(),
					now.getMonthOfYear(), now.getDayOfMonth());
			start = dm.toDateTime();
			end = start.plusDays(1);
		}
	}

	@Override
	public int getPosition()
	{

		int i;
		Task pt = getParentTask();
		if (pt != null)
		{
			if (id != null)
			{
				// The task is looked up by id among the model children of its parent, and that
				// slot is returned. With no parent or no match, the count of this task's own
				// children is returned.
				List list = pt.getChildren();
				if (list != null)
				{
					for (i = 0; i < list.size(); i++)
					{
						if (list.toArray()[i] != null)
						{
							Task t = (Task) (list.toArray()[i]);
							if (t.getId().equals(id))
								return i;
						}
					}
				}
			}
		}
		return childrenList.size();
	}

	@Override
	public List<IWbsGTask> getChildren()
	{
		return this.childrenList;
	}

	@Override
	public String getParentId()
	{
		return this.parentId;
	}

	@Override
	public IWbsGTask getLastParentChild()
	{
		// This descends to the deepest last descendant. If that leaf is a milestone or a single
		// task, its parent is returned instead.
		IWbsGTask lastElement = getLastChildren(getChildren());

		if (lastElement instanceof IWbsGMilestone
				|| lastElement instanceof IWbsGSingleTask)
		{
			lastElement = lastElement.getParent();
		}
		return lastElement;
	}

	@Override
	public IWbsGTask getLastChildren(List<IWbsGTask> listIWbsGTask)
	{
		// The list must be non-empty, because an empty list makes get(size - 1) throw.
		IWbsGTask wbsGTask = listIWbsGTask.get(listIWbsGTask.size() - 1);
		if (wbsGTask.hasChildren())
		{
			return getLastChildren(wbsGTask.getChildren());
		} else
		{
			return wbsGTask;
		}
	}

	@Override
	public boolean hasSuccessorLink()
	{
		if (isValid())
		{
			Set<?> list = task.getSuccessors();
			if (list != null)
			{
				if (list.size() > 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String getDescription()
	{
		if (isValid())
		{
			return task.getDescription();
		}
		return null;
	}

	@Override
	public String getGStatus()
	{
		return findState();
	}

	/**
	 * To get the string GENERAL state which correspond to the task.getStaus()
	 * 
	 * @return String
	 */
	private String findState()
	{
		if (status != null)
		{
			switch (status)
			{
			case ACHIEVED:
				return General.GANTT_MODEL_STATE_ISOVER;
			case COMPLETE:
				return General.GANTT_MODEL_STATE_DEFAULT;
			case INCOMPLETE:
				return General.GANTT_MODEL_STATE_PARTIAL;
			case BROKEN_LACK_RESOURCES:
				return General.GANTT_MODEL_STATE_NOSTART_NO_RESOURCE;
			case BROKEN_UNCOMPLETE_PREDECESSOR:
				return General.GANTT_MODEL_STATE_NOSTART_LINK_CONSTRAINT;
			case NO_REQUIREMENTS:
				return General.GANTT_MODEL_STATE_NO_REQUIREMENT;
			case ERROR:
				return General.GANTT_MODEL_STATE_ERROR;
			default:
				break;
			}
		}
		// A null status, or any status not listed above, maps to the NULL state.
		return General.GANTT_MODEL_STATE_NULL;
	}

	@Override
	public boolean isValidated()
	{
		return task.isValidated();
	}

	@Override
	public int getValidationLevel()
	{
		if (task instanceof LeafTask)
		{
			return ((LeafTask) task).getValidationLevel();
		}
		// Only leaf tasks carry a validation level; every other task reports -1.
		return -1;
	}

	@Override
	public boolean isGroup()
	{
		// Everything that is not a SingleTask or Milestone, including a null task, counts as a
		// group.
		if (task instanceof SingleTask || task instanceof Milestone)
		{
			return false;
		}
		return true;
	}

	@Override
	public Context getContext()
	{
		if (isValid())
		{
			return task.getContext();
		}
		return null;
	}

	@Override
	public Task getTask()
	{
		return this.task;
	}

	@Override
	public boolean isMilestone()
	{
		return false;
	}

	@Override
	public void delete() throws ModelException
	{
		logger.info("delete WbsGTask with id: " + this.hashCode());

		if (task != null)
		{
			// Delete the task in the model and notify
			Context context = task.getContext();
			task.delete();
			fireDelete(task, context);
		}

		// Clear the references of the gTask
		name = null;
		status = null;
		if (childrenList != null)
			childrenList.clear();
		childrenList = null;
		parentWbsGTask = null;
		start = null;
		end = null;
		index = null;
	}

	/**
	 * To fire the deletion of an element
	 * 
	 * @param task
	 *            : the model element deleted
	 * @param context
	 *            : the context
	 */
	private void fireDelete(Task task, Context context)
	{
		if (task != null)
		{
			EventDispatcher.getInstance().fireGlobalEvent(
					new DeletionEvent("", context, task));
		}
	}

	/**
	 * To fire the update of an element, an attribute, the old value and the new
	 * value
	 * 
	 * @param task
	 *            : the model element
	 * @param attribute
	 *            : the attribute updated
	 * @param oldValue
	 *            : the old value
	 * @param newValue
	 *            : the new value
	 */
	protected void fireUpdate(Task task, String attribute, Object oldValue,
			Object newValue)
	{
		if (task != null)
		{
			EventDispatcher.getInstance().fireGlobalEvent(
					new PropertyUpdateEvent("", task.getContext(), task,
							attribute, oldValue, newValue));
		}
	}

	@Override
	public void addChild(int position, IWbsGTask child) throws ModelException
	{
		if (isValid())
		{
			if (child != null)
			{
				// In model change the parent of the task
				IWbsGTask pt = child.getParent();
				// The model is updated first, then the old parent's UI list, then this task's UI
				// list at the same position. Both the old and the new parent fire an update with
				// an empty attribute.
				task.addChild(position, child.getTask());
				pt.getChildren().remove(child);
				// In ui change the parent of the task
				childrenList.add(position, child);
				if (child instanceof WbsGTask)
				{
					((WbsGTask) child).parentWbsGTask = this;
					((WbsGTask) child).parentId = id;
				}
				// fire changes
				fireUpdate(pt.getTask(), "", null, null);
				fireUpdate(task, "", null, null);
			}
		}
	}

	@Override
	public IWbsGTask getParent()
	{
		return parentWbsGTask;
	}

	@Override
	public void setName(String s)
	{
		if (task != null)
		{
			try
			{
				// The model is renamed, then the name field. A
				// ModelException is logged without firing an update.
				task.setName(s);
				this.name = s;
				this.fireUpdate(task, "name", null, s);
			} catch (ModelException e)
			{
				logger.error("Error" + e.getMessage());
			}

		}
	}
}
