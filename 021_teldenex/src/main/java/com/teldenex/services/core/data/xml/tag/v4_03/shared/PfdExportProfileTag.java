/*
 * Builds one persistent PfdExportProfile while XML is parsed. The constructor creates it through
 * DomainFactory and reports it to the shared DigesterContext. Each setter then copies either a
 * scalar value or the ID set of a ReferenceSetTag onto it. The package-level getter hands the
 * result to OrganisationTag.addPfdExportProfile.
 */
package com.teldenex.services.core.data.xml.tag.v4_03.shared;

import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;

public class PfdExportProfileTag {

    private final PfdExportProfile profile;

    public PfdExportProfileTag() {
        PfdExportProfile temp = null;
        temp = DomainFactory.createPersistentObject(PfdExportProfile.class);
        profile = temp;
        // Registers the new object with the context immediately after creation, before any setter
        // can run.
        DigesterContext.getInstance().objectCreated(profile);
    }

    public void setName(String value) {
        // Every setter does nothing when profile is null, so a failed creation leaves the tag
        // inert instead of failing on each call.
        if (profile == null) {
            return;
        }
        profile.setName(value);
    }

    public void setDescription(String value) {
        if (profile == null) {
            return;
        }
        profile.setDescription(value);
    }

    public void setPath(String value) {
        if (profile == null) {
            return;
        }
        profile.setPath(value);
    }

    public void setCoefficients(ReferenceSetTag referenceSet) {
        if (profile == null) {
            return;
        }
        // Passes on the set object returned by getReferences. Only profile is checked, so a null
        // referenceSet throws NullPointerException.
        profile.setCoefficientReferences(referenceSet.getReferences());
    }

    public void setSchedules(ReferenceSetTag referenceSet) {
        if (profile == null) {
            return;
        }
        profile.setScheduleReferences(referenceSet.getReferences());
    }

    public void setCategories(ReferenceSetTag referenceSet) {
        if (profile == null) {
            return;
        }
        profile.setCategoryReferences(referenceSet.getReferences());
    }

    public void setLevelSets(ReferenceSetTag referenceSet) {
        if (profile == null) {
            return;
        }
        profile.setLevelSetReferences(referenceSet.getReferences());
    }

    public void setSkills(ReferenceSetTag referenceSet) {
        if (profile == null) {
            return;
        }
        profile.setSkillReferences(referenceSet.getReferences());
    }

    public void setResources(ReferenceSetTag referenceSet) {
        if (profile == null) {
            return;
        }
        profile.setResourceReferences(referenceSet.getReferences());
    }

    public void setTasks(ReferenceSetTag referenceSet) {
        if (profile == null) {
            return;
        }
        profile.setTaskReferences(referenceSet.getReferences());
    }

    /**
     * Package-private, so only tags in this package, such as OrganisationTag, can fetch the built
     * profile. It may return null.
     */
    PfdExportProfile getExportProfile() {
        return profile;
    }

}
