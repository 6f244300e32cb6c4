/*
 * Base for XML tags that wrap one block: subclasses pass the block to the constructor, and the
 * index and quantity setters copy parsed values onto it, doing nothing when the block is null.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.common;

import com.teldenex.services.core.bo.block.Block;

import org.apache.log4j.Logger;

public abstract class BlockTag {

	public static final Logger logger = Logger.getLogger(BlockTag.class);

	protected final Block block;

	protected BlockTag(Block block) {
		this.block = block;
	}

	public void setIndex(int index) {
		if (block == null) {
			return;
		}
		block.setIndex(index);
	}

	public void setQuantity(long qtt) {
		if (block == null) {
			return;
		}
		block.setQuantity(qtt);
	}
}
