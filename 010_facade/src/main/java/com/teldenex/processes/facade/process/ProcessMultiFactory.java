/*
 * Holds one shared factory, created on first call, that loads a different implementation class by
 * name and returns it as an IProcess.
 */
package com.teldenex.processes.facade.process;

public class ProcessMultiFactory {

	private static ProcessMultiFactory instance = null;

	private static final String KLASS = "com.teldenex.processes.gate.main.ProcessMulti";
	
	public static synchronized ProcessMultiFactory getInstance() {
		if (instance == null) {
			instance = new ProcessMultiFactory();
		}
		return instance;
	}

	private ProcessMultiFactory() {
		// nothing
	}

	public IProcess getProcess() throws Exception {
		Class<?> c = Class.forName(KLASS);
		// The loaded class must implement IProcess, otherwise the cast throws ClassCastException.
		return (IProcess)c.newInstance();
	}
}
