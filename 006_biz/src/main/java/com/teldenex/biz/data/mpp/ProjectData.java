package com.teldenex.biz.data.mpp;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.enums.MSProjectFile;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.Set;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.apache.log4j.Logger;
import org.joda.time.base.BaseDateTime;

/**
 * Holds the state of an MS Project file being imported: its raw data, 
 * the parsed project file, the mappings to Planning Force resources and 
 * tasks, and the assignments found in it.
 *
 */
public class ProjectData {
	public static final Logger logger = Logger.getLogger(ProjectData.class);
	
	/**
	 * Null until parse succeeds. The assignment getters need it, together with both maps, to be
	 * set first.
	 */
	private ProjectFile projectFile;
	/** The raw mpp file bytecode. **/
	private final byte[] data;
	/** Map linking a MS Project identifier to the corresponding 
	 * Planning Force resource. **/
	private Map<Integer, ISimpleResource> resourceMap = null;
	/** Map linking a MS Project identifier to the corresponding
	 * Planning Force task. **/
	private Map<Integer, ITask> taskMap = null;
	/** Set of all planned assignments. **/
	private Set<MppAssignment> plannedAssignments = null;
	/** Set of all achieved assignments. **/
	private Set<MppAssignment> achievedAssignments = null;
	/** The reference date used for achievement limiting. **/
	private final BaseDateTime referenceDate;
	
	/***
	 * Creates a new instance using the specified file raw data.
	 * @param data The raw data.
	 * @param referenceDate The reference date used for achievement limiting.
	 */
	public ProjectData(byte[] data, BaseDateTime referenceDate) {
		// The array is kept as given, and every parse reads it from its first byte.
		this.data = data;
		this.referenceDate = referenceDate;
	}
	
	public void setResourceMap(Map<Integer, ISimpleResource> map) {
		this.resourceMap = map;
	}
	
	public void setTaskMap(Map<Integer, ITask> map) {
		this.taskMap = map;
	}
	
	public Map<Integer, ITask> getTaskMap() {
		return taskMap;
	}
	
	public Map<Integer, ISimpleResource> getResourceMap() {
		return resourceMap;
	}
	
	/**
	 * Returns the mpp file corresponding to the current project data.
	 * @return The parsed project file, or null if not parsed.
	 */
	public ProjectFile getProjectFile() {
		return projectFile;
	}


	/**
	 * Parses the given file in the specified type.
	 * Please refer to the MPXJ API for any futher information.
	 * @param fileType The exchange type of the given file.
	 * @return A parsed ProjectFile structure.
	 * @throws Exception In case any error has occured in the 
	 * parsing of the data.
	 */
	public ProjectFile parse(MSProjectFile fileType) throws Exception {
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		try {
			switch (fileType) {
			// MPP and MPT files share the same reader.
			case MPP:
			case MPT: {
				MPPReader mppreader = new MPPReader();
				projectFile = mppreader.read(stream);
			}
			break;
			case MPX: {
				MPXReader mpxreader = new MPXReader();
				projectFile = mpxreader.read(stream);
			}
			break;
			case MSPDI: {
				MSPDIReader mspdireader = new MSPDIReader();
				projectFile = mspdireader.read(stream);
			}
			break;
			default:
				// This is thrown inside the try, so it reaches the caller wrapped in a
				// BusinessException like any reader failure.
				throw new IllegalArgumentException("File type not supported");
			}
		} catch (Exception e) {
			logger.error("Error while parsing file");
			// A failed parse also clears any file from an earlier successful parse.
			projectFile = null;
			throw new BusinessException(e);
		}
		return projectFile;
	}
	
	/**
	 * Returns all planned assignments contained in the project file.
	 * @return The set of assignments.
	 * @throws Exception If an error occured.
	 */
	public Set<MppAssignment> getPlannedAssignments() throws Exception {
		// Computed once and then cached, an empty set included. Later map changes or a new parse
		// do not refresh it.
		if (this.plannedAssignments == null) {
			plannedAssignments = ProjectAssignements.getPlannedAssignments(this);
		}
		return plannedAssignments;
	}
	
	/**
	 * Returns all achieved assignments contained in the given project file.
	 * @return The sets of achieved assignments.
	 * @throws Exception If an error occured.
	 */
	public Set<MppAssignment> getAchievedAssignments() throws Exception {
		// Cached the same way. The reference date is fixed at construction, so the result cannot
		// change.
		if (this.achievedAssignments == null) {
			achievedAssignments = ProjectAssignements.getAchievedAssignments(this);
		}
		return achievedAssignments;
	}

	public BaseDateTime getReferenceDate() {
		return this.referenceDate;
	}
}
