/*
 * Exports a project as a 'project' element: its name and optional start, end and duration
 * attributes come first, then 'tasks' and 'permanent-required-profiles' children, and last the
 * common task sub tags from TaskTag.addCommonSubTags. Child tasks are converted through
 * TagFactory.createTaskTag, and permanent requirements through OutputRequiredProfileTagFactory.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.output.OutputRequiredProfileTagFactory;
import com.teldenex.services.core.data.xml.tag.v1_0.TaskTag;

import java.util.List;
import java.util.Set;

/**
 * This class represents a PROJECT in an XML file. The PROJECT tag is a specified TASK.
 */
public class ProjectTag extends TaskTag {

    /**
     * The project is not passed to a TaskTag constructor; this constructor sets the attributes
     * itself, and the shared children come from addCommonSubTags at the end.
     */
    public ProjectTag(Project task) {
        setTagName( "project" );
        setAttribute( "name", task.getName() );

        // Start and end use the time converter, while the two durations below use the duration
        // converter; each attribute is skipped when its value is null.
        if (task.getStartDate() != null)
            setAttribute( "startDate",
                    DigesterContext.getDataConverter().getTimeConverter().to(task.getStartDate()) );

        if (task.getEndDate() != null)
            setAttribute( "endDate",
                    DigesterContext.getDataConverter().getTimeConverter().to(task.getEndDate()) );

        if (task.getStoredDuration() != null)
            setAttribute( "storedDuration",
                    DigesterContext.getDataConverter().getDurationConverter().to(task.getStoredDuration()) );

        if (task.getInitialStoredDuration() != null)
            setAttribute( "initialStoredDuration",
                    DigesterContext.getDataConverter().getDurationConverter().to(task.getInitialStoredDuration()) );

        // Add the subtasks of the Project.
        List<Task> list = task.getChildren();
        if( !list.isEmpty() ) {
            XMLTag tag = new XMLTag( "tasks" );

            for( Task t : list ) {
                tag.addSubTag( new TagFactory().createTaskTag( t ) );
            }

            addSubTag( tag );
        }

        // Add the permanent requirements of the task.
        Set<PermanentRequirement> reqs = task.getPermanentRequirements();
        if( !reqs.isEmpty() ) {
            XMLTag tag = new XMLTag( "permanent-required-profiles" );

            OutputRequiredProfileTagFactory tagfac = new OutputRequiredProfileTagFactory();

            for( PermanentRequirement req : reqs ) {
                // Only requirements whose required profile passes check() are exported. If none
                // pass, the 'permanent-required-profiles' element is still added, but empty.
                if( req.getRequiredProfile().check() ) {
                    tag.addSubTag( tagfac.createTag( req ) );
                }
            }

            addSubTag( tag );
        }

        // Add the common sub tags.
        super.addCommonSubTags( task );
    }

    /**
     * A project reports no inner task: this override always returns null.
     */
    @Override
    public Task getInnerTask()
    {
        return null;
    }
}
