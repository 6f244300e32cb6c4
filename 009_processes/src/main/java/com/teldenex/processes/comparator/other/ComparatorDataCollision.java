package com.teldenex.processes.comparator.other;

import com.teldenex.processes.profile.collision.DataCollisionComparator;

import java.util.Comparator;

/** <p>Les collisions sont comparées sur les éléments suivants, pris dans l'ordre:
 * <ul>
 * 	<li>nombre de positions restantes après la position courante</li>
 * 	<li>identifiant unique du profil nécessaire</li>
 * </ul>
 * </p>
 */
public class ComparatorDataCollision implements Comparator<DataCollisionComparator> {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(DataCollisionComparator a1, DataCollisionComparator a2) {
        int result = 0 ;
        if (a1 == null || a2 == null) {
           result = 0 ;
        } else {
            // Equal objects return 0 before either criterion is evaluated.
            if (! a1.equals(a2)) {
                result = this.compareDelta(a1, a2);
                if (result == 0) {
                    result = this.compareProfileNecessary(a1, a2);
                }//if
            }
            else
                result = 0 ;
        }
        return result;
    }

    /**
     * Counts the positions left after the current one, e.g. size 5 at position 2 gives 5 - 2 - 1 =
     * 2; fewer remaining positions sorts first.
     */
    private int compareDelta(DataCollisionComparator a1, DataCollisionComparator a2) {
        int result = 0;
        int delta1 = a1.getSize() - a1.getCurrentPos()-1 ;
        int delta2 = a2.getSize() - a2.getCurrentPos()-1 ;
        if (delta1 < delta2) {
            result = -1 ;
        } else if (delta1 > delta2) {
            result = 1 ;
        }
        return result;
    }
    
    /**
     * Tie-break on the necessary profile's unique ID; a null ID throws NullPointerException.
     */
    private int compareProfileNecessary(DataCollisionComparator a1, DataCollisionComparator a2) {
        String e1String ;
        String e2String ;
        
        e1String = a1.getProfileNecessaryUniqueID() ;
        e2String = a2.getProfileNecessaryUniqueID() ;
        return e1String.compareTo(e2String);
    }

}
