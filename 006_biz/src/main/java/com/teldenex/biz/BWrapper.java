/*
 * Holds a shared Wrapper constant that pairs the BTask class with the ITask interface.
 */
package com.teldenex.biz;

import com.teldenex.biz.convert.Wrapper;
import com.teldenex.biz.task.BTask;
import com.teldenex.biz.task.ITask;

public interface BWrapper {
	public static final Wrapper<BTask, ITask> TASK = new Wrapper<BTask, ITask>(BTask.class, ITask.class);
}
