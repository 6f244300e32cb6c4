/*
 * Orders profiles alphabetically by name. When names match, it falls back to the shared profile
 * tie-breaker: unique ID, then toString text. A null argument or two equal profiles give 0.
 */
package com.teldenex.processes.comparator.profile;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.profile.main.AbstractProfile;

import java.util.Comparator;

/** <p>Compare les profils par nom.</p>
 */
public class CompProfileName implements Comparator<AbstractProfile> {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(AbstractProfile p1, AbstractProfile p2) {
        int result = 0 ;
        if (p1 == null || p2 == null) {
            result = 0 ;
        } else {
            if (p1.equals(p2)) {
                result = 0 ;
            } else {
                // Both names must be non-null. String compareTo is case-sensitive, so "Zed" sorts
                // before "alice".
                result = this.compareName(p1, p2) ;
                if (result == 0) {
                    result = this.compareLastLevel(p1, p2) ;
                }
            }
        }
        return result;
    }

    private int compareName(AbstractProfile o1, AbstractProfile o2) {
        String o1String ;
        String o2String ;       
        o1String = o1.getName() ;
        o2String = o2.getName() ;
        return o1String.compareTo(o2String);
    }
    
    private int compareNumberOfSkill(AbstractProfile o1, AbstractProfile o2) {
        String o1String ;
        String o2String ;       
        o1String = o1.getName() ;
        o2String = o2.getName() ;
        return o1String.compareTo(o2String);
    }


    /**
     * Delegates so that two different profiles sharing a name, such as two named "Dev", still get
     * an order by unique ID.
     */
    private int compareLastLevel(AbstractProfile o1, AbstractProfile o2) {
        int result = 0 ;
        result = ToolComparator.compareLastLevelProfile(o1, o2) ;
        return result;
    }

}
