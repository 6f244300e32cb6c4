/*
 * Orders links by running caller-supplied priority rules in list order, stopping at the first rule
 * that returns non-zero. Ties then go to the target profile's name, and after that to the shared
 * profile tie-breaker on the targets. The rule list is held by reference and can be replaced
 * through setListRules, so later comparisons use the new rules.
 */
package com.teldenex.processes.comparator.profile.link;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

import java.util.List;

/** <p>Compare les liens selon une liste de règles, puis par nom du profil cible.</p>
*/

public class ComparatorLinkNecessaryAvailable extends AbstractComparatorLinkNecessaryAvailable {
    /**
     * Must be non-null before any comparison reaches the rule loop, since compare iterates it
     * directly.
     */
    private List<AbstractPriorityProfile> listRules = null ;

    /**
     * @param rules liste des règles classée par ordre de priorité 
     */
    public ComparatorLinkNecessaryAvailable(List<AbstractPriorityProfile> rules) {
        this.listRules = rules ;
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
            for (AbstractPriorityProfile rule : this.listRules) {
                // Null entries are skipped. A list holding only nulls leaves the result at 0, so
                // the name comparison decides.
                if (rule == null) {
                    continue ;
                }
                result = rule.compareBetween(l1, l2) ;
                // With rules [A, B], if A returns 0 and B returns 1, the result is 1 and no later
                // rule is consulted.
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

    private int compareNameNecessary(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
        int result = 0 ;
        String value1 = "" ;
        String value2 = "" ;
        value1 = l1.getProfileNecessary().getName() ;
        value2 = l2.getProfileNecessary().getName() ;
        result = value1.compareTo(value2);
        return result;
    }
    
    private int compareNameAvailable(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
        int result = 0 ;
        String value1 = "" ;
        String value2 = "" ;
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

	/**
	 * Définit la liste des règles. 
	 * @param rules La liste des règles
	 */
	public void setListRules(List<AbstractPriorityProfile> rules) {
		listRules = rules;
	}
    

}
