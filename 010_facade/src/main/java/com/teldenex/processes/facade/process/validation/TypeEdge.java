package com.teldenex.processes.facade.process.validation;

/**
 * Classe d'Ã©numÃ©ration pour les types de liens entre deux taches
 * 
 * 
 */
public enum TypeEdge {
	/**
	 * Constants come in pairs named by the reference point on each side, start or end.
	 */
	START_TO_START,	//Commence Ã  partir du dÃ©but de la tache dÃ©crite
	START_TO_END,	//Commence Ã  partir de la fin de la tache dÃ©crite
	END_TO_START,	//Termine lorsque le dÃ©but de la tache dÃ©crite commence
	END_TO_END;		//Termine avec la fin de la tache dÃ©crite
}
