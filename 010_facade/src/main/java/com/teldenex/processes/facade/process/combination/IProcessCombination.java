package com.teldenex.processes.facade.process.combination;

import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.process.ProcessStatus;

import java.util.List;

/**
 * Interface pour l'exÃ©cution du multi process d'une combinaison
 * 
 * 
 */
public interface IProcessCombination {

	/**
	 * Process possible de la gate pour chercher les meilleurs configs possibles
	 * 
	 * @return status du process
	 */
	ProcessStatus executeFirstCombination();

	/**
	 * Moves on to the following combination; the first one is run by executeFirstCombination.
	 */
	ProcessStatus executeNextCombination();
	
	/**
	 * Obtient la meilleur configuration d'une combinaison
	 * @return
	 */
	List<IConfigCombination> getBestConfig();
	
	/**
	 * Le planificateur est terminÃ©
	 * 
	 * 
	 */
	void terminate();

}
