package com.teldenex.biz.model.progress;

import com.teldenex.biz.model.IBizObject;

import java.util.Date;

/**
 * ResourceAchievement single resource contribution to task execution.
 * Stores amount of quantity for specified resource.
 */
public interface IResourceAchievement extends IBizObject {
	/** Get reference for task, related with that resource achievement. */
    public String getTaskReference();
    
    /** Get reference for resource, related with that resource achievement. */
    public String getResourceReference();
    
    /** Get quantity for particular resource. */
    public long getQuantity();
    
    /** Get initial quantity for particular resource when session was starting. */
    public long getInitialQuantity();
    
    /** Get index that is indicating on the cluster, resource achievement is belonging to. */
    public int getIndex();
    
    /** Get string representation of the resource achievement status.*/
    public String getStatus();
    
    /** Get time stamp of that resource achievement.*/
    public Date getTimeStamp();
}
