/*
 * Declares one shared constant, TASK, a Wrapper built from the BTask and ModelTask classes.
 */
package com.teldenex.biz;

import com.teldenex.biz.convert.Wrapper;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ModelTask;

public interface BWrapper {

	Wrapper<BTask, ModelTask> TASK = new Wrapper<BTask, ModelTask>(BTask.class, ModelTask.class);

}
