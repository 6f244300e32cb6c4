package com.teldenex.services.facade.xml;

/**
 * Options for XML outer results, controlling only whether references are included.
 */
public interface XMLOuterResultsOptions 
{
	/**
	 * Return true if references to other tasks / resources in other tasks must be included
	 * 
	 * @return true if references must be included
	 */
	public boolean isReferencesUsed();
}
