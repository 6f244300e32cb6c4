package com.teldenex.rcp.simulations.ui.std.actions.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.ui.skill.levelset.explorer.model.LevelSetExplorerModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * Level sets: one made as the level manager makes it is listed by the manager's explorer with its
 * levels; given to a skill folder it reaches the folder's skills, and the skills menu's "remove the
 * level set" takes it from the folder and its skills.
 */
public class LevelSetActionsTest {

	@Test
	public void levelSetIsCreatedAssignedAndRemoved() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		Context sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		SkillFactory factory = mm.getSkillFactory();
		SkillLevelSet grades = factory.createLevelSet(sim);
		grades.setName("Grades");
		Level senior = factory.createLevel(grades);
		grades.setResourceDefaultLevel(senior);
		assertEquals(Arrays.asList(grades), new LevelSetExplorerModel(sim).getLevelsSets());
		assertEquals(senior, grades.getLevels().get(grades.getLevels().size() - 1));

		final SkillFolder development = factory.createSkillFolder(sim.getSkills());
		Skill java = factory.createSkill(development);
		development.setLevelSet(grades);
		java.setLevelSet(grades);
		assertEquals(senior, java.getLevelSet().getResourceDefaultLevel());

		// The action's icon is read on the UI thread
		Display.getDefault();
		UnsetLevelSetAction unset = new UnsetLevelSetAction();
		unset.setController((ISkillFilterController) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ISkillFilterController.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// The skills tree's focus: the folder
						return "getFocus".equals(method.getName()) ? new TreeSelection(new TreePath(new Object[] { development }))
								: null;
					}
				}));
		unset.run();
		assertNull(development.getLevelSet());
		assertNull(java.getLevelSet());
	}
}
