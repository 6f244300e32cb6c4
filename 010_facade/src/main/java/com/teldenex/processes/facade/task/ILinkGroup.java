/*
 * Identifies a link group by a unique ID and a name.
 */
package com.teldenex.processes.facade.task;

public interface ILinkGroup {

	public String getUniqueID();
	
	public String getName();
}
