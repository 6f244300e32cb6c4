/*
 * Extends the v4.00 organisation tag so that parsed Pfd export profiles can be attached to the
 * wrapped organisation.
 */
package com.teldenex.services.core.data.xml.tag.v4_03.shared;

import com.teldenex.services.core.bo.ModelObject;

public class OrganisationTag extends com.teldenex.services.core.data.xml.tag.v4_00.shared.OrganisationTag {

    public OrganisationTag(ModelObject mo) {
        super(mo);
    }

    public void addPfdExportProfile(PfdExportProfileTag profile) {
        // When org is null, the profile is silently dropped.
        if (org != null)
            org.addPfdExportProfile(profile.getExportProfile());
    }

}
