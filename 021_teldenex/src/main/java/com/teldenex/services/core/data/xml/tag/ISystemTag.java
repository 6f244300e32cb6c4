package com.teldenex.services.core.data.xml.tag;

import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.exception.CoreException;

import java.util.Map;
import java.util.Set;

/**
 * Exposes a tag map and sequences. Reading the sequences may throw CoreException.
 */
public interface ISystemTag {

	/**
	 * @return the tags
	 */
	public Map<String, String> getTags();

	/**
	 * Gets the sequences
	 * 
	 * @return
	 * @throws CoreException
	 */
	public Set<Sequence> getSequences() throws CoreException;

}
