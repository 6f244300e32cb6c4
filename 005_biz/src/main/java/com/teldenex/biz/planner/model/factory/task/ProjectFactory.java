/*
 * Builds a ProjectActivity whose id is "P-" followed by the given index and whose name is copied
 * from the project.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.ProjectActivity;
import com.teldenex.biz.task.ModelProject;

public abstract class ProjectFactory
{

   static ProjectActivity createProjectActivity( ModelProject project, int index )
   {
      ProjectActivity pa = new ProjectActivity( "P-" + index );
      pa.setName( project.getName() );
      return pa;
   }

}
