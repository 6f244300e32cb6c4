package com.teldenex.services.core.data.mpp.update;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.SingleJob;

import org.apache.log4j.Logger;

public class UpdateJobFactory {
    /**
     * Job for producing a project file; run always yields an empty byte array.
     */
    private static class GenerationJob extends SingleJob<byte[]> {
        public GenerationJob() {
            super("Generating MS Project file");
        }

        @Override
        protected byte[] run() throws Exception {
            return new byte[0];
        }
    }

    public static final Logger logger = Logger.getLogger(UpdateJobFactory.class);

    /**
     * Each call builds a new job, so no state is shared between calls.
     */
    public Job<byte[]> createMSProjectUpdateJob() {

        Job<byte[]> generationJob = new GenerationJob();
        return generationJob;
    }
}
