package com.teldenex.processes.facade.process.validation;

import java.lang.reflect.Constructor;

/**
 * Factory pour le process de validation
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class ProcessValidationFactory {

	/**
	 * Created lazily by the synchronized getInstance, so at most one factory exists.
	 */
	private static ProcessValidationFactory instance = null;

	/**
	 * Constructeur
	 */
	private ProcessValidationFactory() {
		super();
	}

	/**
	 * Cree une instance unique de de la factory.
	 */
	public static synchronized ProcessValidationFactory getInstance() {
		if (instance == null) {
			instance = new ProcessValidationFactory();
		}

		return instance;
	}

	/**
	 * Nom de la classe implÃ©mentant l'interface.
	 */
	private static final String KLASS = "com.teldenex.processes.gate.main.ProcessValidation";

	/**
	 * The implementation is found by class name at runtime; it needs a public constructor taking
	 * one IClientProcessValidation.
	 */
	public IProcessValidation getProcess(final IClientProcessValidation clientScheduler) throws Exception {

		Class c = Class.forName(KLASS);
		Constructor constructor = null;
			constructor = c.getConstructor(new Class[] { IClientProcessValidation.class });
		// A new validation process is built on every call, and any loading or construction failure
		// is thrown as Exception.
		return (IProcessValidation) constructor.newInstance(clientScheduler);
	}



}
