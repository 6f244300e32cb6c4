package com.teldenex.services.facade.xml;

import com.teldenex.services.facade.Context;

/**
 * Options for importing achievement data from XML, carrying only the project context.
 */
public interface XMLAchievementOptions 
{
	/**
	 * Return the project context that must be applied on the import of the achievement
	 * 
	 * @return the project context to use
	 */
	public Context getContext();
}
