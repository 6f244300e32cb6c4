/*
 * Exposes one task's allocation as a data curve of Block values.
 */
package com.teldenex.managers.output;

import com.teldenex.commons.curve.DataCurve;
import com.teldenex.managers.Block;

public interface OutputSingleTaskManager {

  DataCurve<Block> getAllocationCurve();

}
