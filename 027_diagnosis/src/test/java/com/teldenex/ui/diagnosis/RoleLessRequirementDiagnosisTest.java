/*
 * Builds a context with one skill, one resource that lacks it, and a task whose skill requirement
 * names no role. It then reads the activities list of the input diagnosis. The expected
 * description is the message constant followed by the requirement's name in quotes. Here that name
 * is only the skill name, with a trailing space.
 */
package com.teldenex.ui.diagnosis;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.diagnosis.input.model.DiagnosisModel;
import com.teldenex.ui.diagnosis.input.model.Messages;
import com.teldenex.ui.diagnosis.input.model.data.ActivityDiagnosisData;

import org.joda.time.Duration;
import org.junit.Test;

/**
 * A task needs the skill Testing and no role, as the shipped example's requirements do, and no
 * resource has that skill: the input diagnosis lists it and names the requirement by its skill.
 */
public class RoleLessRequirementDiagnosisTest {

	@Test
	public void roleLessRequirementIsNamedBySkill() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Skill testing = mm.getSkillFactory().createSkill(sim.getSkills());
		testing.setName("Testing");
		// The resource set gets neither skill nor role, so nobody can fill the requirement.
		mm.getResourceFactory().createResourceSet(sim.getResources());
		SingleTask task = mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(sim.getProjects()));
		task.setName("Acceptance tests");
		task.setStandardDuration(Duration.standardDays(2));
		// A skill requirement with no setRole call, unlike the requirements built in the other
		// diagnosis tests.
		Requirement requirement = mm.getRequirementFactory().createSkillRequirement();
		requirement.addSkill(testing);
		task.addRequirement(requirement);

		// The diagnosis model is built straight on the context; no planning runs first.
		Object[] listed = new DiagnosisModel(sim).getActivitiesDiagnosisModel().getElements();
		assertEquals(1, listed.length);
		// Exact text: the message, a space, then 'Testing ' with a space after the skill and
		// before the closing quote.
		assertEquals(Messages.DetailDiagnosticActivitiesModel_no_compatibles_res + " 'Testing '.",
				((ActivityDiagnosisData) listed[0]).getDescription());
	}
}
