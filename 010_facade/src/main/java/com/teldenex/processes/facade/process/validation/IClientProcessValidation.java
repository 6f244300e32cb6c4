package com.teldenex.processes.facade.process.validation;

/**
 * Interface pour le client qui local les tÃ¢ches du projet dans une strucuture graphe
 * 
 * 
 */
public interface  IClientProcessValidation {

}
