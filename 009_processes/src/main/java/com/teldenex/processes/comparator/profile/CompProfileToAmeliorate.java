package com.teldenex.processes.comparator.profile;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.indicator.profile.AbstractProfileAvailableIndicator;
import com.teldenex.processes.profile.main.ProfileAvailable;

import java.util.Comparator;

/** <p>Compare les profils disponibles selon leur taux d'utilisation décroissant.</p>
 */
public class CompProfileToAmeliorate implements Comparator<ProfileAvailable> {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(ProfileAvailable p1, ProfileAvailable p2) {
        // A null on either side compares as equal.
        int result = 0 ;
        if (p1 == null || p2 == null) {
            result = 0 ;
        }else {
            if(p1.equals(p2)){
                result = 0 ;
            }
            else {
                result = this.compareEvaluation(p1, p2);
                if (result == 0) {
                    // Ties on percentage are broken by unique ID, then by toString.
                    result = this.compareLastLevel(p1, p2) ;
                }
            }
        }
        return result;
    }

    /**
     * <p>Compare deux profils selon leur pourcentage d'utilisation.</p>
     * @param o1 p1 à comparer
     * @param o2 p2 à comparer
     * @return un entier indiquant qui est plus petit, plus grand ou si c'est égal
     */
    private int compareEvaluation(ProfileAvailable o1, ProfileAvailable o2) {
        // Both profiles must return a non-null indicator from getEvaluation.
        int result = 0 ;
        double totQty = 0.0 ;
        double usedQty = 0.0;
        long percentage1 = 0 ;
        long percentage2 = 0;
        AbstractProfileAvailableIndicator evaluation1 = null ;
        AbstractProfileAvailableIndicator evaluation2 = null ;
        
        evaluation1 = o1.getEvaluation() ;
        evaluation2 = o2.getEvaluation() ;
        
        totQty = evaluation1.getTotalQty() ;
        usedQty = evaluation1.getQtyUsed() ;
        // Truncated to a whole percent: 3 used of 8 total gives 37.5, stored as 37, so profiles at
        // 37.2 and 37.9 tie and go on to the unique-ID tie-break.
        percentage1 = (long) (usedQty * 100.0 / totQty) ;
        
        totQty = evaluation2.getTotalQty() ;
        usedQty = evaluation2.getQtyUsed() ;
        percentage2 = (long) (usedQty * 100.0 / totQty) ;
        
        // Inverted so that the more heavily used profile sorts first.
        if (percentage1 < percentage2) {
            result = 1 ;
        }
        else if (percentage1 > percentage2) {
            result = -1 ;
        }
        
        return result;
    }

    private int compareLastLevel(ProfileAvailable o1, ProfileAvailable o2) {
        int result = 0 ;
        result = ToolComparator.compareLastLevelProfile(o1, o2) ;
        return result;
    }
    
}
