/*
 * Exports a resource achievement cluster as the BlockClusterTag output renamed
 * 'resource-achievement-cluster'. It adds the cluster's time unit and a reference date formatted
 * by the shared time converter.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.data.context.DigesterContext;

public class ResourceAchievementClusterTag extends BlockClusterTag {

    public ResourceAchievementClusterTag(ResourceAchievementCluster rac) {
        super ( rac );

        setTagName( "resource-achievement-cluster" );

        setAttribute("unit",rac.getTimeUnit());
        setAttribute("referenceDate",
                DigesterContext.getDataConverter().getTimeConverter().to( rac.getReferenceDate()) );
    }
}
