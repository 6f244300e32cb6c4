/*
 * A folder node of the schedule tree whose allowed children, per its NodeDescriptor, are folders
 * and schedules. Both model entry points go through addChildren, so rule validation, storage,
 * parent link and context are handled as for any schedule child, and checked failures are rethrown
 * as RuntimeException.
 */
package com.teldenex.services.core.bo.schedule;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.schedule.ModelScheduleFolder;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.dao.factory.ScheduleFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleFolder;

@MDClass(abbreviation = "SchdlFldr")
@NodeDescriptor(children = { ScheduleFolder.class, Schedule.class })
public class ScheduleFolder
		extends AbstractSchedule
		implements ModelScheduleFolder
{
	public ScheduleFolder(final DAOScheduleFolder dao)
	{
		super( dao );

	}

	public ModelScheduleFolder addModelSchedulerFolderChild(final String name)
	{
		// The factory builds a new folder with the given name, which is then attached as the last
		// child and returned.
		final ScheduleFolder folder = ScheduleFactory.createScheduleFolder( name );
		try
		{
			addChildren( folder );
		}
		catch (final CoreException e)
		{
			throw new RuntimeException( e );
		}
		catch (final ValidationException e)
		{
			throw new RuntimeException( e );
		}
		return folder;
	}

	public void addModelChild(final ModelSchedule schedule)
	{
		try
		{
			// An argument that is not an AbstractSchedule fails this cast with ClassCastException.
			addChildren( (AbstractSchedule) schedule );
		}
		catch (final CoreException e)
		{
			throw new RuntimeException( e );
		}
		catch (final ValidationException e)
		{
			throw new RuntimeException( e );
		}
	}

}
