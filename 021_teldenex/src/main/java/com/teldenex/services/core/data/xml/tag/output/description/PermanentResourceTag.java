/*
 * Exports a permanent resource with every attribute and child of SimpleResourceTag, renamed to
 * 'permanent-resource'.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.resource.PermanentResource;

/**
 * Producer of the permanent resource tag.
 */
public class PermanentResourceTag extends SimpleResourceTag {

    public PermanentResourceTag(PermanentResource res) {
        super( res );

        setTagName( "permanent-resource" );
    }
}
