/*
 * Root tag of an achievement file. It captures the context from the XML achievement options when
 * it is constructed. addSession chains each parsed session onto the context: the session starts at
 * the end date of the context's last session, or at the context origin if there is no last
 * session, and is then added. addResourceAchievement writes a tag's quantity into the context's
 * valid resource achievement cluster for one day. Failures are recorded in XMLAchievementContext.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.progress;

import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.data.xml.schema.XMLAchievementContext;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class TeldeNexAchievementData extends RootTag {
	
	private final Context context;
	
	public TeldeNexAchievementData() {
		context = XMLAchievementContext.getXMLContext().getOptions().getContext();
	}
	
	public void addSession(TaskAchievementTag tat) {
		// The last session is read before the new one is added, so it is the previous session and
		// the new session starts where that one ended.
		ProgressSession lastSession = context.getLastProgressSession();
		ProgressSession session = tat.getSession();
		if (session == null) {
			return;
		}
		DateMidnight origin = (lastSession==null)?context.getOrigin():lastSession.getEndDate();
		try {
			session.setStartDate(origin);
			context.addProgressSessions(session);
		} catch(CoreException ce) {
			XMLAchievementContext.getXMLContext().addException(ce);
		} catch (ValidationException e) {
			XMLAchievementContext.getXMLContext().addException(e);
		}
	}

	public void addResourceAchievement(ResourceAchievementTag tag) {
		ResourceAchievementCluster cluster = context.getValidResourceAchievementCluster();
		// The same quantity fills both numeric slots, and the text is an empty string.
		ResourceAchievementData data = new ResourceAchievementData(tag.getQuantity(), tag.getQuantity(), "");
		// The interval runs from the tag's day to the next midnight, covering exactly one day.
		Interval interval = new Interval(tag.getDay(), tag.getDay().plusDays(1));
		try {
			cluster.setData(tag.getResource(), tag.getTask(), interval, data, true);
		} catch (CoreException ce) {
			XMLAchievementContext.getXMLContext().addException(ce);
		}
	}

}
