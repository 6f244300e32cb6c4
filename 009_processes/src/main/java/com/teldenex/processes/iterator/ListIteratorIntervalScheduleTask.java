package com.teldenex.processes.iterator;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.IntervalScheduleTask;

import java.util.ListIterator;

/**
 * 
 * REF: reference.
 * Object intermédiaire.
 * Permet l'utilisation d'itérateur lors de la planification des tâches.
 */
public class ListIteratorIntervalScheduleTask {

	/**
	 * Représente l'intervalle courant sur lequel seront planifiées les tâches.
	 */
	protected IntervalScheduleTask intrvlREF=null;
	/**
	 * Représente l'itérateur courant sur les tâches.
	 */
	protected ListIterator<IInterval> iterREF=null;
	
	/**
	 * Constructeur.
	 */
	public ListIteratorIntervalScheduleTask() {
		// The reference starts as a fresh object. After terminate it is null and the begin/end
		// getters throw NullPointerException.
		intrvlREF = new IntervalScheduleTask();
	}
	
	/**
	 * Nettoie les références.
	 */
	public void terminate()
	{
		intrvlREF=null;
		iterREF=null;
	}
	
	/**
	 * Positionne la référence de l'intervalle.
	 * @param intrvl. IntervalScheduleTask
	 */
	public void setIntrvlREF(IntervalScheduleTask intrvl)
	{
		this.intrvlREF = intrvl;
	}
	
	/**
	 * Renvoi le temps de début de l'intervalle courant.
	 * @return long
	 */
	public long getBeginIntrvlREF()
	{
		return intrvlREF.getBegin();
	}
	
	/**
	 * Renvoi le temps de fin de l'intervalle courant
	 * @return long
	 */
	public long getEndIntrvlREF()
	{
		return intrvlREF.getEnd();
	}

	/**
	 * Renvoi la référence de l'interval courant comportant l'itérateur.
	 * @return IntervalScheduleTask
	 */
	public IntervalScheduleTask getIntrvlREF()
	{
		return intrvlREF;
	}
	
	/**
	 * Renvoi l'itérateur
	 * @return ListIterator<IInterval>
	 */
	public ListIterator<IInterval> getIterREF()
	{
		return iterREF;
	}
	   
	/**
	 * Permet de savoir si l'intervalle de la tache à planifier ne commence/finit pas avant/après la date de début/fin passée en paramètre suivant la direction utilisée.
	 * @param direction. 1 => avant, -1 => arrière
	 * @param intrvl en cours de planification
	 * @return boolean
	 */
	public boolean isIteratorCorrect(int direction,AbstractInterval intrvl) {
		
		// With direction -1 this fails when the reference ends at or before intrvl begins; with 1,
		// when it begins at or after intrvl ends. Other values always pass. Example: reference
		// [10,20] and intrvl beginning at 20 with direction -1 gives false.
		boolean result=true;
		
		// Est-ce on dépasse l'intervalle ?
		if (direction==-1 && this.getEndIntrvlREF()<=intrvl.getBegin())
		{
			result=false;
		}
		else if (direction==1 && this.getBeginIntrvlREF()>=intrvl.getEnd())
		{
			result=false;
		}
		else
			result=true;
		return result;
	}

	/**
	 * Passe à l'intervalle suivant en supprimant l'intervalle courant; vide les références s'il n'y en a plus.
	 */
	public void checkNullIterator() {
		IInterval clientInterval=null;
		if (intrvlREF!=null)
		{
			// iterREF must be set whenever intrvlREF is not null. Remove must come before next,
			// because ListIterator.remove drops the element last returned, which would otherwise
			// be the new one.
			if (iterREF.hasNext())
			{
				try {
					iterREF.remove(); // Suppression de l'intervalle en cours de planification et qui ne sert plus.
				} catch (Exception e) {
					// A failed remove, such as IllegalStateException when nothing was returned
					// yet, is only printed, and the iterator still advances.
					e.printStackTrace();
				}
				clientInterval = iterREF.next();
				intrvlREF.setClientInterval(clientInterval);
			}
			else
			{
				 // On vide les références de la classe.
	            intrvlREF.setClientInterval(null);
	            // The interval reference is kept, but a new iterator must be set through
	            // setIterREF before the next call.
	            iterREF=null;
			}
		}
	}

	public void setIterREF(ListIterator<IInterval> iterREF) {
		this.iterREF = iterREF;
	}
}
