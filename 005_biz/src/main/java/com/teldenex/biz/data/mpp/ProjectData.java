/*
 * Holds the raw bytes of a project file and a reference date, parses the bytes with the MPXJ
 * reader that matches the file type, and caches the planned and achieved assignment sets computed
 * from the result. Before asking for assignments, callers must also set the task and resource
 * maps, because the assignment computation reads the parsed file and both maps from this object.
 * The reference date is what the achieved computation compares against.
 */
package com.teldenex.biz.data.mpp;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.MSProjectFile;

import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.apache.log4j.Logger;
import org.joda.time.base.BaseDateTime;

/**
 * This class delegate to MPXJ the parsing of MSProject file.
 * 
 * It's the entry point to get assignments and tasks informations.
 * 
 */
public class ProjectData {
	public final static Logger logger = Logger.getLogger(ProjectData.class);

	/**
	 * Null until parse succeeds, and set back to null when parsing fails.
	 */
	private ProjectFile projectFile;

	private final byte[] data;
	private Map<Integer, ISimpleResource> resourceMap = null;
	private Map<Integer, ModelTask> taskMap = null;
	/**
	 * Lazy caches: null means not yet computed, and an empty computed set is kept like any other
	 * result.
	 */
	private Set<MppAssignment> plannedAssignments = null;
	private Set<MppAssignment> achievedAssignments = null;
	private final BaseDateTime referenceDate;

	public ProjectData(byte[] data, BaseDateTime referenceDate) {
		this.data = data;
		this.referenceDate = referenceDate;
	}

	public void setResourceMap(Map<Integer, ISimpleResource> map) {
		this.resourceMap = map;
	}

	public void setTaskMap(Map<Integer, ModelTask> map) {
		this.taskMap = map;
	}

	public Map<Integer, ModelTask> getTaskMap() {
		return this.taskMap;
	}

	public Map<Integer, ISimpleResource> getResourceMap() {
		return this.resourceMap;
	}

	public ProjectFile getProjectFile() {
		return projectFile;
	}

	/**
	 * Parse the MSProject file.
	 * 
	 * This method must be called before everything else.
	 * 
	 */
	public ProjectFile parse(MSProjectFile fileType, Locale locale) throws Exception {
		// A fresh stream over the whole byte array is built on every call, so parse can be
		// repeated.
		ByteArrayInputStream stream = new ByteArrayInputStream(data);

		try {
			switch (fileType) {
			// MPP and MPT share one reader, and only the MPX reader is given the locale.
			case MPP:
			case MPT:
				MPPReader mppreader = new MPPReader();
				projectFile = mppreader.read(stream);
				break;
			case MPX:
				MPXReader mpxreader = new MPXReader();
				mpxreader.setLocale(locale);
				projectFile = mpxreader.read(stream);
				break;
			case MSPDI:
				MSPDIReader mspdireader = new MSPDIReader();
				projectFile = mspdireader.read(stream);
				break;
			default:
				throw new IllegalArgumentException("File type not supported");
			}
		} catch (Exception e) {
			logger.error("Error while parsing file");
			projectFile = null;
			throw new BusinessException(e);
		}
		return projectFile;
	}

	/** 
	 * Return the set of assignments planed for this project.
	 */
	public Set<MppAssignment> getPlannedAssignments() throws Exception {
		// If the computation throws, the cache stays null and the next call tries again.
		if (plannedAssignments == null) {
			plannedAssignments = ProjectAssignements.getPlannedAssignments(this);
		}
		return plannedAssignments;
	}

	/** 
	 * Return the set of assignments achieved for this project.
	 */
	public Set<MppAssignment> getAchievedAssignments() throws Exception {
		if (achievedAssignments == null) {
			achievedAssignments = ProjectAssignements.getAchievedAssignments(this);
		}
		return achievedAssignments;
	}

	public BaseDateTime getReferenceDate() {
		return this.referenceDate;
	}
}
