/*
 * Writes one profile allocation inside a task allocation. It records position status, quantity,
 * resource and requirement, either an interval index or start and end times, efficiency and
 * quality, and cost and income when present. The refs flag picks source references over ids for
 * the resource and requirement.
 */
package com.teldenex.services.core.data.xml.tag.output.results;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;

public class ProfileAllocationTag extends XMLTag {

    /**
     * Protected, so within this package TaskAllocationTag creates one for each profile allocation.
     */
    protected ProfileAllocationTag(ProfileAllocation pa, boolean refs) {
        setTagName("profile-allocation");
        setAttribute("position", pa.getTaskPositionStatus());
        setAttribute("quantity", pa.getQuantity());
        if (pa.getResource() != null)
            setAttribute("resource", refs? pa.getResource().getSource(): pa.getResource().getId());
        if (pa.getRequirement() != null) {
            RequiredProfile prof = pa.getRequirement().getRequiredProfile();
            if (refs) {
                // A required profile with no source yet gets a PFD reference created and set on it
                // before writing, which changes the profile itself. If creation fails, the error
                // is logged and the attribute takes whatever getSource then returns.
                if (prof.getSource() == null)
                    try {
                        prof.setReference(ReferenceFactory.createReference(ReferenceSource.PFD, prof));
                    } catch (CoreException e) {
                        logger.error("Error", e);
                    }
                setAttribute("requirement", prof.getSource());
            } else
                setAttribute("requirement", prof.getId());
        }
        // A profile index of -1 means there is no interval index, so the exact start and end times
        // are written instead; any other index is written alone as "interval".
        if (pa.getProfileIndex() != -1)
            setAttribute("interval", pa.getProfileIndex());
        else {
            setAttribute("start", DigesterContext.getDataConverter().getTimeConverter().to(pa.getStartDate()));
            setAttribute("end", DigesterContext.getDataConverter().getTimeConverter().to(pa.getEndDate()));
        }
        setAttribute("resourceEfficiency", pa.getResourceEfficiency());
        setAttribute("taskQuality", pa.getTaskQuality());
        if (pa.getCashBalance() != null) {
            setAttribute("cost", pa.getCashBalance().getCost());
            setAttribute("income", pa.getCashBalance().getIncome());
        }
    }

}
