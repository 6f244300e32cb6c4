/*
 * Exports a resource group as 'resource-folder' over the AbstractResourceTag attributes. A nested
 * 'resources' child holds one tag per child resource, built through TagFactory.createResourceTag.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.data.xml.TagFactory;

/**
 * Resource folder tag producer.
 */
public class ResourceFolderTag extends AbstractResourceTag {

    public ResourceFolderTag(ResourceGroup group) {
        super( group );

        setTagName( "resource-folder" );

        // Add the children.
        if( !group.getChildren().isEmpty() ) {
            // This element is only created when the group has children, so an empty folder has no
            // 'resources' element.
            XMLTag tag = new XMLTag( "resources" );

            for( AbstractResource ar : group.getChildren() ) {
                tag.addSubTag( new TagFactory().createResourceTag( ar ) );
            }

            addSubTag( tag );
        }
    }
}
