package com.teldenex.processes.task.repetition;

/**
 * Repetition data for a task that does not repeat. The count is fixed at 0.
 */
public class NoRepetition extends AbstractRepetitionData 
{
	public NoRepetition()
	{	
	}

	/**
	 * Je renvoie toujours 0 pour indiquer qu'il n'y a pas de répétition.
	 * 
	 *@return nombre de répétition 
	 *
	 */
	@Override
	public int getNumberOfRepetition() 
	{	
		return 0;
	}
	
	@Override
	public void setNumberOfRepetition(int numberOfRepetition) 
	{
		// Un NoRepetition aura toujours un nb de répétition égal à 0
	}
	
	@Override
	public long getMinDurationOneRepetition(int pos) {
		return 0;
	}
}
