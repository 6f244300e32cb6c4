/*
 * Abstract base for block tags: it holds the block being parsed and copies index and quantity onto
 * it, reporting a CoreException to the digester context instead of throwing it.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.services.core.bo.block.Block;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.apache.log4j.Logger;

public abstract class BlockTag {

	public static final Logger logger = Logger.getLogger(BlockTag.class);

	protected final Block block;

	protected BlockTag(Block block) {
		this.block = block;
	}

	public void setIndex(int index) {
		// A null block makes both setters do nothing, so a tag built without a block drops its
		// attributes without any error.
		if (block == null) {
			return;
		}
		try {
			block.setIndex(index);
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setQuantity(long qtt) {
		if (block == null) {
			return;
		}
		try {
			block.setQuantity(qtt);
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
