package com.teldenex.services.core.data.context;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.services.core.tree.RelativePath;

import org.joda.time.Duration;

/**
 * Link between tasks.
 * <p>
 * This link only applies to TaskConstraintLink and its various subclasses
 */
public interface ITaskLinkTag {

	/**
	 * The ID of the task if using PFD 1
	 * 
	 * @return task ID or null
	 */
	public String getDestTaskId();

	/**
	 * The expansion path of the task otherwise
	 * 
	 * @return RelativePath
	 */
	public RelativePath getTargetPath();

	/**
	 * post uses getDestTaskId when it is non-null, otherwise getTargetPath; when both are null, an
	 * error is recorded.
	 */
	public TaskLink getPrecedenceType();

	public Duration getLag();

	/** The relative progress : 0 <= p <= 1 */
	public double getProgress();
}
