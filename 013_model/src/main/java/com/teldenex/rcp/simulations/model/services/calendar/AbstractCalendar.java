/*
 * Common node type for calendars and calendar folders; CalendarIndexer finds a node's siblings
 * through getContext and returns null or -1 when that context is null.
 */
package com.teldenex.rcp.simulations.model.services.calendar;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IIndexedNode;
import com.teldenex.rcp.simulations.model.services.entity.INode;

public interface AbstractCalendar extends INode<AbstractCalendar>, IIndexedNode {
    
    public boolean isUsed();
    
    public Context getContext();
    
}
