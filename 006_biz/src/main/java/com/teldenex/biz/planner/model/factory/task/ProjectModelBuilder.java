/*
 * For each IProject in the input task list, creates a ProjectActivity and registers it in the
 * model under the project id. When requirements is true, it also turns the project's permanent
 * resource requirements into requested profiles.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.planner.model.data.ProjectActivity;
import com.teldenex.biz.planner.model.data.RequestedProfile;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.ITask;

import java.util.List;
import java.util.TreeSet;

class ProjectModelBuilder implements ModelBuilder {

	private final boolean requirements;

	ProjectModelBuilder(boolean requirements) {
		this.requirements = requirements;
	}

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		RequirementComparator reqComparator = 
				new RequirementComparator(input.getResources(), input.getSkills());		

		List<ITask> tasks = input.getTasks();
		// Index counts every task, not only projects, so a project at list position 2 gets "P-2".
		int index = 0;
		for (ITask task : tasks) {
			if (task instanceof IProject) {
				IProject project = (IProject) task;

				// build project activity
				ProjectActivity pa = ProjectFactory.createProjectActivity(project, index);
				model.addProject(project.getId(), pa);

				if (requirements) {
					// build projects rps
					TreeSet<ModelResourceRequirement> set = new TreeSet<ModelResourceRequirement>(reqComparator); 
					// The comparator orders requirements by the sorted positions of their
					// resources in the input list. Two requirements on the same resources compare
					// as 0, so only one is kept. A resource missing from that list makes the
					// comparison throw IllegalArgumentException.
					set.addAll(project.getPermanentRequirements());
					int rindex = 0;
					for (ModelResourceRequirement req : set) {
						// The profile id pairs the project's task index with this requirement's
						// rank, for example "RP-2-0".
						RequestedProfile rp = RequestedProfileFactory.createRequestedProfile(req, index, rindex, model);
						pa.setProfile(rp);
						rindex++;
					}
				}
			}

			index++;
		}
	}

}
