/*
 * Exports a permanent-resource required profile: the shared id, name and quantity under
 * 'permanent-resource-required-profile', plus a 'resources' child that names each permanent
 * resource by id.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;

/**
 * Permanent resource based requirement tag.
 */
public class PermanentResourceRequirementTag extends OutputRequiredProfileTag {

    public PermanentResourceRequirementTag(PermanentResourceRequiredProfile req) {
        super( req );
        setTagName( "permanent-resource-required-profile" );

        XMLTag rt = new XMLTag( "resources" );
        // The 'resources' child is attached before it is filled, and it is kept even when no
        // resources are listed.
        addSubTag( rt );

        for( PermanentResource resource : req.getResources() ) {
            XMLTag tag = new XMLTag( "resource" );
            tag.setAttribute( "id", resource.getId() );
            rt.addSubTag( tag );
        }
    }
}
