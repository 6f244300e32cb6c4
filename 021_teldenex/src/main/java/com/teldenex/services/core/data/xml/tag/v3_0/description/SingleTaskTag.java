/*
 * Extends the v1_0 single task tag so that each requirement child is checked and then linked to
 * the inherited task stask through RequirementFactory.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;

public class SingleTaskTag extends
		com.teldenex.services.core.data.xml.tag.v1_0.SingleTaskTag {

	public SingleTaskTag() {
		super();
	}

	public SingleTaskTag(ModelObject mo) {
		super(mo);
	}

	public void addRequirement(RequirementTag req) {
		if (stask == null)
			return;

		// A profile that fails check() gets a warning, is deleted and is never linked; a failure
		// while deleting is only logged.
		if (!req.getInnerObject().check()) {
			logger.warn("Invalid requirement found");
			try {
				Deleter.delete(req.getInnerObject());
			} catch (CoreException e) {
				logger.error("Exception during invalid requirement deletion",
						e);
			}
			return;
		}

		try {
			// Failures while linking are reported to the DigesterContext rather than logged.
			RequirementFactory.createRequirement(stask, req.getInnerObject());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
