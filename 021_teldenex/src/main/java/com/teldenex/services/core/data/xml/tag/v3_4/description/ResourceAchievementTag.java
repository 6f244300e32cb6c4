/*
 * Fills a resource achievement block from element attributes. Quantities and status are copied
 * directly, while task and resource attributes are identifiers looked up in the digester context.
 * Each setter does nothing when there is no block, and reports a CoreException to the context
 * instead of throwing it.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceAchievementTag extends BlockTag {

	public ResourceAchievementTag() throws CoreException {
		super(DomainFactory.createResourceAchievement());
	}

	public void setInitialQuantity(long value) {
		if (block == null) {
			return;
		}
		try {
			getResourceAchievement().setInitialQuantity(value);
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setStatus(String value) {
		if (block == null) {
			return;
		}
		try {
			getResourceAchievement().setStatus(value);
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public ResourceAchievement getResourceAchievement() {
		return (ResourceAchievement) block;
	}

	public void setTask(String value) {
		if (block == null) {
			return;
		}
		try {
			// The object that is looked up is cast to SingleTask, so the identifier must refer to
			// a task; an object of any other type throws a ClassCastException, which is not caught
			// here.
			getResourceAchievement().setTask((SingleTask) DigesterContext.getInstance().getObject(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setResource(String value) {
		if (block == null) {
			return;
		}
		try {
			getResourceAchievement().setResource((SimpleResource) DigesterContext.getInstance().getObject(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
