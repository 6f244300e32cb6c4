/*
 * Picks a permanent available profile for one project. A project with no permanent necessary
 * profile, or with a profile already chosen, is accepted at once. Otherwise its candidate links
 * are copied into a reused set sorted by the permanent-link comparator. The first link whose
 * target profile is not yet used permanently wins: that profile is marked used and recorded on the
 * project. Because the flag sits on the shared profile objects, later calls skip any profile
 * claimed earlier.
 */
package com.teldenex.processes.allocator.placeoneproject;

import java.util.Iterator;

import com.teldenex.processes.comparator.profile.link.ComparatorLinkNecessaryPermanentAvailable;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryProject;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;

public class PlaceOneProject extends AbstractPlaceOneProject {
    /**
     * Reused on every call and cleared before each fill, so candidates from an earlier project
     * never remain in it.
     */
    private SortedLinkNecessaryAvailable currentCandidateLinkPermanant = null;

    public PlaceOneProject() {
        this.currentCandidateLinkPermanant =
            new SortedLinkNecessaryAvailable(
                new ComparatorLinkNecessaryPermanentAvailable());
    }

    @Override
    public boolean execute(AbstractProcessProject project) {
        boolean allocHere = false;

        ProfileAvailable targetLinkProfilAvailChoosen = null;

        ProfileNecessaryProject profileNecessaryPermanentProject = null;
         
        SortedLinkNecessaryAvailable linkToTryPermanentNecessary = null;

        profileNecessaryPermanentProject =
                project.getProfileNecessaryPermanent();

         targetLinkProfilAvailChoosen =
                project.getProfileAvailableChoosen();
        LinkNecessaryAvailable link = null;

        if (profileNecessaryPermanentProject == null) {

            // With no permanent requirement there is nothing to reserve, so the project counts as
            // placed.
            allocHere = true;
        } else {

            if (targetLinkProfilAvailChoosen == null) {

                linkToTryPermanentNecessary =
                    profileNecessaryPermanentProject
                        .getListLinkWithAvailable();

                // A null or empty link set leaves allocHere false, so the project is reported as
                // not placed.
                if ((linkToTryPermanentNecessary != null)
                    && (linkToTryPermanentNecessary.size() > 0)) {

                    this.currentCandidateLinkPermanant.clear();

                    // copy the candidates into the sorted set.
                    Iterator<LinkNecessaryAvailable> itLink =
                        linkToTryPermanentNecessary.iterator();

                    while (itLink.hasNext()) {

                        link = itLink.next();

                        this.currentCandidateLinkPermanant.add(link);
                    }
                    
					itLink = null;
                    
                    itLink = this.currentCandidateLinkPermanant.iterator();

                    // take the first available profile not yet used.
                    while (itLink.hasNext()) {

                        link = itLink.next();
                        if (link != null) {

                            targetLinkProfilAvailChoosen =
                                link.getProfileTarget();

                            // Example: the sorted targets are A (already used), B (free) and C
                            // (free). A is skipped, B is marked used and set on the project, and C
                            // stays free. If every target is already used, the loop ends with
                            // allocHere still false.
                            if (targetLinkProfilAvailChoosen
                                .isUsedPermanent() == false) {

                                targetLinkProfilAvailChoosen
                                    .setUsedPermanent(true);

                                project
                                    .setProfileAvailableChoosen(targetLinkProfilAvailChoosen);

                                allocHere = true;

                                break;
                            }
                        }
                    }
                }
            } else {
                // A profile chosen earlier is kept, and no second profile is reserved.
                allocHere = true;
            }
        }
        return allocHere;
    }

}
