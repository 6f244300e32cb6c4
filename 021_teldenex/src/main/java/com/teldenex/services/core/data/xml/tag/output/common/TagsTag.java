/*
 * Writes a string map as a tags element with one tag child per entry, each carrying key and value
 * attributes, in the map's iteration order.
 */
package com.teldenex.services.core.data.xml.tag.output.common;

import com.teldenex.commons.xml.XMLTag;

import java.util.Map;

public class TagsTag extends XMLTag
{
	public TagsTag(final Map<String, String> tags)
	{
		setTagName("tags");
		for (final Map.Entry<String, String> tag : tags.entrySet())
		{
			final XMLTag tagTag = new XMLTag("tag");
			tagTag.setAttribute("key", tag.getKey());
			tagTag.setAttribute("value", tag.getValue());
			addSubTag(tagTag);
		}
	}
}
