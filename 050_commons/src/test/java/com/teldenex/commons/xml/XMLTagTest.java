/*
 * Checks that XMLTag writes attributes in first-set order, escapes markup characters in values and
 * content, writes an empty tag as self-closing, and writes to a stream the same bytes as its UTF-8
 * string form.
 */
package com.teldenex.commons.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.teldenex.commons.job.JobStatus;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class XMLTagTest {

	@Test
	public void writesAttributesContentAndSubTagsEscaped() throws Exception {
		XMLTag root = new XMLTag("root");
		root.setAttribute("b", 1.5);
		root.setAttribute("a", "x<\"&>");
		// Setting b again replaces 1.5 with 2 but keeps b in first place.
		root.setAttribute("b", 2);
		root.setAttribute("status", JobStatus.FINISHED);
		// An enum is written by its name, and a null value leaves gone out of the output.
		root.setAttribute("gone", null);
		XMLTag child = new XMLTag();
		child.setTagName("child");
		child.setContent("a & b < c");
		root.addSubTag(child);
		root.addSubTags(Arrays.asList(new XMLTag("empty")));
		String xml = "<root b=\"2\" a=\"x&lt;&quot;&amp;&gt;\" status=\"FINISHED\"><child>a &amp; b &lt; c</child><empty/></root>";
		assertEquals(xml, root.produceXML());

		root.removeAllAttributes();
		root.setAttribute("version", "\u00e9");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		root.produceXML(out);
		// The stream output equals the string's UTF-8 bytes, including the non-ASCII character.
		assertArrayEquals(root.produceXML().getBytes("UTF-8"), out.toByteArray());
		assertEquals("<root version=\"\u00e9\"><child>a &amp; b &lt; c</child><empty/></root>", root.produceXML());
	}
}
