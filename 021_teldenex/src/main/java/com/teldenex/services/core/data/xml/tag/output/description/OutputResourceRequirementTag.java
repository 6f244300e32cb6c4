/*
 * Exports a resource-based required profile under 'resource-required-profile'. It adds a
 * 'resources' child that names each required resource by id only.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;

/**
 * Resource based requirement tag.
 */
public class OutputResourceRequirementTag extends OutputRequiredProfileTag {

    public OutputResourceRequirementTag(ResourceRequiredProfile req) {
        super( req );

        setTagName( "resource-required-profile" );

        XMLTag rt = new XMLTag( "resources" );
        // The child is attached before the loop, so it is present even when the resource set is
        // empty.
        addSubTag( rt );

        for( SimpleResource resource : req.getResources() ) {
            XMLTag tag = new XMLTag( "resource" );
            tag.setAttribute( "id", resource.getId() );
            rt.addSubTag( tag );
        }
    }
}
