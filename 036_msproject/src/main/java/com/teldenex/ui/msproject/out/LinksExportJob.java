package com.teldenex.ui.msproject.out;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.msproject.MSProjectDataConverter;
import com.teldenex.ui.msproject.resources.NodeUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;

/**
 * Adds a predecessor relation to the ProjectFile for every predecessor link of every task under
 * the root project folder.
 */
class LinksExportJob extends RunnableJob
{
    private final DataProvider<Map<String, Integer>> taskMapJob;

    private final ProjectFile file;

    private final TaskOptions options;

    LinksExportJob(DataProvider<Map<String, Integer>> taskMapJob, ProjectFile file, TaskOptions tasksExportSettings)
    {
        super(Messages.LinksExportJob_exporting_tasks_links);
        this.taskMapJob = taskMapJob;
        this.file = file;
        this.options = tasksExportSettings;
    }

    @Override
    protected void proceed() throws Exception
    {
        // With no task options, the job does nothing and the file has no links.
        if (options == null)
        {
            return;
        }

        List<Task> allTasks = NodeUtils.getChildren((INode) options.getRootProjectFolder(), false, Task.class);

        for (Task task : allTasks)
        {
            exportLinks(task);
        }
    }

    private void exportLinks(Task task)
    {
        // The raw cast treats every predecessor as a TaskConstraintLink, without any check.
        Set<TaskConstraintLink> predecessors = (Set<TaskConstraintLink>) (Set) task.getPredecessors();
        for (TaskConstraintLink link : predecessors)
        {
            // The task and the link's source task are found through the map that TaskExportJob
            // builds. Both ids must be keys in that map, or the relation cannot be attached.
            // A link with positive progress is exported as a percentage lag. Otherwise its lag is
            // exported as a duration. MPXJ's Relation is immutable: type and lag go into addPredecessor.
            Duration lag;
            if (link.getProgress() > 0)
            {
                lag = MSProjectDataConverter.exportPercentage(link.getProgress());
            }
            else
            {
                lag = MSProjectDataConverter.exportDuration(link.getLag());
            }
            file.getTaskByID(taskMapJob.getData().get(task.getId()))
                    .addPredecessor(file.getTaskByID(taskMapJob.getData().get(link.getSourceTask().getId())),
                            MSProjectDataConverter.LINK_TYPE_CONVERTER.to(link.getLinkType()), lag);
        }
    }
}
