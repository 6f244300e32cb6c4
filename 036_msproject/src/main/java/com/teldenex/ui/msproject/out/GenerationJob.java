/*
 * Last job of the export: turns the shared ProjectFile into an in-memory byte array, using the
 * MPXJ writer that matches the chosen format.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.job.SingleJob;

import java.io.ByteArrayOutputStream;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpx.MPXWriter;
import net.sf.mpxj.mspdi.MSPDIWriter;

public class GenerationJob extends SingleJob<byte[]>
{
    private final MSProjectFile fileType;

    private final ProjectFile file;

    public GenerationJob(ProjectFile file, MSProjectFile fileType)
    {
        super(Messages.GenerationJob_parsing_ms);
        this.file = file;
        this.fileType = fileType;
    }

    @Override
    protected byte[] run() throws Exception
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Has MPXJ refresh the file's structure from the records the earlier jobs added, before
        // any writer reads it.
        file.updateStructure();

        switch (fileType)
        {
        case MPX:
        {
            MPXWriter writer = new MPXWriter();
            writer.write(file, outputStream);
        }
            break;
        case MSPDI:
        {
            MSPDIWriter writer = new MSPDIWriter();
            writer.write(file, outputStream);
        }
            break;
        // Any format other than MPX or MSPDI fails the job; a null file type already fails at the
        // switch.
        default:
            throw new IllegalArgumentException("File type not supported"); //$NON-NLS-1$
        }

        return outputStream.toByteArray();
    }
}
