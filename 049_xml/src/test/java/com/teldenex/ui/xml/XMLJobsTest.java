/*
 * Exercises the XML jobs of the service facade on a simulation rebuilt before each test. The setup
 * clears the singleton factory and creates a context holding a project folder, a resource group,
 * and two skill folders used as role and skill folders. It then imports FILE into them through the
 * options, so every test starts from the same imported objects. The tests read those objects by
 * position, import an achievement file, plan and export results, or feed files that the import
 * must refuse.
 */
package com.teldenex.ui.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourcePlanner;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.SkillFolder;
import com.teldenex.services.facade.TaskConstraintLink;
import com.teldenex.services.facade.xml.XMLAchievementOptions;
import com.teldenex.services.facade.xml.XMLImportOptions;
import com.teldenex.services.facade.xml.XMLOuterResultsOptions;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.joda.time.Duration;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs behind the XML import and export wizards: a file in the import format is read into a
 * simulation, an achievement file into its progress, and the planned simulation's results are
 * written in the format of the wizards' schema.
 */
public class XMLJobsTest {

	/**
	 * Resource A gets skill S1 through the skills attribute and B through profileSkill. T1
	 * requires two resources with S1, and T2 requires B and follows T1 start to start with a lag
	 * of one.
	 */
	private static final String FILE = "<teldenex schemaVersion=\"1.0\">"
			+ "<skill><id>S1</id><name>Java</name></skill>"
			+ "<weeklySchedule monday=\"1\" tuesday=\"1\" wednesday=\"1\" thursday=\"1\" friday=\"1\"><id>W</id><name>Week</name></weeklySchedule>"
			+ "<resource skills=\"S1\"><id>A</id><name>Ann</name><quantity>1</quantity><weeklySchedule>W</weeklySchedule></resource>"
			+ "<resource><id>B</id><name>Bob</name><quantity>1</quantity><weeklySchedule>W</weeklySchedule><profileSkill id=\"S1\"/></resource>"
			+ "<project><id>P</id><name>Project</name>"
			+ "<singleTask load=\"4\"><id>T1</id><name>Design</name><roleRequirement skills=\"S1\"><quantity>2</quantity></roleRequirement></singleTask>"
			+ "<singleTask load=\"2\"><id>T2</id><name>Build</name><resourceRequirement><quantity>1</quantity><resource>B</resource></resourceRequirement>"
			+ "<link from=\"T1\" type=\"SS\" lag=\"1\"/></singleTask></project></teldenex>";

	private ServiceFactory factory;

	private Context sim;

	private ProjectFolder projects;

	private ResourceGroup resources;

	private XMLImportOptions options;

	@Before
	public void importFile() throws Exception {
		// The facade is a singleton created once per run; later tests reuse it, and clearAll below
		// empties what earlier tests left.
		if (ServiceFacade.getInstance() == null) {
			ServiceFacade.createInstance(new ServiceParameters() {
				public String getDatabaseConnectionURL() {
					return "";
				}

				public int getSavedPlannerCount() {
					return 1;
				}
			});
		}
		factory = ServiceFacade.getInstance().getFactory();
		factory.clearAll();
		sim = factory.getContextFactory().createContext();
		projects = factory.getTaskFactory().createProjectFolder(true);
		sim.addTaskRoot(projects);
		resources = factory.getResourceFactory().createResourceGroup(true);
		sim.addResourceRoot(resources);
		// Roles and skills go to separate folders, returned by getRoleFolder and getSkillFolder.
		final SkillFolder roles = factory.getSkillFactory().createSkillGroup();
		sim.addSkillRoot(roles);
		final SkillFolder skills = factory.getSkillFactory().createSkillGroup();
		sim.addSkillRoot(skills);
		options = new XMLImportOptions() {
			public ProjectFolder getProjectFolder() {
				return projects;
			}

			public ResourceGroup getResourceGroup() {
				return resources;
			}

			public SkillFolder getSkillFolder() {
				return skills;
			}

			public SkillFolder getRoleFolder() {
				return roles;
			}

			public ObjectUnicity getObjectUnicityStrategy() {
				return ObjectUnicity.IGNORE;
			}
		};
		// The job returns Boolean.TRUE when the file was read; the last test shows FALSE for
		// refused files.
		assertEquals(Boolean.TRUE, factory.getJobManager().getXMLImportJob(FILE.getBytes("UTF-8"), options).execute());
	}

	/**
	 * Children of the imported project in file order: 0 is T1 (Design) and 1 is T2 (Build), as the
	 * duration check confirms.
	 */
	private SingleTask task(int i) {
		return (SingleTask) projects.getChildren().get(0).getChildren().get(i);
	}

