/*
 * Exports a resource achievement as a renamed BlockTag with its initial quantity, status and
 * resource id, plus the task id when a task is linked.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.block.ResourceAchievement;

public class ResourceAchievementTag extends BlockTag {

    public ResourceAchievementTag(ResourceAchievement ra) {
        super( ra );

        setTagName( "resource-achievement" );
        
        // Concatenating with an empty string turns the quantity into its text form.
        setAttribute( "initialQuantity", ra.getInitialQuantity() + "" );
        setAttribute( "status", ra.getStatus() );
        setAttribute( "resource", ra.getResource().getId() );
        if (ra.getTask() != null) setAttribute( "task", ra.getTask().getId());
    }
}
