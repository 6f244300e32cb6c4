/*
 * Builds a small simulation in memory: a folder, a base context, a context with a schedule, a
 * skill level set, a skill, a resource and a task with a requirement. It writes these as the
 * preferences, shared data and content parts of a stored zip, clears persistence and preferences,
 * then reads the archive back and compares the rebuilt objects field by field. A second test
 * writes the content file of a simulation whose only block comes from ValidationFactory and checks
 * that the XML contains it. Each test first installs a CompleteXMLReading for the output version
 * as the current DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.teldenex.biz.pfd.arc.StoredZipArchiver;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.biz.prefs.Preferences;
import com.teldenex.biz.storage.TemporaryStorageManager;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.factory.ContextFactory;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.dao.factory.ResourceFactory;
import com.teldenex.services.core.dao.factory.ScheduleFactory;
import com.teldenex.services.core.dao.factory.SkillFactory;
import com.teldenex.services.core.dao.factory.TaskFactory;
import com.teldenex.services.core.dao.factory.ValidationFactory;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Test;

/**
 * A simulation written as a 4.x .pfd by the program's writers is read back by its readers (the
 * digester rules of the current version).
 */
public class PfdRoundTripTest {

	@Test
	public void simulationIsReadBackFromItsPfdBytes() throws Exception {
		DigesterContext.setCurrentInstance(new CompleteXMLReading(Version.OUTPUT_VERSION));

		BaseFolder org = DomainFactory.createBaseFolder();
		org.setName("Org");
		BaseContext plan = ContextFactory.createBaseContext("Plan");
		org.addChild(plan);
		// The parent link is set in both directions, because the check after reading walks
		// getParent up two levels.
		plan.setParent(org);
		Context sim = ContextFactory.createContext("Sim", plan);
		// Seven daily capacities follow the name; index 4 holds 0.5, and that value is checked
		// after reading.
		StandardWeeklySchedule week = ScheduleFactory.createSchedule("Week", 1, 1, 1, 1, 0.5, 0, 0);
		sim.addSchedules(week);
		SkillLevelSet levels = SkillFactory.createSkillLevelSet("Levels", "Junior", "Senior");
		sim.addSkillLevelSets(levels);
		Skill java = SkillFactory.createSkill("Java", 2, levels, null);
		sim.addSkills(java);
		SimpleResource ann = ResourceFactory.createResource("Ann", 2d);
		ann.addSchedule(week);
		// The condition uses the second level of the set, which the read-back check expects to be
		// named "Senior".
		ann.addCondition(java, levels.getLevels().get(1));
		sim.addResources(ann);
		SingleTask build = TaskFactory.createSingleTask("Build", sim.getRootContainer(TaskNature.TASK), 3d);
		RequirementFactory.createRequirement(build, java);
		// The id is kept because the reread simulation is a new object found by this id, and
		// because the content file's name is built from it.
		String simId = sim.getId();
		// This preference must survive the round trip through PreferencesFile, since preferences
		// are cleared before reading.
		Preferences.getInstance().putPreference("pfd.test", "kept");

		// Written as the 4.x conversion writes a file: preferences, shared data, one content file
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		new PreferencesFile().writeTo(files);
		new SharedDataFile(new SharedDataModel()).writeTo(files);
		// The content entry is named "context-" plus the lower-case id plus ".xml". On the reading
		// side, SimulationContentDataFile gets only the context and the archive.
		files.put("context-" + simId.toLowerCase() + ".xml", new SimulationContentDataFile(sim).write());
		// Null data starts an empty archive; write adds the entries and getData returns the zip
		// bytes.
		StoredZipArchiver out = new StoredZipArchiver(null, new TemporaryStorageManager());
		out.write(files);
		byte[] pfd = out.getData();

		// Resetting the wrapper and clearing preferences means that every value checked afterwards
		// has to come from the bytes, not from objects still in memory.
		PersistenceWrapper.getWrapper().reset();
		Preferences.getInstance().clear();

		StoredZipArchiver in = new StoredZipArchiver(pfd, new TemporaryStorageManager());
		// The reading order matters: preferences first, then shared data, which rebuilds the
		// simulation so it can be found by its id, then the content read into that object.
		new PreferencesFile().read(in);
		assertEquals("kept", Preferences.getInstance().getPreference("pfd.test"));
		new SharedDataFile(new SharedDataModel()).read(in);
		Context read = (Context) QueryCaller.getInstance().getObject(simId);
		assertNotNull("simulation of the shared data", read);
		// assertNotSame proves that a new object was built, not the original one returned.
		assertNotSame(sim, read);
		assertEquals("Sim", read.getName());
		assertEquals("Plan", read.getParent().getName());
		assertEquals("Org", read.getParent().getParent().getName());
		// Opened whole, as a full read does, not through the lazy loader
		read.setLazyLoading(false);
		new SimulationContentDataFile(read).read(in);
		// The failure message is postStatus, so a digester error shows its report.
		assertTrue(DigesterContext.getInstance().postStatus(), !DigesterContext.getInstance().isError());

		AbstractSchedule schedule = read.getScheduleRoots().iterator().next();
		assertEquals("Week", schedule.getName());
		assertEquals(0.5, ((StandardWeeklySchedule) schedule).getWeeklyCapacities()[4], 1e-9);
		Skill skill = (Skill) read.getSkillRoots().iterator().next();
		assertEquals("Java", skill.getName());
		assertEquals(2, skill.getPriority());
		assertEquals("Levels", skill.getLevelSet().getName());

		AbstractResource res = read.getResourceRoots().iterator().next();
		assertEquals("Ann", res.getName());
		assertEquals(2d, ((SimpleResource) res).getQuantity(), 1e-9);
		assertEquals("Week", res.getSchedules().iterator().next().getName());
		// The condition's level range must start at the second level of the set.
		Level level = ((SimpleResource) res).getCondition(skill).getLevels().from();
		assertEquals("Senior", level.getName());

		Task task = read.getRootContainer(TaskNature.TASK).getChildren().get(0);
		assertEquals("Build", task.getName());
		// Three days in milliseconds: 3 × 24 × 3600 × 1000 = 259,200,000, within a tolerance of
		// one.
		assertEquals(3d * 24 * 3600 * 1000, ((SingleTask) task).getDuration().getMillis(), 1d);
		Requirement req = ((SingleTask) task).getRequirements().iterator().next();
		SkillRequiredProfile profile = req.getSkillRequiredProfile();
		// The requirement's skill profile must point to the reread skill, so the reference between
		// files was restored.
		assertEquals(skill, profile.getConditions().iterator().next().getSkill());
	}

	/**
	 * A block of the validation cluster that the resource usage injection made, with neither task
	 * allocation nor requirement, is written.
	 */
	@Test
	public void resourceUsageBlockIsWritten() throws Exception {
		DigesterContext.setCurrentInstance(new CompleteXMLReading(Version.OUTPUT_VERSION));
		Context sim = ContextFactory.createContext("Sim");
		SimpleResource ann = ResourceFactory.createResource("Ann", 1d);
		sim.addResources(ann);
		DateTime day = new DateTime(2020, 1, 6, 0, 0, 0, 0);
		// One block of eight hours over a single day for the resource, with no task allocation or
		// requirement attached.
		ValidationFactory.createAllocationBlock(ann, new Allocation(Duration.standardHours(8)), new Interval(day, day.plusDays(1)));

		String xml = new String(new SimulationContentDataFile(sim).write(), "UTF-8");
		// The (?s) flag lets the dot match newlines, so the pattern finds an allocation-block
		// element with this resource's id attribute anywhere in the document. The whole XML is the
		// failure message.
		assertTrue(xml, xml.matches("(?s).*<allocation-block [^>]*resource=\"" + ann.getId() + "\".*"));
	}
}
