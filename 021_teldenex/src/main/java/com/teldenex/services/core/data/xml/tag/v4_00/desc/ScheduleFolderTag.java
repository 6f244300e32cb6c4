package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/*
 * Business Object representation facility for the data layer
 */
public class ScheduleFolderTag extends AbstractScheduleTag {

	/**
	 * The cast throws ClassCastException if mo is not a ScheduleFolder, so the folder is never
	 * registered with objectCreated in that case.
	 */
	private final ScheduleFolder folder;

	public ScheduleFolderTag(final ModelObject mo) {
		super();
		DigesterContext.getInstance().beginSchedule();
		this.folder = (ScheduleFolder) mo;
		DigesterContext.getInstance().objectCreated(this.folder);
	}

	@Override
	public AbstractSchedule getSchedule() {
		return this.folder;
	}

	public void addSchedule(final AbstractScheduleTag tag) {
		// A child tag that carries no schedule is skipped. A CoreException or a rejected child is
		// reported to the digester context rather than thrown, so reading goes on.
		if (this.folder == null || tag.getSchedule() == null) {
			return;
		}
		try {
			this.folder.addChildren(tag.getSchedule());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
