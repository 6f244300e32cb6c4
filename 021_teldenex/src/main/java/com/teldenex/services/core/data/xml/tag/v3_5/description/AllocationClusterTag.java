/*
 * Builds an AllocationCluster and attaches to it the blocks built by nested AllocationBlockTags,
 * linking cluster and block both ways and reporting CoreException failures to DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.description;

import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v3_4.description.BlockClusterTag;
import com.teldenex.services.core.exception.CoreException;

public class AllocationClusterTag extends BlockClusterTag {

  public AllocationClusterTag() throws CoreException {
    super(DomainFactory.createAllocationCluster());
  }

  public AllocationCluster getInnerObject() {
    return (AllocationCluster) this.cluster;
  }

  public void addBlock(AllocationBlockTag tag) {
    if (cluster == null) {
      return;
    }

    // Blocks whose requirement lookup failed are dropped here, so a cluster can end up with no
    // blocks.
    if (tag.isError()) {
      return;
    }

    try {
      getInnerObject().addBlock(tag.getAllocationBlock());
      tag.getAllocationBlock().setCluster(getInnerObject());
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
