/*
 * Base for planner targets, which resolve what they target once setContext supplies the context;
 * that call may throw CoreException.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.exception.CoreException;

public abstract class PlannerTargetTag extends XMLTag {

	public abstract void setContext(Context context) throws CoreException;
}
