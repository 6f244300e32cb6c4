package com.teldenex.biz;

import com.teldenex.biz.model.progress.IProgressSession;

/**
 * any TO that is related to a progress and only one can embed it
 *
 *
 */
public interface IProgressObject {

	/**
	 * This method allows searching a progress session based on relations
	 *
	 * @return the progress session associated to the item. If null is returned, means no progress session exists and none is created automatically
	 */
	public IProgressSession getProgressSession();

}
