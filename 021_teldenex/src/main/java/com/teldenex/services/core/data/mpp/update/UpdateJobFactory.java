package com.teldenex.services.core.data.mpp.update;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.mpp.ParsingJob;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceSource;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.enums.TaskNature;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpx.MPXWriter;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.apache.log4j.Logger;

public class UpdateJobFactory {
    /**
     * Job for producing a project file: the parsed MS Project file with the planned dates of the
     * context's last planning, written in the output format (MPXJ writes MPX and MS Project XML
     * only).
     */
    private static class GenerationJob extends SingleJob<byte[]> {
        private final DataProvider<ProjectFile> file;
        private final Context context;
        private final MSProjectFile fileType;

        public GenerationJob(DataProvider<ProjectFile> file, Context context, MSProjectFile fileType) {
            super("Generating MS Project file");
            this.file = file;
            this.context = context;
            this.fileType = fileType;
        }

        @Override
        protected byte[] run() throws Exception {
            ProjectFile project = file.getData();
            ResourceScheduler scheduler = context.getScheduler();
            // The import recorded each task's MS Project unique ID as the suffix of its MPP
            // reference. Every file numbers its tasks from 1, and each import adds its tasks after
            // those of the earlier ones, so the last task of the tree with a unique ID is the one
            // that the import of this file (the last one) made; tasks without one, or without an
            // allocation, keep the file's dates.
            Map<Integer, Task> imported = new HashMap<Integer, Task>();
            for (Task task : NodeUtils.getChildrenListDepthFirst(context.getRootContainer(TaskNature.TASK))) {
                Reference reference = task.getReference();
                if (reference != null && reference.getSourceType() == ReferenceSource.MPP)
                    imported.put(Integer.valueOf(reference.getIDSuffix()), task);
            }
            for (Map.Entry<Integer, Task> entry : imported.entrySet()) {
                net.sf.mpxj.Task mppTask = project.getTaskByUniqueID(entry.getKey());
                TaskAllocation allocation = scheduler == null ? null : scheduler.retrieveTaskAllocation(entry.getValue());
                if (mppTask == null || allocation == null || allocation.getStartDate() == null)
                    continue;
                mppTask.setStart(allocation.getStartDate().toDate());
                // The allocation ends at the midnight after its last planned day, which is the Finish.
                mppTask.setFinish(allocation.getEndDate().minusMillis(1).toDate());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            switch (fileType) {
            case MPX:
                new MPXWriter().write(project, out);
                break;
            case MSPDI:
                new MSPDIWriter().write(project, out);
                break;
            default:
                throw new IllegalArgumentException("File type not supported");
            }
            return out.toByteArray();
        }
    }

    public static final Logger logger = Logger.getLogger(UpdateJobFactory.class);

    /**
     * Each call builds a new job, so no state is shared between calls: the file is parsed, then
     * written again with the planned dates; the result is the written file.
     */
    public Job<byte[]> createMSProjectUpdateJob(byte[] data, Context context, MSProjectFile inputType,
            MSProjectFile outputType) {
        Job<ProjectFile> parsingJob = new ParsingJob(data, inputType);
        return new JobFolder<byte[]>("MS Project update", parsingJob,
                new GenerationJob(parsingJob, context, outputType));
    }
}
