/*
 * Extends the base context tag so that a parsed resource achievement cluster can be attached to
 * the context in both directions.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ContextTag extends com.teldenex.services.core.data.xml.tag.v1_0.ContextTag {

	public ContextTag(ModelObject moi) {
		super(moi);
	}

	public ContextTag() {
		super();
	}

	public void addResourceAchievementCluster(ResourceAchievementClusterTag tag) {
		if (context == null) {
			return;
		}
		try {
			// The context is given the cluster first and the cluster then points back at the
			// context; if the first setter throws, the back link is never set.
			context.setResourceAchievementCluster(tag.getInnerObject());
			tag.getInnerObject().setContext(context);
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
