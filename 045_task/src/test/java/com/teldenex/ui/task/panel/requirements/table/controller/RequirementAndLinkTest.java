/*
 * Three tests: one builds skills, levels, resources and a requirement, then compares the table's
 * rows with the requirement's compatible resources and reads a link's lag from both ends. Another
 * commits a non-numeric quantity through the quantity column's editing support. The last formats
 * the max-quantity tooltip. The resource helper attaches a skill at a given level to a new
 * resource set through an anonymous relation.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.range.RangeFactory;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.ui.task.panel.links.model.TaskLinksModel;
import com.teldenex.ui.task.panel.requirements.table.editor.controller.QuantityColumnEditingSupport;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.Duration;
import org.junit.Test;

/**
 * A requirement (role, skill at a level, quantity): the requirements table lists under it the
 * resources of the role, of which those with the skill level can fill it. A link with a lag: the links panel lists it on both tasks.
 */
public class RequirementAndLinkTest {

	@Test
	public void requirementListsItsResourcesAndLinkKeepsItsLag() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		SkillFactory skills = mm.getSkillFactory();
		// The level set gets two levels, junior and senior, and the skill uses that set, so a
		// resource can hold the skill at either level.
		SkillLevelSet grades = skills.createLevelSet(sim);
		final Level junior = skills.createLevel(grades);
		final Level senior = skills.createLevel(grades);
		final Skill java = skills.createSkill(sim.getSkills());
		java.setLevelSet(grades);
		Role developer = skills.createRole(sim.getRoles());
		ResourceSet ann = resource(mm, sim, "Ann", developer, java, senior);
		// Both resources have the developer role and the skill. They differ only in level: Ann is
		// senior, Bob is junior.
		ResourceSet bob = resource(mm, sim, "Bob", developer, java, junior);

		ProjectTask project = mm.getTaskFactory().createProject(sim.getProjects());
		SingleTask code = mm.getTaskFactory().createSingleTask(project);
		SingleTask test = mm.getTaskFactory().createSingleTask(project);
		Requirement requirement = mm.getRequirementFactory().createRequirement();
		requirement.setRole(developer);
		requirement.setResourceMaxQuantity(2);
		// The skill relation asks for the range senior to senior, so a junior level falls outside
		// it.
		requirement.addSkill(new RequirementSkillRelation() {
			public Skill getSkill() {
				return java;
			}

			public Range<Level> getLevelRange() {
				return RangeFactory.createRange(senior, senior);
			}
		});
		code.addRequirement(requirement);
		// The quantity set as 2 reads back as the double 2.0, compared with a delta of 0.
		assertEquals(2d, code.getRequirements().get(0).getResourceMaxQuantity(), 0);

		// Both developers are listed under it; only Ann has the skill at the level asked for
		Set<ResourceSet> listed = new HashSet<ResourceSet>();
		// The content provider lists each resource of the role, whatever its level. A set is
		// compared because the row order is not checked.
		for (Object row : new TaskDetailsTableContentProvider().getChildren(requirement))
			listed.add(((IResourceRequirementRelation) row).getCompatibleResource());
		assertEquals(new HashSet<ResourceSet>(Arrays.asList(ann, bob)), listed);
		// getCompatibleResources applies the level range, so only Ann remains out of the two
		// listed.
		assertEquals(Collections.singletonList(ann), requirement.getCompatibleResources());

		// The link runs from code to test with a lag of two days.
		TaskConstraintLink link = mm.getTaskFactory().createTaskConstraintLink(code, test);
		link.setLag(Duration.standardDays(2));
		// The same link object is listed as code's successor and, through test, as a predecessor
		// that keeps its lag.
		assertEquals(Collections.singleton(link), new TaskLinksModel(code, null).getSuccessors());
		TaskConstraintLink predecessor = new TaskLinksModel(test, null).getPredecessors().iterator().next();
		assertEquals(Duration.standardDays(2), predecessor.getLag());
	}

	@Test
	public void quantityCellIgnoresTextThatIsNoNumber() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		Role developer = mm.getSkillFactory().createRole(sim.getRoles());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.addRole(developer);
		// Ann's quantity is recorded before the edit, so the final check can compare against it.
		double quantity = ann.getQuantity();
		Requirement requirement = mm.getRequirementFactory().createRequirement();
		requirement.setRole(developer);
		// Ann is the only resource with the role, so row 0 under the requirement is her row.
		mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(sim.getProjects())).addRequirement(requirement);

		// The user types a word into the quantity cell of Ann's row under the requirement
		Shell shell = new Shell();
		try {
			Method setValue = EditingSupport.class.getDeclaredMethod("setValue", Object.class, Object.class);
			setValue.setAccessible(true);
			// The text "two" is not a number, so the editing support leaves the resource's
			// quantity as it was.
			setValue.invoke(new QuantityColumnEditingSupport(new TreeViewer(shell), null),
					new TaskDetailsTableContentProvider().getChildren(requirement)[0], "two");
		} finally {
			shell.dispose();
		}
		assertEquals(quantity, ann.getQuantity(), 0);
	}

	@Test
	public void maxQuantityTooltipNamesTheMaximum() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// This test uses no context, so it skips clearAll and uses a requirement that belongs to
		// no task.
		Requirement requirement = mm.getRequirementFactory().createRequirement();
		requirement.setMaxProfileQuantity(3);
		// The tooltip is the dictionary text, a colon and a space, then the maximum: 3 gives the
		// text followed by ": 3", with no decimals.
		assertEquals(TaskDetailsDic.MAX_RESOURCE_QUANTITY_NAME_TOOLTIPTEXT + ": 3",
				new RequirementMaxQuantityColumnLabelProvider().getToolTipText(requirement));
	}

	private static ResourceSet resource(ModelManager mm, Context sim, String name, Role role, final Skill skill,
			final Level level) throws Exception {
		// resource is final so the anonymous relation can capture it and give it back from
		// getResourceSet.
		final ResourceSet resource = mm.getResourceFactory().createResourceSet(sim.getResources());
		resource.setName(name);
		resource.addRole(role);
		resource.addSkill(new ResourceSkillRelation() {
			public Skill getSkill() {
				return skill;
			}

			public Level getLevel() {
				return level;
			}

			public ResourceSet getResourceSet() {
				return resource;
			}
		});
		return resource;
	}
}
