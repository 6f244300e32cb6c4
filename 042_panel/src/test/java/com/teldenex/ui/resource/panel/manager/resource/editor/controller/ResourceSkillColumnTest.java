package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * A skill column of the resource manager: the cell offers the skill's levels, a chosen level gives
 * the resource the skill at that level (on a group, to each of its resources), a second edit takes
 * the skill away.
 */
public class ResourceSkillColumnTest {

	@Test
	public void cellAddsTheSkillAtTheChosenLevelAndRemovesIt() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		SkillFactory skills = mm.getSkillFactory();
		SkillLevelSet levels = skills.createLevelSet(sim);
		skills.createLevel(levels).setName("Junior");
		Level senior = skills.createLevel(levels);
		senior.setName("Senior");
		Skill java = skills.createSkill(sim.getSkills());
		java.setLevelSet(levels);
		ResourceGroup team = mm.getResourceFactory().createResourceGroup(sim.getResources());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(team);
		ResourceSet bob = mm.getResourceFactory().createResourceSet(team);

		Shell shell = new Shell();
		try {
			ResourceSkillColumnEditingSupport column = new ResourceSkillColumnEditingSupport(java, new TreeViewer(shell));
			ComboBoxCellEditor combo = (ComboBoxCellEditor) column.getCellEditor(ann);
			assertEquals("Senior", combo.getItems()[levels.getLevels().indexOf(senior)]);

			column.setValue(ann, levels.getLevels().indexOf(senior));
			assertEquals(senior, ann.getSkillRelation(java).getLevel());
			assertEquals(levels.getLevels().indexOf(senior), column.getValue(ann));
			assertEquals(TriValue.FALSE, bob.hasSkill(java));

			column.setValue(ann, 0);
			assertEquals(TriValue.FALSE, ann.hasSkill(java));

			// On the group, every resource of it gets the skill
			column.getCellEditor(team);
			column.setValue(team, 0);
			assertTrue(ann.hasSkill(java).toBoolean() && bob.hasSkill(java).toBoolean());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * The level manager removes a level only when it is deletable: not while a resource holds the
	 * skill at that level.
	 */
	@Test
	public void levelThatAResourceHoldsIsNotDeletable() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		SkillFactory skills = mm.getSkillFactory();
		SkillLevelSet levels = skills.createLevelSet(sim);
		Level junior = skills.createLevel(levels);
		Level senior = skills.createLevel(levels);
		Skill java = skills.createSkill(sim.getSkills());
		java.setLevelSet(levels);
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());

		Shell shell = new Shell();
		try {
			ResourceSkillColumnEditingSupport column = new ResourceSkillColumnEditingSupport(java, new TreeViewer(shell));
			column.getCellEditor(ann);
			column.setValue(ann, levels.getLevels().indexOf(senior));
			assertFalse(senior.isDeletable());
			assertTrue(junior.isDeletable());
			// Nor is it taken out of its set, which the level manager does before deleting
			assertFalse(levels.removeLevel(senior));
			assertTrue(levels.removeLevel(junior));
			assertTrue(levels.getLevels().contains(senior) && !levels.getLevels().contains(junior));
		} finally {
			shell.dispose();
		}
	}
}
