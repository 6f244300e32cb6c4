/*
 * Adapts a core Task to the ITask and ModelTask interfaces used outside the core layer. Reads
 * forward to the wrapped task. Parents and children are wrapped again through BizFactory.TASK on
 * every call, and incoming and outgoing links come back as new HashSets. Writes also forward to
 * the core task. Task arguments are unwrapped by casting them back to BizTask, so only tasks built
 * by this layer can be passed in.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.reference.Reference;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * . Decorator of {@link Task}
 * 
 */
public class BizTask<E extends Task> implements ITask, ModelTask, Decorator<E> {
	/**
	 * The decorated task, shared by all delegating methods; it is cleared by flush, after which
	 * none of them can be used.
	 */
	protected E task;

	/**
	 * . Constructor
	 * 
	 * @param task
	 *            The decorated task
	 */
	public BizTask(E task) {
		super();
		this.task = task;
	}

	@Override
	public String getName() {
		return task.getName();
	}

	@Override
	public String getSource() {
		return task.getSource();
	}

	@Override
	public List<ITask> getChildren() {
		// Each child gets a new wrapper chosen by BizFactory.TASK. The result is a fresh
		// ArrayList, so adding to it or removing from it does not change the task's own children.
		List<Task> children = task.getChildren();
		List<ITask> list = new ArrayList<ITask>(children.size());
		for (Task child : children) {
			list.add(BizFactory.TASK.create(child));
		}
		return list;
	}

	@Override
	public ITask getParent() {
		// A root task has no parent, so null is returned instead of being handed to the factory.
		if (task.getParent() == null) {
			return null;
		}
		return BizFactory.TASK.create(task.getParent());
	}

	@Override
	public ModelTask getTaskParent() {
		if (task.getParent() == null) {
			return null;
		}
		return BizFactory.TASK.create(task.getParent());
	}

	@Override
	public List<ModelTask> getTaskChildren() {
		// The same conversion as getChildren, typed as ModelTask for the model interface.
		List<Task> children = task.getChildren();
		List<ModelTask> list = new ArrayList<ModelTask>(children.size());
		for (Task child : children) {
			list.add(BizFactory.TASK.create(child));
		}
		return list;
	}

	@Override
	public void flush() {
		task = null;
	}

	@Override
	public E getDecorated() {
		return task;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BizTask)) {
			return false;
		}
		BizTask<?> o = (BizTask<?>) obj;
		return task.equals(o.task);
	}

	@Override
	public int hashCode() {
		return task.hashCode();
	}

	@Override
	public DateTime getEarliestStartDate() {
		return task.getEarliestStartDate();
	}

	@Override
	public DateTime getLatestEndDate() {
		return task.getLastestEndDate();
	}

	@Override
	public String getId() {
		return task.getId();
	}

	@Override
	public DateMidnight getTargetEndDate() {
		return task.getTargetEndDate();
	}

	@Override
	public Set<ModelLink> getInLinks() {
		// The task's destination links are its incoming links. A new set is returned, so changing
		// it does not add or remove links on the task.
		return new HashSet<ModelLink>(task.getDestLinks());
	}

	@Override
	public Set<ModelLink> getOutLinks() {
		// The task's source links are its outgoing links, copied into a new set.
		return new HashSet<ModelLink>(task.getSourceLinks());
	}

	/**
	 * Only ValidationException is declared, so a CoreException is rethrown unchecked here and in
	 * the setters below.
	 */
	@Override
	public void setEarliestStartDate(DateTime earliestStartDate)
			throws ValidationException {
		try {
			task.setEarliestStartDate(earliestStartDate);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setLatestEndDate(DateTime dateTime) throws ValidationException {
		try {
			task.setLatestEndDate(dateTime);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void addTaskConstraintLink(TaskLink type, Duration l, float lag,
			ITask bizTask) throws ValidationException {
		try {
			// The target must be a BizTask, because it is cast to reach the core task; any other
			// ITask implementation throws ClassCastException.
			task.addTaskConstraintLink(type, l, lag,
					((BizTask)bizTask).getDecorated() );
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void addModelLink(TaskLink type, Duration l, float lag,
			ModelTask bizTask) throws ValidationException {
		try {
			// Both link entry points end in the core task's addTaskConstraintLink, with the same
			// unwrapping rule.
			task.addTaskConstraintLink(type, l, lag,
					((BizTask<?>) bizTask).getDecorated());
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setName(String value) {
		try {
			task.setName(value);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setDescription(String string) {
		try {
			task.setDescription(string);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setReference(Reference reference) {
		try {
			// Only the reference's source is copied onto the task.
			task.setSource(reference.getSource());
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void addModelChildren(ITask... modelTask)
			throws ValidationException {
		// Both overloads funnel into addChildren, which takes Object[] so that one loop serves
		// ITask and ModelTask arrays.
		addChildren(modelTask);
	}

	@Override
	public void addModelChildren(ModelTask... modelTask)
			throws ValidationException {
		addChildren(modelTask);
	}

	private void addChildren(Object[] modelTask) throws ValidationException {
		// Every element is unwrapped before anything is added. A non-BizTask element therefore
		// fails with ClassCastException before the task changes, and an empty array passes an
		// empty Task[] on.
		Task[] t = new Task[modelTask.length];
		for (int i = 0; i < modelTask.length; i++) {
			t[i] = ((BizTask<?>) modelTask[i]).getDecorated();
		}
		try {
			task.addChildren(t);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public String getClassAbbreviation() {
		// The lookup uses the runtime class of the decorated task, so each Task subclass can get
		// its own abbreviation from MetaDataCache.
		return MetaDataCache.getInstance().getClassAbbreviation(
				task.getClass());
	}

	@Override
	public void addModelSchedule(ModelSchedule schedule) {
		try {
			// The schedule must be a StandardWeeklySchedule; any other ModelSchedule
			// implementation throws ClassCastException.
			task.addSchedules((StandardWeeklySchedule) schedule);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

}