	@Test
	public void importedObjectsAreInTheSimulation() throws Exception {
		List<Resource> team = resources.getChildren();
		ResourceSet ann = (ResourceSet) team.get(0), bob = (ResourceSet) team.get(1);
		assertEquals("Ann", ann.getName());
		assertEquals("Week", bob.getSchedules().iterator().next().getName());
		assertEquals("Java", bob.getSkills().iterator().next().getSkill().getName());
		assertEquals("Project", projects.getChildren().get(0).getName());
		SingleTask design = task(0), build = task(1);
		// 4 days of work shared by a requirement of 2 resources
		assertEquals(Duration.standardDays(2), design.getDuration());
		Requirement req = design.getRequirements().iterator().next();
		// Both resources fit the role requirement on S1, so a skill given by attribute and one
		// given by profileSkill are both read.
		assertTrue(req.getCompatibleResources().contains(ann) && req.getCompatibleResources().contains(bob));
		assertEquals(bob, build.getRequirements().iterator().next().getCompatibleResources().iterator().next());
		// The link element of T2 becomes a predecessor link on Build, and its lag of 1 is read as
		// one standard day.
		TaskConstraintLink link = build.getPredecessorLinks().iterator().next();
		assertEquals(design, link.getSourceTask());
		assertEquals(TaskLink.START_TO_START, link.getLinkType());
		assertEquals(Duration.standardDays(1), link.getLag());
	}

	@Test
	public void achievementFileAddsAProgressSession() throws Exception {
		// Quantity 1.5 is read in days of 24 hours: 1.5 × 24 = 36, the hours checked below as
		// accomplished work.
		String file = "<teldenexAchievement schemaVersion=\"1.0\"><taskAchievement endDate=\"2025-01-07\">"
				+ "<achievedWork singleTask=\"T1\" quantity=\"1.5\"/></taskAchievement></teldenexAchievement>";
		assertEquals(Boolean.TRUE, factory.getJobManager().getXMLAchievementImportJob(file.getBytes("UTF-8"), new XMLAchievementOptions() {
			public Context getContext() {
				return sim;
			}
		}).execute());
		assertEquals(1, sim.getProgressSessions().size());
		SingleTaskProgress progress = task(0).getProgressions().iterator().next();
		assertEquals(Duration.standardHours(36), progress.getAccomplished());
	}

	@Test
	public void plannedResultsAreExportedInTheSchemaFormat() throws Exception {
		// A scheduling configuration is created for sim before its scheduling job runs; the job
		// returns the planner whose results are exported.
		factory.getContextFactory().createSchedulingConfiguration(sim, true);
		ResourcePlanner planner = sim.createResourceSchedulingJob(null).execute();
		byte[] xml = factory.getJobManager().getXMLResultsExportJob(planner, new XMLOuterResultsOptions() {
			public boolean isReferencesUsed() {
				return true;
			}
		}).execute();
		String text = new String(xml, "UTF-8");
		// written with the ids of the imported file: Build is planned on Bob
		assertTrue(text, text.matches(".*id=\"T2\"><allocations><allocation [^>]*resource=\"B\".*"));
		// A result that the schema refuses throws SAXException and fails the test.
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(getClass().getResource("/schema/teldenex_1.0.xsd"))
				.newValidator().validate(new StreamSource(new ByteArrayInputStream(xml)));
	}

	/**
	 * A resource that did not come from an XML import, required by two tasks, is written with one
	 * id wherever the results name it.
	 */
	@Test
	public void objectNotFromAnImportKeepsOneId() throws Exception {
		// This resource is made in code, so it has no id from a file; each of the two one-day
		// tasks below requires it with quantity 1.
		ResourceSet cy = factory.getResourceFactory().createResourceSet(true);
		cy.setName("Cy");
		cy.setQuantity(1);
		resources.addChild(cy);
		for (String name : new String[] { "Paint", "Clean" }) {
			SingleTask task = factory.getTaskFactory().createSingleTask(true);
			task.setName(name);
			task.setDuration(Duration.standardDays(1));
			projects.getChildren().get(0).addChild(task);
			Requirement req = factory.getRequirementFactory().createResourceRequirement(cy);
			req.setResourceMaxQuantity(1);
			task.addRequirement(req);
		}
		factory.getContextFactory().createSchedulingConfiguration(sim, true);
		ResourcePlanner planner = sim.createResourceSchedulingJob(null).execute();
		String text = new String(factory.getJobManager().getXMLResultsExportJob(planner, new XMLOuterResultsOptions() {
			public boolean isReferencesUsed() {
				return true;
			}
		}).execute(), "UTF-8");
		// Cy is named by both allocations and both profiles
		Set<String> ids = new HashSet<String>();
		// Matches resource="..." of allocations and resource id="..." of profiles, but only with
		// digits; the imported ids A and B are letters, so only the generated id is captured.
		Matcher cyIds = Pattern.compile("resource(?: id)?=\"(\\d+)\"").matcher(text);
		for (int found = 0; found < 4; found++) {
			assertTrue(text, cyIds.find());
			ids.add(cyIds.group(1));
		}
		// Four finds that give one distinct value mean every place names the resource by the same
		// id.
		assertEquals(text, 1, ids.size());
	}

	@Test
	public void fileOfAnotherFormatIsRefused() throws Exception {
		// false, not a failed job, so the import wizard says at once that the file was not read
		for (String file : new String[] { "<project><id>P</id><name>P</name></project>",
				FILE.replace("schemaVersion=\"1.0\"", "schemaVersion=\"2.0\""), FILE.replace("<id>T2</id>", ""),
				FILE.replace("<quantity>1</quantity><resource>", "<resource>") }) {
			assertEquals(file, Boolean.FALSE, factory.getJobManager().getXMLImportJob(file.getBytes("UTF-8"), options).execute());
		}
		// Still only the project from the setup: no refused file added one.
		assertTrue(projects.getChildren().size() == 1);
	}
}
