/*
 * Orders links by the three priority rules created in the constructor, applied in the order they
 * are added. Ties then go to the target profile's name, and after that to the shared profile
 * tie-breaker on the targets. The first rule that returns non-zero decides, and later criteria are
 * consulted only on a tie.
 */
package com.teldenex.processes.comparator.profile.link;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.priority.profile.AbstractPriorityProfilePermanent;
import com.teldenex.processes.priority.profile.PriorityProfileLength;
import com.teldenex.processes.priority.profile.PriorityProfileStartDate;
import com.teldenex.processes.priority.profile.PriorityProfileUsed;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

import java.util.LinkedList;
import java.util.List;

/** <p>Compare les liens selon des critères fixes, puis par nom du profil cible.</p>
*/

public class ComparatorLinkNecessaryPermanentAvailable extends AbstractComparatorLinkNecessaryAvailable{
    private List<AbstractPriorityProfilePermanent> listPriority = null ;

    /**
     * <p>
     * Les critères sont ordonnés par ordre de priorité.
     * Premier critère: taux d'utilisation.
     * Deuxième critère: longueur.
     * Troisième critère: date de début.
     * </p>
     */
    public ComparatorLinkNecessaryPermanentAvailable() {
    	// A LinkedList filled once at construction, whose insertion order is the priority order.
    	// Swapping two add calls changes which criterion is tried first.
    	this.listPriority = new LinkedList<>();
    	this.listPriority.add(new PriorityProfileUsed()) ;
    	this.listPriority.add(new PriorityProfileLength());
    	this.listPriority.add(new PriorityProfileStartDate());
    	
    }
    
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
        int result = 0 ;
        // l1 must be non-null, since equals is called on it without a check.
        if (l1.equals(l2)) {
            result = 0 ;
        } else {
            for (AbstractPriorityProfilePermanent rule : this.listPriority) {
                if (rule == null) {
                    continue ;
                }
                // If the first rule gives 0 and the second gives -1, the result is -1 and the
                // third rule is never called.
                result = rule.compareBetween(l1, l2) ;
                if (result != 0) {
                    break ;
                }
            }
            if (result == 0) {
                result = this.compareNameAvailable(l1, l2) ;
                if (result == 0) {
                    result = this.compareLastLevel(l1, l2) ;
                }
            }
        }
        return result;
    }
    
    private int compareNameAvailable(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
        int result = 0 ;
        String value1 = "" ;
        String value2 = "" ;
        // For both links, getProfileTarget and its name must be non-null. The comparison is
        // case-sensitive.
        value1 = l1.getProfileTarget().getName() ;
        value2 = l2.getProfileTarget().getName() ;
        result = value1.compareTo(value2);
        return result;
    }
    
    private int compareLastLevel(LinkNecessaryAvailable o1, LinkNecessaryAvailable o2) {
        int result = 0 ;
        result = ToolComparator.compareLastLevelProfile(o1.getProfileTarget(), o2.getProfileTarget()) ;
        return result;
    }

}
