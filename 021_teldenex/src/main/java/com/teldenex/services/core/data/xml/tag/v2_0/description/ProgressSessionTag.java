/*
 * Wraps a ProgressSession while a document is read. The session is either created fresh through
 * DomainFactory or handed in as an existing ModelObject. The setters fill in its name and end
 * date, and addTaskProgress attaches the progress held by each parsed SingleTaskProgressTag.
 * Errors are passed to DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class ProgressSessionTag extends XMLTag {

	/**
	 * Stays null if DomainFactory fails, and each method below then returns without doing
	 * anything.
	 */
	protected ProgressSession session = null;

	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------

	public ProgressSessionTag() {
		super();
		try {
			// Unlike the ModelObject constructor, this path does not call objectCreated.
			this.session = DomainFactory.createProgressSession();
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public ProgressSessionTag(ModelObject mo) {
		super();
		// The cast throws ClassCastException if mo is not a ProgressSession.
		this.session = (ProgressSession) mo;
		DigesterContext.getInstance().objectCreated(mo);
	}

	// -----------------------------------------------------------------------
	// Methods
	// -----------------------------------------------------------------------

	public void setName(String value) {
		if (session == null)
			return;
		try {
			session.setName(value);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setDate(String date) {
		if (session == null)
			return;
		try {
			// The date text is parsed by the shared date converter and stored as the session's end
			// date.
			session.setEndDate(DigesterContext.getDataConverter()
					.getDateConverter().backTo(date));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (ValidationException e) {
			// validation errors are ignored here
		}
	}

	public void addTaskProgress(SingleTaskProgressTag tag) {		
		if (session == null) return;
		// A task progress whose own creation failed carries null, so it is skipped instead of
		// being added.
		if (tag.getProgress() == null) return;
		try {
			session.addTaskProgressions(tag.getProgress());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public ProgressSession getSession() {
		return this.session;
	}
}
