/*
 * Validates XML against the schema resource /schema/teldenex_1.0.xsd with the standard
 * javax.xml.validation API. One file in the import format must pass, and variants that each break
 * one rule must raise SAXException.
 */
package com.teldenex.ui.xml;

import static org.junit.Assert.fail;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;
import javax.xml.validation.SchemaFactory;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * The import schema that the XML import page offers (its bundle path is the message
 * XMLExportWizard_schema_xsd) accepts a file in the import format and refuses a wrong one.
 */
public class ImportSchemaTest {

	/**
	 * Holds folders, a role, both kinds of schedule, a resource with an exception, and a project
	 * with tasks, requirements, links and a milestone with a date constraint, so one pass covers
	 * them all.
	 */
	private static final String FILE = "<teldenex schemaVersion=\"1.0\">"
			+ "<skillFolder><id>SF</id><name>Skills</name><skill><id>S1</id><name>Java</name></skill></skillFolder>"
			+ "<role><id>R1</id><name>Developer</name></role>"
			+ "<weeklySchedule monday=\"1\" friday=\"0.5\"><id>W1</id><name>Week</name></weeklySchedule>"
			+ "<nonWorkingSchedule><id>N1</id><name>Holidays</name><day date=\"2025-12-25\"/>"
			+ "<dayRange from=\"2025-08-01\" to=\"2025-08-15\"/></nonWorkingSchedule>"
			+ "<resourceFolder><id>RF</id><name>Team</name><resource roles=\"R1\" skills=\"S1\"><id>A</id><name>Ann</name>"
			+ "<quantity>1</quantity><weeklySchedule>W1</weeklySchedule><availableFrom>2025-01-01</availableFrom>"
			+ "<scheduleException day=\"2025-03-03\" capacity=\"0\"/></resource></resourceFolder>"
			+ "<project earliestStartDate=\"2025-01-06\"><id>P</id><name>Project</name>"
			+ "<singleTask load=\"5\"><id>T1</id><name>Design</name><roleRequirement role=\"R1\"><quantity>1</quantity></roleRequirement></singleTask>"
			+ "<singleTask load=\"3\"><id>T2</id><name>Build</name><resourceRequirement><quantity>1</quantity><resource>A</resource></resourceRequirement>"
			+ "<link from=\"T1\" type=\"SS\" lag=\"1\"/></singleTask>"
			+ "<milestone><id>M</id><name>End</name><dateConstraint type=\"NOT_END_AFTER\" date=\"2025-06-30\"/><link from=\"T2\"/></milestone>"
			+ "</project></teldenex>";

	/**
	 * Compiles the schema anew on each call and throws SAXException at the first violation.
	 */
	private static void validate(String xml) throws Exception {
		Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(ImportSchemaTest.class.getResource("/schema/teldenex_1.0.xsd")).newValidator();
		validator.validate(new StreamSource(new StringReader(xml)));
	}

	@Test
	public void acceptsTheImportFormatAndRefusesOthers() throws Exception {
		// The valid file must pass first; otherwise the refusals below would prove nothing.
		validate(FILE);
		// Each variant changes a single spot of FILE, so a refusal can come only from that change.
		for (String wrong : new String[] {
				FILE.replace("type=\"SS\"", "type=\"XX\""), // unknown link type
				FILE.replace(" schemaVersion=\"1.0\"", ""), // no version
				FILE.replace("<name>Design</name>", ""), // task without a name
				FILE.replace("2025-12-25", "25/12/2025") }) { // date not written YYYY-MM-DD
			try {
				validate(wrong);
				// fail throws AssertionError, which the catch does not take, so an accepted
				// variant fails the test.
				fail("refused: " + wrong);
			} catch (SAXException e) {
				// refused
			}
		}
	}
}
