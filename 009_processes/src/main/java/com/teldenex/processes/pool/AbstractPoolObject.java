package com.teldenex.processes.pool;

import java.util.List;

/**
 * Handed-out objects are tracked in locked and recycled ones in free. An object goes back to free
 * only through cleanAll, never one at a time.
 */
public abstract class AbstractPoolObject<E> {

	/**
	 * Liste des objets libres
	 */
	protected List<E> free=null;
	
	
	/**
	 * Liste des objets non libres
	 */
	protected List<E> locked=null;
	
	
	 /**
	  * Création d'un nouvel objet
	  *
	  * @return
	  */
	abstract protected E createNewObject();
	
	
	
	 /**
	  * restauration d'un objet
	  * 
	  * @param object	  
	  */
	abstract protected void restoreValue( E object);
	
	
	/**
	 * Destructeur
	 *
	 */
	public void terminate(){
		
		// Both lists end up null. After that, getObject returns null and size returns 0.
		if (free!=null) free.clear();
		free=null;
		
	    if (locked!=null) locked.clear();
	    locked=null;
		
	}
	
	
	
	/**
	 * retourne un objet de la liste free, retire de liste
	 * s'il n'existe aucun objet libre, la creation d'un nouvel objet
	 * 
	 * @return l'objet obtenu, null si le pool est detruit
	 */
	public E getObject() {		
		E object=null;	
		// A null free list means the pool was terminated; nothing is created and null is returned.
		if (free!=null){
		  // Takes from the end, so the most recently freed object is reused first.
		  if (free.size()>0) object=free.remove(free.size()-1); 
		  else 
			object=createNewObject();
		
		  // Every returned object, new or reused, is recorded so cleanAll can recover it.
		  locked.add(object);
		}	   
		
		return object;
	}	
	
	/**
	 * Sauvegarde des objets bloques dans la liste free
	 */
	 public void cleanAll(){
		 if(locked!=null){
			 E object=null;
			 int size=0;
			 
	  	     // Size is read once because each remove shrinks locked. For example, 3 locked objects
	  	     // give 3 iterations and an empty list.
	  	     size = locked.size(); 
	 		 for (int i = 0; i < size; i++) {
	 			 // Removing from the head moves objects to free in the order they were handed out.
	 			 object= locked.remove(0);
	 			 // The object is reset before it becomes available again.
	 			 restoreValue(object);
	 			 free.add(object);
		     }
	 		 locked.clear();
	 	 }
	 } 
	 
	 
	 
	 
	/**
	 * Taille du pool
	 * 
	 * @return
	 */
    public int size(){
    	int result=0;
    	if (free!=null) result+=free.size();
		if (locked!=null) result+=locked.size();
		return result;
    }
}
