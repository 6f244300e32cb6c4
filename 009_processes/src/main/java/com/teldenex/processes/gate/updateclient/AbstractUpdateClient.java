package com.teldenex.processes.gate.updateclient;

/**
 * Gère la mise à jour du client.
 *
 */
public abstract class AbstractUpdateClient {

 	/**
	 * Constructeur.
	 */
	public AbstractUpdateClient() {
		// Empty
	}

	/**
	 * Méthode d'exécution.
	 */
	public abstract void execute();
	
	
}
