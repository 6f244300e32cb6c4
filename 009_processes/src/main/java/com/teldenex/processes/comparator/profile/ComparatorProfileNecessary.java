/*
 * Orders required profiles by how many skills they list, fewest first, then by name, then by the
 * shared profile tie-breaker. A null argument or two equal profiles give 0. Each later criterion
 * runs only on a tie.
 */
package com.teldenex.processes.comparator.profile;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.skill.SortedSkill;

import java.util.Comparator;

/** <p>Compare les profils nécessaires par nombre de compétences, puis par nom.</p>
 */
public class ComparatorProfileNecessary implements Comparator<ProfileNecessaryTask> {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(ProfileNecessaryTask p1, ProfileNecessaryTask p2) {
        int result = 0 ;
        if (p1 == null || p2 == null) {
            result = 0 ;
        } else {
            if (p1.equals(p2)) {
                result = 0 ;
            } else {
                result = this.compareNumberOfSkill(p1, p2) ;
                if (result == 0) {
                    result = this.compareName(p1, p2) ;
                }
                if (result == 0) {
                    // Reached when skill count and name both match, for example two 3-skill
                    // profiles named "Dev". They are then ordered by unique ID.
                    result = ToolComparator.compareLastLevelProfile(p1, p2);
                }
            }
        }
        return result;
    }

    /**
     * Counts skills from getSkills and treats a null set as zero skills. A profile with null
     * skills against one with 2 skills gives -1.
     */
    private int compareNumberOfSkill(ProfileNecessaryTask o1, ProfileNecessaryTask o2) {
        int result = 0 ;
        SortedSkill skills1 = null ;
        SortedSkill skills2 = null ;
        int v1 = 0 ;
        int v2 = 0 ;
        
        skills1 = o1.getSkills() ;
        skills2 = o2.getSkills() ;
        
        if (skills1 != null) {
            v1 = skills1.size() ;
        }
        if (skills2 != null) {
            v2 = skills2.size() ;
        }
        
        if (v1 < v2) {
            result = -1 ;
        }
        else if (v1 > v2) {
            result = 1 ;
        }
        
        return result;
    }
    
    /**
     * Both names must be non-null, since compareTo is called on the first name and receives the
     * second.
     */
    private int compareName(ProfileNecessaryTask o1, ProfileNecessaryTask o2) {
        String o1String ;
        String o2String ;       
        o1String = o1.getName() ;
        o2String = o2.getName() ;
        return o1String.compareTo(o2String);
    }

}
