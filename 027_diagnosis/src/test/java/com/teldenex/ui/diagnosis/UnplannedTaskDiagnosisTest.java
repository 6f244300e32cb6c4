/*
 * Builds a one-resource context, plans it, then checks what two diagnosis views say about the task
 * that cannot be staffed. The fields hold the manager, the project and the role that the skill and
 * task helpers read, so the test sets them before calling those helpers.
 * AnswerResultsDiagnosisModel is asked about Legacy at the start of the planner's scheduling
 * interval. DiagnosisModel lists the activities whose requirements no resource matches.
 */
package com.teldenex.ui.diagnosis;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.diagnosis.input.model.DiagnosisModel;
import com.teldenex.ui.diagnosis.input.model.data.ActivityDiagnosisData;
import com.teldenex.ui.diagnosis.results.model.answer.AnswerResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.model.answer.type.Messages;

import org.joda.time.Duration;
import org.junit.Test;

/**
 * Ann, the only resource, a developer, knows Java: Build (Java) is planned, Legacy needs Cobol, a
 * skill no resource has. The "why" diagnosis answers that Legacy is not planned, and the input
 * diagnosis lists it with the requirement no resource can fill. Requirements name a role, as the
 * task screens make them.
 */
public class UnplannedTaskDiagnosisTest {

	/**
	 * Set at the start of the test; skill and task both use it.
	 */
	private ModelManager mm;

	private ProjectTask project;

	/**
	 * Held by ann and named by every requirement that task builds.
	 */
	private Role developer;

	@Test
	public void unplannedTaskIsExplainedAndListed() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Skill java = skill(sim, "Java");
		// The role has to exist before task runs, since every requirement it builds names this
		// role.
		developer = mm.getSkillFactory().createRole(sim.getSkills());
		developer.setName("Developer");
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.addRole(developer);
		ann.addSkill(java);
		project = mm.getTaskFactory().createProject(sim.getProjects());
		// Build needs Developer and Java, both held by ann, so it stays off the diagnosis list.
		task("Build", java);
		// Legacy needs Developer and Cobol, and ann lacks Cobol.
		SingleTask legacy = task("Legacy", skill(sim, "Cobol"));
		sim.setSchedulingOptions(sim.getDefaultSchedulingOptions(true));
		// Planning runs once; its scheduling interval supplies the date asked about below.
		ResourcePlanner planner = sim.createResourceSchedulingJob(sim.getProgressSession(sim.getBaseDate())).execute();

		// Why does Legacy not start on the first day?
		assertEquals(Messages.DiagnosisInvalidQuestionAnswer_task_not_planned, new AnswerResultsDiagnosisModel(0,
				planner.getSchedulingInterval().getStart(), null, legacy, sim).getMessage());
		// One row only: Build's requirement is met, Legacy's is not.
		Object[] listed = new DiagnosisModel(sim).getActivitiesDiagnosisModel().getElements();
		assertEquals(1, listed.length);
		assertEquals(legacy, ((ActivityDiagnosisData) listed[0]).getTask());
		// The quoted name joins role and skill, each followed by a space: 'Developer Cobol '.
		assertEquals(com.teldenex.ui.diagnosis.input.model.Messages.DetailDiagnosticActivitiesModel_no_compatibles_res
				+ " 'Developer Cobol '.", ((ActivityDiagnosisData) listed[0]).getDescription());
	}

	private Skill skill(Context sim, String name) throws Exception {
		Skill skill = mm.getSkillFactory().createSkill(sim.getSkills());
		skill.setName(name);
		return skill;
	}

	/**
	 * Each task lasts two standard days and carries one skill requirement that names the shared
	 * role and the given skill.
	 */
	private SingleTask task(String name, Skill skill) throws Exception {
		SingleTask task = mm.getTaskFactory().createSingleTask(project);
		task.setName(name);
		task.setStandardDuration(Duration.standardDays(2));
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.setRole(developer);
		requirement.addSkill(skill);
		task.addRequirement(requirement);
		return task;
	}
}
