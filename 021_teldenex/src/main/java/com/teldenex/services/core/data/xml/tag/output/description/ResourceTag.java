/*
 * Exports a resource set with all SimpleResourceTag content under the 'resource' tag name.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.resource.ResourceSet;

/**
 * Resource set tag producer.
 */
public class ResourceTag extends SimpleResourceTag {

    public ResourceTag(ResourceSet res) {
        super( res );

        setTagName( "resource" );
    }
}
