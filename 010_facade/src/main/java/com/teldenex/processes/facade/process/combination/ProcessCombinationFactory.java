/*
 * Keeps one lazily created, shared factory and builds each IProcessCombination at runtime by
 * loading the class named in KLASS by name and calling its public constructor that takes a
 * scheduler and a combination, so this module needs no compile-time link to that class.
 */
package com.teldenex.processes.facade.process.combination;

import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;

import java.lang.reflect.Constructor;

/**
 * Factory pour le process de combinaison
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class ProcessCombinationFactory {

	private static ProcessCombinationFactory instance = null;

	/**
	 * Constructeur
	 */
	private ProcessCombinationFactory() {
		super();
	}

	/**
	 * Cree une instance unique de de la factory.
	 */
	public static synchronized ProcessCombinationFactory getInstance() {
		// getInstance is synchronized, so concurrent first callers cannot create two factories.
		if (instance == null) {
			instance = new ProcessCombinationFactory();
		}

		return instance;
	}

	/**
	 * Nom de la classe implÃ©mentant l'interface.
	 */
	private static final String KLASS = "com.teldenex.processes.gate.main.ProcessCombination";

	public IProcessCombination getProcess(final ISchedulerProcess clientScheduler,final ICombination clientCombination) throws Exception {
		Class c;
		// If the class cannot be loaded, lacks that exact constructor, or its constructor throws,
		// the reflective exception propagates to the caller.
		c = Class.forName(KLASS);
		Constructor constructor = c.getConstructor( new Class[]{ ISchedulerProcess.class, ICombination.class} );
		return (IProcessCombination) constructor.newInstance(clientScheduler,clientCombination);
	}



}
