/*
 * Resets the combination value of every link reachable from a task's necessary profiles to 0 and
 * rebuilds each profile's link collection from those reset links. A null task, profile set,
 * profile or link collection is skipped, and null links are dropped from the rebuilt collection.
 * Links are copied out first because the collection is cleared before they are added back.
 */
package com.teldenex.processes.combinatory.profile;

import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

public abstract class ConverterProfileCombinationPriority {

    public static void execute(AbstractProcessTask task) {
        if (task != null) {
            SetProfileNecessary setProfileNecessary = null;
            setProfileNecessary=task.getSetProfileNecessary();
            if (setProfileNecessary != null) {
                List<LinkNecessaryAvailable> listLink = null;
                // This one buffer is reused for every profile and cleared before each profile's
                // links are copied in.
                listLink=new LinkedList<LinkNecessaryAvailable>();                
                for(ProfileNecessaryTask profileNecessary : setProfileNecessary) {
                    if (profileNecessary != null){
                        SortedLinkNecessaryAvailable sortedListLink=null;
                        sortedListLink=profileNecessary.getListLinkWithAvailable();
                        if (sortedListLink != null){
                            // Only the links of the current profile
                            listLink.clear();
                            for(LinkNecessaryAvailable link : sortedListLink){
                                if (link != null){  
                                    // Initialise value        
                                    link.setCombinationValue(0);
                                    // Build new listLink
                                    listLink.add(link);
                                }
                            }
                            // Sort listLink
                            sortedListLink.clear();
                            // Re-inserting after the values change lets the collection place each
                            // link anew according to its reset value.
                            sortedListLink.addAll(listLink);
                        }
                    }
                }
            }
        }
    }
    


}
