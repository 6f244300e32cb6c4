package com.teldenex.rcp.simulations.model.jvm.calendar;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarIndexer;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.calendar.AbstractCalendarValidator;
import com.teldenex.rcp.simulations.model.validators.calendar.CalendarValidator;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.ScheduleFolder;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * Wraps a facade schedule; the facade tree is the only record of structure. Calendars are leaves:
 * only folders take children. Each structural change ends with CalendarIndexer.refresh.
 */
public abstract class JAbstractCalendar extends JDeletableEntity implements AbstractCalendar {

	/** Names of the three fixed folders under the calendar root (see JFacade.getFacadeCalendarRoot). */
	static final String TASK_FOLDER = "MyTaskCalendars-mtcf0001"; //$NON-NLS-1$
	static final String RESOURCE_FOLDER = "MyResourceCalendars-mrcf0002"; //$NON-NLS-1$
	static final String SHARED_FOLDER = "MySharedCalendars-mscf0003"; //$NON-NLS-1$

	public JAbstractCalendar(AbstractSchedule schedule) throws ModelException {
		super(schedule);
		setId(schedule.getId());
	}

	/**
	 * @return true if the facade schedule is the fixed folder of that name right under the root
	 */
	static boolean isFixedFolder(AbstractSchedule schedule, String name) {
		return schedule instanceof ScheduleFolder && name.equals(schedule.getName())
				&& schedule.getParent() != null && JFacade.isFacadeCalendarRoot(schedule.getParent());
	}

	/**
	 * @return true if this schedule stands below (or is) the fixed folder of that name
	 */
	boolean isUnder(String folderName) {
		for (AbstractSchedule schedule = getInnerObject(); schedule != null; schedule = schedule.getParent()) {
			if (isFixedFolder(schedule, folderName))
				return true;
		}
		return false;
	}

	@Override
	public Context getContext() {
		return getAdapterPattern().getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate<>(Context.class), getInnerObject().getContext());
	}

	@Override
	public String getName() {
		return getInnerObject().getName();
	}

	@Override
	public void setName(String name) throws ModelException {
		ValidationResult vr = getValidator().validateName(name);
		if (!vr.isValid())
			throw new ModelException(vr.getErrorMessage());
		try {
			getInnerObject().setName(name);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * @return the validator of this kind of calendar
	 */
	protected AbstractCalendarValidator getValidator() {
		return CalendarValidator.getInstance();
	}

	@Override
	public AbstractCalendar getParent() {
		return JFactory.createAbstractCalendar(getInnerObject().getParent());
	}

	@Override
	public void setParent(AbstractCalendar parent) throws ModelException {
		if (parent == null)
			parent = JFactory.createAbstractCalendar(JFacade.getFacadeCalendarRoot(getInnerObject().getContext()));
		if (parent != null && !parent.equals(getParent()))
			parent.addChild(this);
	}

	@Override
	public List<AbstractCalendar> getChildren() {
		return JFactory.createAbstractCalendars(getInnerObject().getChildren());
	}

	@Override
	public int indexOfChild(AbstractCalendar child) {
		AbstractSchedule facadeChild = JFacade.getFacadeAbstractSchedule(child);
		return facadeChild == null ? -1 : getInnerObject().getChildren().indexOf(facadeChild);
	}

	@Override
	public boolean isAncestorOf(AbstractCalendar node) {
		AbstractSchedule facadeNode = JFacade.getFacadeAbstractSchedule(node);
		return facadeNode != null && getInnerObject().isAncestorOf(facadeNode);
	}

	/**
	 * Moves the child under this folder, at the end when index is negative. Calendars take no
	 * children and the calendar root is never moved.
	 */
	private void insert(int index, AbstractCalendar child) throws ModelException {
		AbstractSchedule schedule = JFacade.getFacadeAbstractSchedule(child);
		if (!(getInnerObject() instanceof ScheduleFolder) || schedule == null || JFacade.isFacadeCalendarRoot(schedule))
			return;
		try {
			AbstractSchedule parent = schedule.getParent();
			if (parent != null)
				parent.removeChild(schedule);
			if (index < 0)
				getInnerObject().addChild(schedule);
			else
				getInnerObject().insertChildAt(schedule, Math.min(index, getInnerObject().getChildren().size()));
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		} finally {
			CalendarIndexer.refresh(this);
		}
	}

	@Override
	public void addChild(AbstractCalendar node) throws ModelException {
		insert(-1, node);
	}

	@Override
	public void addChild(int index, AbstractCalendar node) throws ModelException {
		// Moving a child down within this folder shifts the later positions by one.
		int oldIndex = indexOfChild(node);
		insert(Math.max(oldIndex >= 0 && oldIndex < index ? index - 1 : index, 0), node);
	}

	@Override
	public void addChildren(List<AbstractCalendar> nodes) throws ModelException {
		if (nodes == null)
			return;
		for (AbstractCalendar node : nodes)
			insert(-1, node);
	}

	@Override
	public void addChildren(int index, List<AbstractCalendar> nodes) throws ModelException {
		if (nodes == null)
			return;
		int currentIndex = Math.max(index, 0);
		for (AbstractCalendar node : nodes) {
			// Moving a child down within this folder shifts the later positions by one.
			int oldIndex = indexOfChild(node);
			if (oldIndex >= 0 && oldIndex < currentIndex)
				currentIndex--;
			insert(currentIndex++, node);
		}
	}

	/**
	 * A removed child goes back under the calendar root of its context, never left without a parent.
	 */
	@Override
	public void removeChild(AbstractCalendar node) throws ModelException {
		AbstractSchedule schedule = JFacade.getFacadeAbstractSchedule(node);
		if (schedule == null)
			return;
		try {
			getInnerObject().removeChild(schedule);
			ScheduleFolder root = JFacade.getFacadeCalendarRoot(getInnerObject().getContext());
			if (root != null && root != getInnerObject())
				root.addChild(schedule);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		} finally {
			CalendarIndexer.refresh(this);
		}
	}

	/**
	 * The clone is made by the facade and put beside this calendar, under the same parent.
	 */
	@Override
	public AbstractCalendar createClone() throws ModelException {
		try {
			AbstractSchedule clone = getInnerObject().createClone();
			AbstractSchedule parent = getInnerObject().getParent();
			if (parent != null)
				parent.addChild(clone);
			AbstractCalendar calendar = JFactory.createAbstractCalendar(clone);
			CalendarIndexer.refresh(this);
			return calendar;
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public AbstractCalendar copyTo(AbstractCalendar target) throws ModelException {
		AbstractCalendar clone = createClone();
		if (clone != null && target != null)
			target.addChild(clone);
		return clone;
	}

	@Override
	public void delete() throws ModelException {
		ValidationResult vr = getValidator().validateForDelete(this);
		if (!vr.isValid())
			throw new ModelException(vr.getErrorMessage());
		CalendarIndexer.refresh(this);
		try {
			getInnerObject().delete();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public int getIndex() {
		return CalendarIndexer.indexOf(this);
	}

	@Override
	public AbstractSchedule getInnerObject() {
		return (AbstractSchedule) getFacadeObject();
	}
}
