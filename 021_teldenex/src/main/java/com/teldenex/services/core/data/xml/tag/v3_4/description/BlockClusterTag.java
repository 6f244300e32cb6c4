/*
 * Abstract base holding the block cluster that a cluster tag fills while its element is parsed.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.services.core.bo.block.BlockCluster;

public abstract class BlockClusterTag {

	protected final BlockCluster<?> cluster;

	protected BlockClusterTag(BlockCluster<?> cluster) {
		this.cluster = cluster;
	}
}
