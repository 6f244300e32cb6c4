/*
 * Writes the index and quantity that every block tag shares, as text attributes; no tag name is
 * set here.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.block.Block;

public abstract class BlockTag extends XMLTag
{

	protected BlockTag(final Block block)
	{
		super();
		setAttribute("index", "" + block.getIndex());
		setAttribute("quantity", "" + block.getQuantity());
	}
}
