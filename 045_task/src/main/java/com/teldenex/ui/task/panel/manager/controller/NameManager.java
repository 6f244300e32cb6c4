/*
 * Supplies the editing support and the label provider for a task viewer's name column. Renaming
 * goes through a name editor that allows editing only where rights permit. A listener turns each
 * name change that isSame does not reject into a global property update event. The label provider
 * builds a multi-line tooltip showing duration, remaining load and recurrence details in the
 * preferred time unit, and overlays a resource-stability marker on the row icon. Both factory
 * methods show any exception in a dialog and then return null.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.decorators.ValidationImageFactory;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.NameEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedEvent;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.PropertyUpdatedListener;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.util.ItemLabelProvider;
import com.teldenex.ui.task.panel.manager.model.DurationUnit;
import com.teldenex.ui.task.panel.manager.res.DurationResources;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Image;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class NameManager extends AbstractColumnManager
{
	public NameManager(ColumnViewer columnViewer)
	{
		super(columnViewer);
	}

	@Override
	protected EditingSupport createEditingSupport(ColumnViewer columnViewer)
	{
		try
		{
			// The constructor declares reflection exceptions for the "name" property; those, like
			// any other exception here, end in the catch below.
			NameEditingSupport es = new CustomTMNameEditingSupport(columnViewer, Task.class, "name");
			es.addPropertyUpdatedListener(new PropertyUpdatedListener() {

				@Override
				public void propertyUpdated(PropertyUpdatedEvent event)
				{
					// Events whose new value isSame as the old one are dropped, so confirming an
					// unchanged name broadcasts nothing.
					if (!isSame(event.getNewValue(), event.getOldValue()))
					{
						Task task = (Task) event.getSource();
						// Old and new values are passed as null, so global listeners learn only
						// the task, its context and the property name.
						EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task.getContext(), task, "name", null, null));
					}
				}
			});
			return es;
		}
		catch (Exception e)
		{
			ExceptionHandler.showDialog(e);
			return null;
		}
	}

	@Override
	protected ColumnLabelProvider createLabelProvider()
	{
		try
		{
			return new ItemLabelProvider(Task.class, "name") {

				@Override
				public String getToolTipText(Object element)
				{
					if (element instanceof Task)
					{
						Task task = (Task) element;
						StringBuffer sb = new StringBuffer(task.getName());
						// Hours are the default; only a DAY preference switches to days, and any
						// other preferred unit still converts to hours.
						DurationUnit timeUnit = DurationUnit.HOUR;
						TimeUnit preferedTimeUnit = CommonsActivator.getTimeUnitPreference();
						if (preferedTimeUnit.equals(TimeUnit.DAY))
						{
							timeUnit = DurationUnit.DAY;
						}

						if (task instanceof SingleTask)
						{
							SingleTask single = (SingleTask) task;
							Duration duration = single.getDuration();
							// The duration line appears only for single tasks whose duration is
							// set; every other case skips it.
							if (duration != null)
							{
								sb.append('\n');
								sb.append(DurationResources.DURATION_STD + " (" + CommonsActivator.getTimeUnitLabel() + ")");
								sb.append(" = ");
								sb.append(LocaleHelper.formatDouble(DurationUnit.convertToUnit(duration, timeUnit), 1));
							}
						}
						// Milestones get no load line; for other tasks a null remaining load
						// prints " - " instead of a number.
						if (!(task instanceof Milestone))
						{
							sb.append('\n');
							sb.append(com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_LOAD + " (" + CommonsActivator.getTimeUnitLabel() + ")");
							sb.append(" = ");
							String value = " - ";
							Duration load = task.getTotalRemainingLoad();
							if (load != null)
							{
								value = LocaleHelper.formatDouble(DurationUnit.convertToUnit(load, timeUnit), 1);
							}
							sb.append(value);
						}
						if (task instanceof RecurrentTask)
						{
							RecurrentTask recurrentTask = (RecurrentTask) task;
							DateTime notEndAfter = recurrentTask.getConstraintDate(DateConstraint.NOT_END_AFTER);
							if (notEndAfter != null)
							{
								// The not-end-after date is displayed one day earlier, so a
								// constraint on the 11th shows as the 10th; a null date stays null
								// and is still passed to formatDate.
								notEndAfter = notEndAfter.minusDays(1);
							}
							sb.append('\n');
							sb.append(Messages.NameManager_period);
							sb.append(" = ");
							sb.append(recurrentTask.getPeriod().getCount());
							sb.append(' ');
							sb.append(recurrentTask.getPeriod().getUnit().getName());
							sb.append('\n');
							sb.append(Messages.NameManager_end_date);
							sb.append(" = ");
							sb.append(LocaleHelper.formatDate(notEndAfter));
						}
						return sb.toString();
					}
					// Elements that are not tasks get an empty tooltip.
					return new String();
				}

				@Override
				public Image getImage(Object element)
				{
					// The base image comes from ItemLabelProvider and is only ever overlaid, never
					// replaced.
					return decorateImage(super.getImage(element), element);
				}

				public Image decorateImage(Image image, Object element)
				{
					if (element instanceof Task)
					{
						Task task = (Task) element;
						// Deleted tasks always keep the plain image.
						if (!task.isDeleted())
						{
							boolean stability = task.isResourceStability();
							// The stability marker goes only on stable folders, project tasks and
							// groups, and the no-stability marker only on unstable single tasks;
							// every other combination returns the base image unchanged.
							if (stability && (task instanceof ProjectFolder || task instanceof ProjectTask || task instanceof TaskGroup))
							{
								return ValidationImageFactory.getInstance().getImage(image, TIcon.STABILITY_RESOURCE.image());
							}
							if (!stability && task instanceof SingleTask)
							{
								return ValidationImageFactory.getInstance().getImage(image, TIcon.NO_STABILITY_RESOURCE.image());
							}
						}
					}
					return image;
				}
			};
		}
		catch (Exception e)
		{
			ExceptionHandler.showDialog(e);
			return null;
		}
	}
	
	
	
	/**
	 * Narrows the inherited editability so the rename right is also checked for each task.
	 */
	private class CustomTMNameEditingSupport extends NameEditingSupport {

		public CustomTMNameEditingSupport(ColumnViewer columnViewer, Class<?> clazz, String propertyName) throws SecurityException, NoSuchMethodException
		{
			super(columnViewer, clazz, propertyName);
		}

		@Override
		protected boolean canEdit(Object object)
		{
			if (object instanceof Task) {
				Task task = (Task) object;
				// The rename right is checked first, so the inherited check runs only when
				// renaming is allowed; objects that are not tasks are never editable.
				return RightsManager.isRenameTaskAllowed(task)
						&& super.canEdit(object);
			}
			return false;
		}
	}
}
