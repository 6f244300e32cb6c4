/*
 * Writes an allocation cluster through BlockClusterTag under the name allocation-cluster, unless
 * the caller passes another name, as ContextTag does with validation-cluster.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.block.AllocationCluster;

public class AllocationClusterTag extends BlockClusterTag
{

	public AllocationClusterTag(AllocationCluster rac)
	{
		this(rac, null);
	}

	public AllocationClusterTag(AllocationCluster rac, String name)
	{
		super(rac);
		setTagName(name == null ? "allocation-cluster" : name);
	}

}
