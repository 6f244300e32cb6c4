/*
 * Background job that turns the bytes of an MS Project file into an MPXJ ProjectFile. The
 * constructor wraps the buffer in a stream and titles the job with a localized message. run then
 * picks the MPXJ reader that matches the declared file type and reads the stream. While LOGS is
 * on, it logs key fields of the project header before returning the result.
 */
package com.teldenex.ui.msproject;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.job.SingleJob;

import java.io.ByteArrayInputStream;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

/**
 * MS project file Parsing Job.
 */
public class ParsingJob extends SingleJob<ProjectFile> {
    /**
     * Compile-time switch for the header summary written after each successful parse.
     */
    private static final boolean LOGS = true;

    private final MSProjectFile fileType;
    private final ByteArrayInputStream stream;

    /**
     * Creates a new job.
     */
    public ParsingJob(byte[] buffer, MSProjectFile fileType) {
        super(Messages.ParsingJob_parsing_ms_file);
        this.fileType = fileType;
        this.stream = new ByteArrayInputStream(buffer);
    }

    @Override
    protected ProjectFile run() throws Exception {
        ProjectFile file = null;
        switch (fileType) {
            // MPP files and MPT templates share the binary reader; MPX is the text format and
            // MSPDI the XML format, each with its own reader.
            case MPP:
            case MPT:
                MPPReader mppReader = new MPPReader();
                file = mppReader.read(stream);
                break;

            case MPX:
                MPXReader mpxReader = new MPXReader();
                file = mpxReader.read(stream);
                break;

            case MSPDI:
                MSPDIReader mspdiReader = new MSPDIReader();
                file = mspdiReader.read(stream);
                break;

            default:
                // Any other file type fails the job instead of returning a null project.
                throw new IllegalArgumentException("File type not supported");
        }
        if (LOGS) {
            doLogs(file);
        }
        return file;
    }

    private void doLogs(ProjectFile file) {
        ProjectHeader projectHeader = file.getProjectHeader();

        // ParsingJob_2 opens the summary; each following message is the label placed before one
        // header value, and the whole summary goes out as a single info entry.
        StringBuilder message = new StringBuilder(Messages.ParsingJob_2);
        message.append(Messages.ParsingJob_3).append(
                projectHeader.getActualStart());
        message.append(Messages.ParsingJob_4).append(
                projectHeader.getCalendarName());
        message.append(Messages.ParsingJob_5).append(
                projectHeader.getCurrentDate());
        message.append(Messages.ParsingJob_6).append(
                projectHeader.getDefaultStartTime());
        message.append(Messages.ParsingJob_7).append(
                projectHeader.getMinutesPerDay());
        message.append(Messages.ParsingJob_8).append(
                projectHeader.getMinutesPerWeek());
        message.append(Messages.ParsingJob_9).append(
                projectHeader.getProjectTitle());
        message.append(Messages.ParsingJob_10).append(
                projectHeader.getStartDate());
        logger.info(message);
    }
}
