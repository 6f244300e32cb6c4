/*
 * Parses start and end date text for a progress session through the context's date converter and
 * stores it on the inherited session object.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class ProgressSessionTag extends com.teldenex.services.core.data.xml.tag.v3_0.description.ProgressSessionTag {

	public ProgressSessionTag() {
		super();
	}

	public ProgressSessionTag(ModelObject mo) {
		super(mo);
	}

	public void setStartDate(String value) {
		// Without a session the date is dropped. A CoreException is reported to the digester
		// context, while a ValidationException is swallowed without being reported.
		if (session == null) {
			return;
		}
		try {
			session.setStartDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
		catch (ValidationException e) {
			// a date rejected by validation is ignored
		}
	}

	public void setEndDate(String value) {
		if (session == null) {
			return;
		}
		try {
			session.setEndDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
		catch (ValidationException e) {
			// a date rejected by validation is ignored
		}
	}
}
