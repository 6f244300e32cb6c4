package com.teldenex.processes.iterator;

import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

import java.util.ArrayList;

/**
 * Iterator à parcourir pour les ArrayList de LinkNecessaryAvailable
 */
public class IteratorArrayLinkNecessaryAvailable {

	private int value=-1;
	/**
	 * The bound comes from the caller and is not checked against the list size. A null list leaves
	 * it at 0, so hasNext stays false.
	 */
	private int end=0;
	private ArrayList<LinkNecessaryAvailable> array=null;
	
	/**
	 * Contructor
	 * @param array
	 * @param end
	 */
	public IteratorArrayLinkNecessaryAvailable(ArrayList<LinkNecessaryAvailable> array,int end) {
		if (array!=null)
		{
			this.array=array;
			this.end=end;
		}
	}
	
	/**
	 * The bound is kept, so hasNext can stay true while next returns null.
	 */
	public void terminate()
	{
		this.array=null;
	}
	
	/**
	 * Permet de vérifier si il existe un élément suivant.
	 * @return boolean
	 */
	public boolean hasNext() {
		boolean result=false;
		if (value+1<end && end>0)
			result=true;
		return result;
	}

	/**
	 * Renvoi l'élément suivant si il y en a un.
	 * @return LinkNecessaryAvailable
	 */
	public LinkNecessaryAvailable next() {
		LinkNecessaryAvailable result=null;	
		// The index advances even when the list is null, so getValue keeps counting.
		value++;
		if (array!=null)
			result=array.get(value);
		return result;
	}
	
	/**
	 * Renvoi l'élément courant.
	 * @return LinkNecessaryAvailable
	 */
	public LinkNecessaryAvailable getCurrentLinkNecessaryAvailable()
	{
		// Valid only after next(). While value is -1, ArrayList.get throws
		// IndexOutOfBoundsException.
		LinkNecessaryAvailable result=null;
		if (array!=null)
			result = array.get(value);
		return result;
	}
	
	/**
	 * Positionne l'itérateur au début de la liste des éléments
	 */
	public void reset()
	{
		value=-1;
	}

	/**
	 * Renvoi l'indide de la dernière valeur.
	 * @return int. -1 || [0-end[
	 */
	public int getValue()
	{
		return value;
	}

}
