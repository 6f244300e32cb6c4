/*
 * Builds one progress session from XML. The constructor creates the session through DomainFactory.
 * If that fails, the exception is recorded in the XML context and the session stays null, after
 * which both public methods return at once. setEndDate stores the day after the parsed date.
 * addAchievedWork either moves the current real user's progress for the task from the context's
 * last session into this session, or creates a new progress linked to the task. It then adds the
 * tag's quantity and duration update. Errors are collected in XMLAchievementContext instead of
 * being thrown.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.progress;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLAchievementContext;
import com.teldenex.services.core.data.xml.schema.XMLAchievementOptions;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.user.CurrentUser;

import org.joda.time.DateMidnight;

public class TaskAchievementTag {
	
	private ProgressSession session = null;
	
	public TaskAchievementTag() {
	    try {
			session = DomainFactory.createProgressSession();
		} catch (CoreException ce) {
			XMLAchievementContext.getXMLContext().addException(ce);
		}
	}
	
	public void setEndDate(String value) {
		if(session==null)
			return;
		try {
			// The stored end is the parsed day plus one, so an XML end date of a given day makes
			// the session end at the midnight that starts the following day.
			session.setEndDate(XMLAchievementContext.getXMLContext().getDateConvertor().backTo(value).plusDays(1));
		} catch(CoreException ce) {
			XMLAchievementContext.getXMLContext().addException(ce);
		} catch (ValidationException e) {
			XMLAchievementContext.getXMLContext().addException(e);
		}
	}
	
	public void addAchievedWork(AchievedWorkTag tag) {
		if(session==null)
			return;
		XMLAchievementOptions options = XMLAchievementContext.getXMLContext().getOptions();
		Context context = options.getContext();
		// Entries with no resolved task, or with a quantity of zero or less, are skipped silently.
		if(tag.getTask()!=null 
				&& tag.getQuantity()>0) {
			SingleTaskProgress progress = null;
			try {
				ProgressSession lastSession = context.getLastProgressSession();
				TaskProgress lastProgress = (lastSession==null)?null:tag.getTask().getTaskProgress(lastSession, CurrentUser.getCurrentUser().getRealUser());
				if(lastSession!=null && lastProgress!=null) {
					// The existing progress is cloned, and the clone is removed from the last
					// session and has its session link cleared before it joins this session.
					progress = CloneFactory.clone(tag.getTask().getTaskProgress(lastSession, CurrentUser.getCurrentUser().getRealUser()));
					lastSession.removeProgression(progress);
					progress.setSession(null);
				} else {
					// With no last session or no earlier progress, a new progress starts from the
					// domain defaults and is registered on the task.
					progress = DomainFactory.createSingleTaskProgress();
					progress.setTask(tag.getTask());
					tag.getTask().addProgression(progress);
				}
				session.addTaskProgressions(progress);
				// The amounts are added to the progress's current values, so carried-over progress
				// accumulates the new work.
				progress.setAccomplished(progress.getAccomplished().plus(tag.getQuantity()));
				progress.setDelta(progress.getDelta().plus(tag.getDurationUpdate()));
			} catch (CoreException ce) {
				XMLAchievementContext.getXMLContext().addException(ce);
			} catch (ValidationException ve) {
				XMLAchievementContext.getXMLContext().addException(ve);
			}
		}
	}

	ProgressSession getSession() {
		return session;
	}

}
