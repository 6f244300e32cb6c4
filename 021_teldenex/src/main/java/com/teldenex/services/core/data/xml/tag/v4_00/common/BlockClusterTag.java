/*
 * Holds the block cluster that a subclass tag builds, for subclasses to fill and to expose with
 * its concrete type.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.common;

import com.teldenex.services.core.bo.block.BlockCluster;

public abstract class BlockClusterTag {

	protected final BlockCluster<?> cluster;

	protected BlockClusterTag(BlockCluster<?> cluster) {
		this.cluster = cluster;
	}

}
