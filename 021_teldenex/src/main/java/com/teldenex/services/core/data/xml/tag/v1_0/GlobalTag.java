package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_1.StandardWeeklyScheduleTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Interval;

/**
 * Reads the global-options element. Templates read under it are detached from any context, and
 * weekly schedules read under it are deleted.
 */
public class GlobalTag extends XMLTag {

	/** Global object */
	private Global global;
	/** Forced schedule */
	private StandardWeeklySchedule schedule;

	/**
	 * Default constructor used to read a global XMLTag.
	 */
	public GlobalTag() {
		// Reading works on the Global singleton.
		global = Global.getInstance();
	}

	/**
	 * Constructor used to create a global XMLTag from a global object.
	 * 
	 * @param glob
	 *            global object
	 */
	public GlobalTag(Global glob) {
		setTagName("global-options");
	}

	/**
	 * just the detach it from the context
	 * 
	 * @see com.teldenex.services.core.data.xml.tag.v1_0.ContextTag#addTask(TaskTag)
	 */
	public void addTask(TaskTag tag) {
		try {
			// A null context detaches the template. A failure is reported and reading continues.
			tag.getInnerTask().setContext(null);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting null context to [").append(tag.getInnerTask())
							.append("]").toString(), e);
		}
	}

	/**
	 * just the detach it from the context
	 * 
	 * @see com.teldenex.services.core.data.xml.tag.v1_0.ContextTag#addProject(ProjectTag)
	 */
	public void addProject(ProjectTag tag) {
		try {
			tag.getInnerTask().setContext(null);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding project template [").append(tag.getInnerTask())
							.append("]").toString(), e);
		}
	}

	/**
	 * Add a project folder to this reading XMLTag.
	 * <p>
	 * The created folder is Detached ( context == null ).
	 * </p>
	 * 
	 * @param tag
	 *            project folder XMLTag
	 */
	public void addProjectFolder(ProjectFolderTag tag) {
		try {
			tag.getInnerTask().setContext(null);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting null context to [").append(tag.getInnerTask())
							.append("]").toString(), e);
		}
	}

	/**
	 * Add a capacity curve to this reading XMLTag.
	 * <p>
	 * Its intervals become the unavailabilities of the forced schedule, if
	 * there is one.
	 * </p>
	 * 
	 * @param cct
	 *            capacity curve XMLTag
	 */
	public void addCapacityCurve(CapacityCurveTag cct) {
		// Each interval maps to an empty label, and equal intervals collapse into one key.
		Map<Interval, String> map = new HashMap<Interval, String>();
		for (Interval itv : cct.getIntervals()) {
			map.put(itv, "");
		}
		// Without a forced schedule, the curve is read and discarded.
		if (schedule != null) {
			try {
				schedule.setUnavailabilities(map);
			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						new StringBuilder("Exception while ssetting unavaliabilities[").append(map)
								.append("] to schedule [").append(schedule).append("]").toString(), e);
			}
		}
	}

	public void setSchedulingEndDate(String date) {
		// nothing to do
	}

	/**
	 * Deletes the schedule read by a simple weekly schedule XMLTag.
	 * 
	 * @param tag
	 *            simple weekly schedule XMLTag
	 */
	public void addWeeklySchedule(SimpleWeeklyScheduleTag tag) {
		try {
			// A schedule read here is deleted rather than kept. A null schedule is skipped, and a
			// failed deletion is only logged.
			if (tag.getSchedule() != null)
				Deleter.delete(tag.getSchedule());
		} catch (CoreException e) {
			logger.error("X", e);
		}
	}

	/**
	 * Deletes the schedule read by a standard weekly schedule XMLTag.
	 * 
	 * @param tag
	 *            standard weekly schedule XMLTag
	 */
	public void addStandardWeeklySchedule(StandardWeeklyScheduleTag tag) {
		try {
			// Same rule as for simple weekly schedules: delete if present, log on failure.
			if (tag.getSchedule() != null)
				Deleter.delete(tag.getSchedule());
		} catch (CoreException e) {
			logger.error("X", e);
		}
	}
}
