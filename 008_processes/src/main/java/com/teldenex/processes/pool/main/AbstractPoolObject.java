package com.teldenex.processes.pool.main;

import java.util.List;

/**
* Classe abstraite géré un pool d'objets.
 */
public abstract class AbstractPoolObject<E> {
    // Pool des objets libre 
    protected List<E> free = null;

    // Pool des objets utilisés
    protected List<E> locked = null;

    /**
     * Création d'un nouvel objet.
     */
    protected abstract E createNewObject();

    /**
     * Réinitialisation des valeurs de l'objet.
     */
    protected abstract void restoreValue(E p0);

    /**
	 * Libère la mémoire.
	 */
    public void terminate() {
      // After terminate both lists are null, so getObject returns null, cleanAll does nothing and
      // size returns 0.
      if (free != null) free.clear();
      free = null;
      
      if (locked != null) locked.clear();
      locked = null;
    } // fin terminate

    /**
	 * Renvoie un objet du pool.
	 */
    public E getObject() {
      E object = null;
      if (free != null) {
        // A reused object was already reset by restoreValue in cleanAll; getObject does no reset
        // of its own.
        if (free.size() > 0) {
          // A la fin de la liste pour optimiser le vidage
          object = free.remove(free.size()-1);
   
          // On deplace l'objet dans le pool "locked"
          locked.add(object);
        }
        else {
          // On cree un nouvel objet
          object = createNewObject();
          
          // On deplace l'objet dans le pool "locked"
          locked.add(object);
        }
      }
      return object;
    } // fin getObject

	/**
	 * Libére les objets bloqués dans le pool.
	 */
    public void cleanAll() {
      int size;
      E object = null;
      if (locked != null) {
        size = locked.size();
        // The size is read once because each remove shrinks the list.
        for(int i=0; i<size; i++) {
          // Au début de la liste
        	object = locked.remove(0); 
          restoreValue(object);
          // free must be non-null whenever locked is; terminate nulls both together.
          free.add(object);
        }
        locked.clear();
      }
    }

	/**
	 * Renvoie la taille du pool.
	 * @return int taille du pool
	 */
    public int size() {
      int result=0;
      if (free != null) result += free.size();
      if (locked != null) result += locked.size();
      return result;
    }

}
