/*
 * Checks that the level table's controller can move a level that a resource's skill relation still
 * uses. The test builds a fresh in-memory model through the JVM model factory, creates a level set
 * with three levels and ties the first level to a resource, then opens the level values table on
 * that set inside a throwaway shell. It drives the controller's down and up actions and checks the
 * set's order after each move. The test therefore relies on the table opening with the first level
 * selected and on the selection following the moved level.
 */
package com.teldenex.rcp.simulations.ui.std.actions.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.ui.skill.levelset.form.model.LevelManagerModel;
import com.teldenex.ui.skill.levelvalues.view.LevelValuesTable;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The level manager's down and up buttons move a level in its set, also one a resource holds.
 */
public class LevelValuesMoveTest {

	@Test
	public void usedLevelMovesDownAndUpInItsSet() throws Exception {
		// The retriever hands the manager a JVM model factory, so every object below is built in
		// memory.
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		// Clearing first keeps any model data the manager instance already holds from affecting
		// the order checks below.
		mm.getUtilities().clearAll();
		final Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		SkillFactory skills = mm.getSkillFactory();
		SkillLevelSet grades = skills.createLevelSet(sim);
		// A new set starts with one level, the one the table opens on
		final Level junior = grades.getLevels().get(0);
		// Each new level goes after the existing ones, so the set starts as junior, middle,
		// senior, the order the assertions work from.
		Level middle = skills.createLevel(grades);
		Level senior = skills.createLevel(grades);
		final Skill java = skills.createSkill(sim.getSkills());
		java.setLevelSet(grades);
		final ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		// The anonymous relation always returns ann, java and junior; this makes junior a level in
		// use, which is why the next assertion expects it not to be deletable.
		ann.addSkill(new ResourceSkillRelation() {
			public ResourceSet getResourceSet() {
				return ann;
			}

			public Skill getSkill() {
				return java;
			}

			public Level getLevel() {
				return junior;
			}
		});
		assertFalse(junior.isDeletable());

		Shell shell = new Shell();
		try {
			LevelValuesTable table = new LevelValuesTable(shell, SWT.NONE, new LevelManagerModel(grades));
			// The selection follows the moved level
			table.getController().downCurrentSelection();
			assertEquals(Arrays.asList(middle, junior, senior), grades.getLevels());
			// The second down works on junior only because the selection stayed on it: junior
			// moves from index 1 to index 2.
			table.getController().downCurrentSelection();
			assertEquals(Arrays.asList(middle, senior, junior), grades.getLevels());
			// Up moves junior from the last index back to index 1, which restores middle, junior,
			// senior.
			table.getController().upCurrentSelection();
			assertEquals(Arrays.asList(middle, junior, senior), grades.getLevels());
		} finally {
			// Disposing in finally releases the SWT shell even when an assertion fails.
			shell.dispose();
		}
	}
}
