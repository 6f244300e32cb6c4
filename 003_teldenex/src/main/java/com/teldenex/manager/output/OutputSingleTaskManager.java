package com.teldenex.manager.output;

import com.teldenex.commons.block.Block;
import com.teldenex.commons.curve.DataCurve;

/**
 * Select project to contain methods for single task output.
 *
 */
public interface OutputSingleTaskManager {

	/**
	 * Returns this task's allocation, as a curve of blocks.
	 */
	public DataCurve<Block> getAllocationCurve();

}
