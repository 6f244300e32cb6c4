package com.teldenex.biz.bo.diff;

import com.teldenex.biz.reference.IReferencable;
import com.teldenex.biz.reference.Reference;

/**
 * Fallback lookup for neighbours missing from the other neighbourhood. Null means the neighbour is
 * treated as a creation.
 */
public interface IDiffHelper {
	/**
	 * 
	 * @param r differentialBo to find in datastore
	 * @return referencable found in datastore
	 */
	public IReferencable getReferencable(Reference r);
}
