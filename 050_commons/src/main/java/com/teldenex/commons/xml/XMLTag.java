package com.teldenex.commons.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * An XML element being built: a name, attributes in the order they were first set, a text content and sub tags.
 * {@link #produceXML()} writes it with its sub tags, escaping the attribute values and the content.
 */
public class XMLTag {

	protected static final Logger logger = Logger.getLogger(XMLTag.class);

	private String tagName;

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	private String content;

	private final List<XMLTag> subTags = new ArrayList<XMLTag>();

	public XMLTag() {
	}

	public XMLTag(String tagName) {
		this.tagName = tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Sets an attribute; an enum is written by its name, any other value by String.valueOf. A null value removes the
	 * attribute.
	 */
	public void setAttribute(String name, Object value) {
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
	}

	public void removeAllAttributes() {
		attributes.clear();
	}

	/**
	 * Sets the text of the element, written before its sub tags.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void addSubTag(XMLTag tag) {
		subTags.add(tag);
	}

	public void addSubTags(Collection<? extends XMLTag> tags) {
		subTags.addAll(tags);
	}

	/**
	 * @return the element and its sub tags as XML text (without the XML declaration)
	 */
	public String produceXML() {
		StringBuilder sb = new StringBuilder();
		produceXML(sb);
		return sb.toString();
	}

	/**
	 * Writes the element and its sub tags as UTF-8 XML (without the XML declaration).
	 */
	public void produceXML(OutputStream out) throws IOException {
		out.write(produceXML().getBytes("UTF-8")); //$NON-NLS-1$
	}

	private void produceXML(StringBuilder sb) {
		sb.append('<').append(tagName);
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			sb.append(' ').append(attribute.getKey()).append("=\""); //$NON-NLS-1$
			escape(sb, attribute.getValue());
			sb.append('"');
		}
		if (content == null && subTags.isEmpty()) {
			sb.append("/>"); //$NON-NLS-1$
			return;
		}
		sb.append('>');
		if (content != null)
			escape(sb, content);
		for (XMLTag tag : subTags)
			tag.produceXML(sb);
		sb.append("</").append(tagName).append('>'); //$NON-NLS-1$
	}

	private static void escape(StringBuilder sb, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;"); //$NON-NLS-1$
				break;
			case '<':
				sb.append("&lt;"); //$NON-NLS-1$
				break;
			case '>':
				sb.append("&gt;"); //$NON-NLS-1$
				break;
			case '"':
				sb.append("&quot;"); //$NON-NLS-1$
				break;
			// An XML reader turns these into spaces in an attribute value unless written as references
			case '\n':
			case '\r':
			case '\t':
				sb.append("&#").append((int) c).append(';'); //$NON-NLS-1$
				break;
			default:
				sb.append(c);
			}
		}
	}
}
