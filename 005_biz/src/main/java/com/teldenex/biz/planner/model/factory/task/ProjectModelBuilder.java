/*
 * Registers a ProjectActivity in the scheduling model for each ModelProject in the input's task
 * list, keyed by the project's id. When the builder is created with requirements enabled, each
 * project's permanent resource requirements are ordered by a RequirementComparator built from the
 * input's resources and skills. A RequestedProfile is then created for each requirement and passed
 * to the activity's setProfile.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.planner.model.data.ProjectActivity;
import com.teldenex.biz.planner.model.data.RequestedProfile;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelTask;

import java.util.List;
import java.util.TreeSet;

class ProjectModelBuilder implements ModelBuilder
{

   private final boolean requirements;

   ProjectModelBuilder( final boolean requirements )
   {
      this.requirements = requirements;
   }

   @Override
   public void buildModel( UsableInputModel input, SchedulingInputModel model )
   {
      RequirementComparator reqComparator = new RequirementComparator( input.getResources(), input.getSkills() );
    
      List<ModelTask> tasks = input.getTasks();
      int index = 0;

      for( ModelTask task : tasks )
      {

         if( task instanceof ModelProject )
         {
            ModelProject project = (ModelProject) task;
            ProjectActivity pa = ProjectFactory.createProjectActivity( project, index );
            model.addProject( project.getId(), pa );

            if( requirements )
            {
               // The TreeSet keeps only one of any requirements the comparator ranks equal, and
               // its order decides the rindex each requirement receives.
               TreeSet<ModelResourceRequirement> set = new TreeSet<ModelResourceRequirement>( reqComparator );
               set.addAll( project.getModelPermanentRequirements() );

               int rindex = 0;
               for( ModelResourceRequirement req : set )
               {

                  RequestedProfile rp = RequestedProfileFactory.createRequestedProfile( req, index, rindex, model );
                  pa.setProfile( rp );
                  rindex++;

               }
            }
         }
         // The index grows for every task, not only projects, so a project third in the list gets
         // index 2 and id "P-2".
         index++;
      }
   }
}
