/*
 * Writes plan text to temporary files and validates them against the plist schema loaded from the
 * classpath. It then parses one file with OmniPlanParser into an ImporterStructure, whose task
 * list, resource list and general data are checked key by key. Ids from the file become string
 * keys, and children become a grouped list keyed by their parent's id.
 */
package com.teldenex.ui.omniplan.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.tools.XMLValidator;
import com.teldenex.ui.omniplan.resource.OmniPlanResource;
import com.teldenex.ui.omniplan.task.OmniPlanAssignment;
import com.teldenex.ui.omniplan.task.OmniPlanPrerequisite;
import com.teldenex.ui.omniplan.task.OmniPlanTask;
import com.teldenex.ui.omniplan.xml.parsing.OmniPlanParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.xml.sax.SAXParseException;

/**
 * An OmniPlan XML file is checked against plist.xsd, then read into tasks (with their prerequisites
 * and assignments), resources and general figures.
 */
public class OmniPlanReadingTest {

	/**
	 * The plan has a DOCTYPE, a prerequisite of kind 3, an assignment of half units, and a 7-hour
	 * day in a 35-hour week; the reading test checks each of these figures.
	 */
	private static final String PLAN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
			+ "<plist version=\"1.0\"><dict>"
			+ "<key>topResources</key><array><integer>5</integer></array>"
			+ "<key>resources</key><array>"
			+ "<dict><key>objectId</key><integer>5</integer><key>name</key><string>Ann</string>"
			+ "<key>costPerHour</key><real>40</real><key>efficiency</key><real>1</real></dict>"
			+ "</array>"
			+ "<key>topTasks</key><array><integer>1</integer></array>"
			+ "<key>tasks</key><array>"
			+ "<dict><key>children</key><array><integer>2</integer><integer>3</integer></array>"
			+ "<key>objectId</key><integer>1</integer><key>task</key><string>Project</string></dict>"
			+ "<dict><key>objectId</key><integer>2</integer><key>task</key><string>Design</string>"
			+ "<key>workSeconds</key><real>28800</real><key>doneSeconds</key><real>7200</real></dict>"
			+ "<dict><key>objectId</key><integer>3</integer><key>task</key><string>Build</string>"
			+ "<key>workSeconds</key><real>57600</real>"
			+ "<key>prerequisites</key><array><dict><key>id</key><integer>2</integer><key>kind</key><integer>3</integer></dict></array>"
			+ "<key>assignments</key><array><dict><key>id</key><integer>5</integer><key>units</key><real>0.5</real></dict></array>"
			+ "</dict>"
			+ "</array>"
			+ "<key>sharedFormatter</key><dict><key>hoursPerDay</key><real>7</real><key>hoursPerWeek</key><real>35</real></dict>"
			+ "</dict></plist>";

	/**
	 * Each call makes a new temporary file, deleted when the JVM exits, and returns it.
	 */
	private static File write(String content) throws Exception {
		File f = File.createTempFile("omniplan", ".xml");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return f;
	}

	/**
	 * Opens a fresh stream on each call, one for each validation.
	 */
	private static InputStream schema() {
		return OmniPlanReadingTest.class.getResourceAsStream("/com/teldenex/ui/omniplan/in/plist.xsd");
	}

	@Test
	public void validatesPlistAndRefusesOtherXml() throws Exception {
		// A valid file makes validateXSD return true.
		assertTrue(new XMLValidator().validateXSD(write(PLAN), schema()));
		try {
			// An invalid file is refused by a SAXParseException rather than by a false result, so
			// reaching fail means the file was accepted.
			new XMLValidator().validateXSD(write("<project><task/></project>"), schema());
			fail("a file that is not a property list must be refused");
		} catch (SAXParseException e) {
			// refused
		}
	}

	@Test
	public void readsTasksResourcesAndGeneralData() throws Exception {
		OmniPlanParser parser = new OmniPlanParser(write(PLAN));
		// The file is parsed by execute, and the structure is fetched only afterwards.
		parser.execute();
		ImporterStructure st = parser.getImporterData();

		assertEquals("[1]", st.getTaskList().getTopList().toString());
		// Children ids are kept as strings and grouped under the parent id "1".
		assertEquals("[2, 3]", st.getTaskList().getGroupedList().get("1").toString());
		// Task 1 has children, so it is marked grouped; Build has none and is not.
		assertTrue(st.getTaskList().getList().get("1").getIsGrouped());

		OmniPlanTask build = st.getTaskList().getList().get("3");
		assertFalse(build.getIsGrouped());
		assertEquals(1, build.getPreRequisites().size());
		OmniPlanPrerequisite pre = build.getPreRequisites().get(0);
		assertEquals("2", pre.getId());
		// Kind 3 from the file is read as END_TO_END.
		assertEquals(OmniPlanPrerequisite.preRequisiteTypeEnum.END_TO_END, pre.getKind());
		OmniPlanAssignment assignment = build.getAssignmentsList().get(0);
		assertEquals("5", assignment.getId());
		// Units keep their fraction, 0.5 as in the file.
		assertEquals(0.5f, assignment.getUnits(), 0f);
		// A task without a prerequisites key gets an empty list, not null.
		assertTrue(st.getTaskList().getList().get("2").getPreRequisites().isEmpty());

		OmniPlanResource ann = st.getResourceList().getList().get("5");
		assertEquals("Ann", ann.getResourceName());
		// Hours per day and per week, 7 and 35, come from the sharedFormatter dictionary.
		assertEquals(7f, st.getGeneralData().getHoursPerDay(), 0f);
		assertEquals(35f, st.getGeneralData().getHoursPerWeek(), 0f);
	}
}
