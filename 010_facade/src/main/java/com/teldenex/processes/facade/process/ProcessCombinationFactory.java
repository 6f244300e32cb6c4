/*
 * Holds one shared factory, created on first call, that builds combination planners by loading a
 * class by name at run time and calling its two-argument constructor, so this module has no
 * compile-time dependency on that class.
 */
package com.teldenex.processes.facade.process;

import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;

import java.lang.reflect.Constructor;

public class ProcessCombinationFactory {

	private static ProcessCombinationFactory instance = null;

	private static final String KLASS = "com.teldenex.processes.gate.main.ProcessCombination";

	public static synchronized ProcessCombinationFactory getInstance() {
		if (instance == null) {
			instance = new ProcessCombinationFactory();
		}
		return instance;
	}

	private ProcessCombinationFactory() {
		// nothing
	}

	/**
	 * Each call makes a new instance; a missing class or constructor raises the checked exception,
	 * and an exception thrown inside the constructor arrives wrapped in InvocationTargetException.
	 */
	public IProcessCombination getProcess(ISchedulerProcess portfolioScheduler, ICombination combination) throws Exception {
		Class<?> c = Class.forName(KLASS);
		Constructor<?> constructor = c.getConstructor(ISchedulerProcess.class, ICombination.class);
		return (IProcessCombination)constructor.newInstance(portfolioScheduler, combination);
	}
}
