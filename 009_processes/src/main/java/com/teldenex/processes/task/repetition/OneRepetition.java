package com.teldenex.processes.task.repetition;

/**
 * Contient les informations d'une seule répétition.
 * 
 *
 */
public class OneRepetition extends AbstractRepetitionData 
{
	public OneRepetition()
	{		
	}
	
	/**
	 * Je renvoie toujours 1 car la classe gère une seule répétition.
	 * 
	 *@return nombre de répétition 
	 *
	 */
	@Override
	public int getNumberOfRepetition() 
	{	
		return 1;
	}
		
	@Override
	public void setNumberOfRepetition(int numberOfRepetition) 
	{
		// Un OneRepetition aura toujours un nb de répétition égal à 1
	}
	
	@Override
	public long getMinDurationOneRepetition(int pos) {
		// The minimum duration is 0 for any pos, so the single repetition has no length
		// requirement.
		return 0;
	}
}
