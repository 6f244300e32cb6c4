/*
 * Builds a resource achievement cluster from a parsed element. The constructor creates the cluster
 * through the domain factory with a null argument. Setters then fill its time unit and reference
 * date, and child resource achievement tags are added as blocks that link back to the cluster. The
 * context tag takes the finished cluster through getInnerObject.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

public class ResourceAchievementClusterTag extends BlockClusterTag {

	public ResourceAchievementClusterTag() throws CoreException {
		super(DomainFactory.createResourceAchievementCluster(null));
	}

	public void setUnit(String value) {
		if (cluster == null) {
			return;
		}
		try {
			((ResourceAchievementCluster) cluster).setTimeUnit(TimeUnit.valueOf(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setReferenceDate(String value) {
		if (cluster == null) {
			return;
		}
		try {
			((ResourceAchievementCluster) cluster).setReferenceDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public ResourceAchievementCluster getInnerObject() {
		return (ResourceAchievementCluster) cluster;
	}

	public void addBlock(ResourceAchievementTag tag) {
		if (cluster == null) {
			return;
		}
		try {
			// The block is added to the cluster before its cluster reference is set, so a
			// CoreException while adding skips the back link.
			getInnerObject().addBlock(tag.getResourceAchievement());
			tag.getResourceAchievement().setCluster(getInnerObject());
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
