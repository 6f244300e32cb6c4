/*
 * Holds one shared factory, created on first call, that builds the planner by loading its class by
 * name and calling the no-argument constructor.
 */
package com.teldenex.processes.facade.process;

public class ProcessFactory {

	private static ProcessFactory instance = null;

	private static final String KLASS = "com.teldenex.processes.gate.main.Process";
	
	public static synchronized ProcessFactory getInstance() {
		if (instance == null) {
			instance = new ProcessFactory();
		}
		return instance;
	}

	private ProcessFactory() {
		// nothing
	}

	public IProcess getProcess() throws Exception {
		Class<?> c = Class.forName(KLASS);
		// Returns a new instance on each call.
		return (IProcess)c.newInstance();
	}
}
