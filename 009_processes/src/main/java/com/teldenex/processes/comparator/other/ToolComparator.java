/*
 * Provides shared tie-breakers. Profiles, tasks and skills are ordered by unique ID and then by
 * toString text, and any object by toString text alone. Other comparators call these once their
 * own criteria have returned 0.
 */
package com.teldenex.processes.comparator.other;

import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.skill.AbstractSkill;
import com.teldenex.processes.task.main.AbstractProcessTask;

/** <p>Groupe des outils utilisés pour réaliser les comparaisons d'objets.</p>
 */
public abstract class ToolComparator  {


    /**
     * Orders profiles by unique ID in String natural order, so "A10" comes before "A2" because
     * characters compare one by one. Equal IDs fall back to toString text.
     */
    public static int compareLastLevelProfile(AbstractProfile o1, AbstractProfile o2) {
    	int result = 0 ;
    	
    	// Both profiles and their unique IDs must be non-null, since compareTo is called on the ID
    	// directly.
    	String id1 = o1.getUniqueID(); 
    	String id2 = o2.getUniqueID(); 
    	result = id1.compareTo(id2);
    	
    	if (result == 0){
    		String o1String ;
            String o2String ;       
            o1String = o1.toString() ;
            o2String = o2.toString() ;
            result = o1String.compareTo(o2String);
    	}
    	
    	if (result == 0){
        	result = compareLastLevel(o1,o2);
    	}
    	
    	return result ;
    }

    public static int compareLastLevelTask(AbstractProcessTask o1, AbstractProcessTask o2) {
    	int result = 0 ;
    	
    	String id1 = o1.getUniqueID(); 
    	String id2 = o2.getUniqueID(); 
    	result = id1.compareTo(id2);
    	
    	if (result == 0){
    		String o1String ;
            String o2String ;       
            o1String = o1.toString() ;
            o2String = o2.toString() ;
            result = o1String.compareTo(o2String);
    	}
    	
    	if (result == 0){
        	result = compareLastLevel(o1,o2);
    	}
    	
    	return result ;
    }
    
    public static int compareLastLevelSkill(AbstractSkill s1, AbstractSkill s2) {
    	int result = 0 ;
    	
    	String id1 = s1.getUniqueID(); 
    	String id2 = s2.getUniqueID(); 
    	result = id1.compareTo(id2);
    	
    	if (result == 0){
    		String o1String ;
            String o2String ;       
            o1String = s1.toString() ;
            o2String = s2.toString() ;
            result = o1String.compareTo(o2String);
    	}
    	
    	if (result == 0){
        	result = compareLastLevel(s1,s2);
    	}
    	
    	return result ;
    }
    
    /**
     * Orders by the lexicographic order of the toString text, and both arguments must be non-null.
     * Two distinct objects with identical text compare as 0.
     */
    public static int compareLastLevel(Object o1, Object o2) {
        String o1String ;
        String o2String ;       
        o1String = o1.toString() ;
        o2String = o2.toString() ;
        return o1String.compareTo(o2String);
    }

}
