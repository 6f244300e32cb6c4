/*
 * Declares an empty marker type with no methods and no supertype, used only to tag implementing
 * classes.
 */
package com.teldenex.services.facade.filter;

public interface ResourceAchievementFilter 
{
	// Marker interface
}
