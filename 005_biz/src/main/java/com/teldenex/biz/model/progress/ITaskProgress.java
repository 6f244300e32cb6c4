package com.teldenex.biz.model.progress;

import com.teldenex.biz.model.IBizObject;

/**
 * Common base of all progress types, linked to its task by reference string.
 */
public interface ITaskProgress extends IBizObject {

	/**
	 * Obtain task reference provided from the progress.
	 */
	String getTaskReference();
	
}
