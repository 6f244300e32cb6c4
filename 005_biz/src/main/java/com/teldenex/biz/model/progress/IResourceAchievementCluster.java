package com.teldenex.biz.model.progress;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * ResourceAchievementCluster collection of resource achievements
 */
public interface IResourceAchievementCluster extends IBizObject {
	
	/** Create single ResourceAchievement related to 
	 * this cluster and given taskReference and resourceReference. */
	public IResourceAchievement createResourceAchievement(IResourceAchievement model, String taskReference, String resourceReference) throws ApplicationException;
	
	/** Get time unit related to that cluster. */
	public TimeUnit getTimeUnit();
	
	/** Get reference date related to that cluster. */
	public DateTime getReferenceDate();
	
	/** Set of ResourceAchievements contained inside that cluster. */
	public Set<IResourceAchievement> getResourceAchievements();

	/** Set reference date related to that cluster. */
	void setReferenceDate(DateTime referenceDate);
}
