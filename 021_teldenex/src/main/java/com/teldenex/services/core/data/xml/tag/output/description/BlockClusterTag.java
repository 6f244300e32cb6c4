/*
 * Base for cluster tags: wraps each block of a non-empty cluster in a blocks element, and picks
 * the tag class for each block by its runtime type.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.Block;
import com.teldenex.services.core.bo.block.BlockCluster;
import com.teldenex.services.core.bo.block.ResourceAchievement;

public abstract class BlockClusterTag extends XMLTag
{
	private static class BlockTagFactory
	{

		private static BlockTag createBlockTag(final Block block)
		{
			// Checked before AllocationBlock; if one type extended the other, this order would
			// decide which tag a block gets.
			if (block instanceof ResourceAchievement)
			{
				return new ResourceAchievementTag((ResourceAchievement) block);
			}
			if (block instanceof AllocationBlock)
			{
				return new AllocationBlockTag((AllocationBlock) block);
			}
			// Any other block type yields null, which the caller passes to addSubTag unchanged.
			return null;
		}
	}

	protected BlockClusterTag(final BlockCluster<?> resourceAchievementCluster)
	{
		super();
		if (!resourceAchievementCluster.getBlocks().isEmpty())
		{
			final XMLTag blocksTag = new XMLTag("blocks");
			// Attached before it is filled; because it is the same object, the blocks added
			// afterwards still appear in the output.
			addSubTag(blocksTag);
			for (final Block block : resourceAchievementCluster.getBlocks())
			{
				blocksTag.addSubTag(BlockTagFactory.createBlockTag(block));
			}
		}
	}
}
