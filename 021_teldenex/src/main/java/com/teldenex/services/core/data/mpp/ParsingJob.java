/*
 * Parses an MS Project file held in memory into an MPXJ ProjectFile as a single job. The
 * constructor wraps the bytes in a stream. run then chooses the MPXJ reader that matches the
 * declared file type, reads the stream, logs key project header fields and returns the parsed
 * file.
 */
package com.teldenex.services.core.data.mpp;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.job.SingleJob;

import java.io.ByteArrayInputStream;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

/**
 * Job parsing an MS Project file
 */
public class ParsingJob extends SingleJob<ProjectFile> {

  /** whether to log the parsed project header */
  private static final boolean LOGS = true;

  /** stream of the file data */
  private final ByteArrayInputStream stream;
  /** file type to parse */
  private final MSProjectFile fileType;

  /**
   * 
   * @param data
   * @param fileType
   */
  public ParsingJob(byte[] data, MSProjectFile fileType) {
    super("Parsing MS Project file");

    // remember
    this.fileType = fileType;
    // The stream is created once here and consumed by run.
    this.stream = new ByteArrayInputStream(data);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ProjectFile run() throws Exception {
    // parse depending on file type
    ProjectFile projectFile = null;
    // MPP and MPT both use MPPReader; a null file type throws NullPointerException from the
    // switch.
    switch (fileType) {
      case MPP:
      case MPT:
        MPPReader mppreader = new MPPReader();
        projectFile = mppreader.read(stream);
      break;
      case MPX:
        MPXReader mpxreader = new MPXReader();
        projectFile = mpxreader.read(stream);
      break;
      case MSPDI:
        MSPDIReader mspdireader = new MSPDIReader();
        projectFile = mspdireader.read(stream);
      break;

      // Any other file type is rejected before a read is attempted.
      default : throw new IllegalArgumentException("File type not supported");
    }

    // log project header details
    if (LOGS) {
      // LOGS is a constant true, so the header is logged after every successful parse.
      doLogs(projectFile);
    }

    return projectFile;
  }

  /**
   * Logs the project header
   */
  private void doLogs(ProjectFile pf) {
    ProjectHeader ph = pf.getProjectHeader();

    // Fields the header leaves null appear as the text null.
    StringBuilder sb = new StringBuilder("Project file :\n");

    sb.append("\nActual Start : ").append(ph.getActualStart());
    sb.append("\nCalendar Name : ").append(ph.getCalendarName());
    sb.append("\nCurrent Date : ").append(ph.getCurrentDate());
    sb.append("\nDefault Start Time : ").append(ph.getDefaultStartTime());
    sb.append("\nMinutes/day : ").append(ph.getMinutesPerDay());
    sb.append("\nMinutes/week : ").append(ph.getMinutesPerWeek());
    sb.append("\nProject Title : ").append(ph.getProjectTitle());
    sb.append("\nStart Date : ").append(ph.getStartDate());

    logger.info(sb);
  }
}
