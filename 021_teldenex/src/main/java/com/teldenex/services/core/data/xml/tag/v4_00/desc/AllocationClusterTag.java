/*
 * Builds an allocation cluster and adds the blocks of nested allocation block tags to it, linking
 * each block back to the cluster.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v4_00.common.BlockClusterTag;
import com.teldenex.services.core.exception.CoreException;

public class AllocationClusterTag extends BlockClusterTag {
	public AllocationClusterTag() throws CoreException {
		super(DomainFactory.createAllocationCluster());
	}

	public AllocationCluster getInnerObject() {
		return (AllocationCluster) cluster;
	}

	public void addBlock(AllocationBlockTag tag) {
		if (cluster == null) {
			return;
		}
		// Blocks whose requirement could not be resolved are dropped here.
		if (tag.isError()) {
			return;
		}
		try {
			// The block is added to the cluster first and then given the cluster, so both sides
			// refer to each other.
			getInnerObject().addBlock(tag.getAllocationBlock());
			tag.getAllocationBlock().setCluster(getInnerObject());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
