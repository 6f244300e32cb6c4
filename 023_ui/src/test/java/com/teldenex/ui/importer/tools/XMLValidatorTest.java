package com.teldenex.ui.importer.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLValidatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String name, String content) throws Exception {
		File f = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return f.getPath();
	}

	@Test
	public void validatesAgainstTheGivenDtd() throws Exception {
		String dtd = write("task.dtd", "<!ELEMENT task (name)>\n<!ELEMENT name (#PCDATA)>\n");
		write("other.dtd", "<!ELEMENT task ANY>\n<!ELEMENT duration (#PCDATA)>\n");
		XMLValidator validator = new XMLValidator();
		// No DOCTYPE: the document is checked against the given DTD only
		assertTrue(validator.validateDTD(write("good.xml", "<task><name>Design</name></task>"), dtd));
		assertFalse(validator.validateDTD(write("bad.xml", "<task><duration>8</duration></task>"), dtd));
		// A DOCTYPE naming another DTD, which the document matches, does not replace the given one
		assertFalse(validator.validateDTD(write("other.xml",
				"<!DOCTYPE task SYSTEM \"other.dtd\"><task><duration>8</duration></task>"), dtd));
	}
}
