/*
 * Checks that ProjectModelBuilder, given an input whose only task is a project with id P1,
 * registers that project in the scheduling model under P1. The input and the project are proxies
 * that return null for every method they do not name. The two model classes are built by
 * reflection, and the model is filled in place, then read back through getProject.
 */
package com.teldenex.biz.planner.model.factory.task;

import static org.junit.Assert.assertNotNull;

import com.teldenex.biz.planner.model.factory.InputModel;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ProjectModelBuilderTest {

	@Test
	public void projectActivityIsAddedToTheModelUnderTheProjectId() throws Exception {
		List<ModelTask> tasks = new ArrayList<>();
		// The project proxy answers only getId with "P1"; every other call on it returns null.
		tasks.add((ModelProject) Proxy.newProxyInstance(ModelProject.class.getClassLoader(),
				new Class<?>[] { ModelProject.class }, (p, m, a) -> m.getName().equals("getId") ? "P1" : null));
		InputModel input = (InputModel) Proxy.newProxyInstance(InputModel.class.getClassLoader(),
				new Class<?>[] { InputModel.class }, (p, m, a) -> {
					// isTimeLine must answer false rather than fall through to null, since a null
					// answer for a boolean method makes the proxy throw. The config getters return
					// empty maps and getResources returns an empty list.
					switch (m.getName()) {
						case "getTasks": return tasks;
						case "getResources": return new ArrayList<>();
						case "getResourcesConfig":
						case "getTasksConfig": return Collections.emptyMap();
						case "isTimeLine": return false;
						default: return null;
					}
				});
		// both constructors are package-private in the factory package
		Constructor<UsableInputModel> usable = UsableInputModel.class.getDeclaredConstructor(InputModel.class);
		Constructor<SchedulingInputModel> scheduling = SchedulingInputModel.class.getDeclaredConstructor();
		// Without setAccessible(true), newInstance would throw IllegalAccessException on these
		// constructors.
		usable.setAccessible(true);
		scheduling.setAccessible(true);
		SchedulingInputModel model = scheduling.newInstance();

		// The false argument is passed as is and is not checked by this test; only the project
		// lookup on the filled model is asserted.
		new ProjectModelBuilder(false).buildModel(usable.newInstance(input), model);

		assertNotNull(model.getProject("P1"));
	}
}
