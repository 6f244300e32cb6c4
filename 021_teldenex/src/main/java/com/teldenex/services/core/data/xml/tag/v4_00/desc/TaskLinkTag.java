package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.data.context.ITaskLinkTag;
import com.teldenex.services.core.tree.RelativePath;
import com.teldenex.services.core.util.DigesterUtils;

import org.joda.time.Duration;

/**
 * Tag <taskLink>
 */
public class TaskLinkTag extends XMLTag implements ITaskLinkTag {

	private TaskConstraintLink link;

	private RelativePath path;

	/**
	 * These defaults apply when the element omits the attribute: end-to-start, zero lag and zero
	 * progress.
	 */
	private TaskLink tl = TaskLink.END_TO_START;

	private Duration lag = new Duration(0L);

	private double progress = 0;

	private String destTaskId;

	/**
	 * Sets the link progress
	 * @param p progress
	 */
	public void setProgress(final double p) {
		this.progress = p;
	}

	/**
	 * Sets the lag expressed in days
	 * @param lag lag in days
	 */
	public void setLag(final double lag) {
		// Days are multiplied by TimeUnit.DAY.length(), and the long cast truncates toward zero.
		// With a day length of 86,400,000, a lag of 1.5 gives 129,600,000.
		this.lag = new Duration((long) (lag * TimeUnit.DAY.length()));
	}

	/**
	 * Sets an exact lag duration
	 * @param millis exact duration in millis
	 */
	public void setLagDuration(final long millis) {
		// The exact value is used without rounding. Whichever of setLag and setLagDuration runs
		// last sets the lag.
		this.lag = new Duration(millis);
	}

	/**
	 * Sets the link type
	 * @param type name of a task link type
	 */
	public void setType(final String type) {
		this.tl = TaskLink.valueOf(type);
		if (type == null) {
			throw new IllegalArgumentException("Wrong task link type");
		}
	}

	/**
	 * Sets the target task, either as an id or as a relative path
	 * @param taskPath task id or path
	 */
	public void setTarget(final String taskPath) {
		// Each call sets only one of destTaskId and path. The other keeps whatever it held before,
		// null if never set.
		if (DigesterUtils.isId(taskPath)) {
			this.destTaskId = taskPath;
		} else {
			// A target that is not an id is read as a slash-separated relative path.
			this.path = new RelativePath(taskPath, "/");
		}
	}

	/**
	 * @see com.teldenex.services.core.data.context.ITaskLinkTag#getTargetPath
	 */
	@Override
	public RelativePath getTargetPath() {
		return this.path;
	}

	/**
	 * @see com.teldenex.services.core.data.context.ITaskLinkTag#getDestTaskId
	 */
	@Override
	public String getDestTaskId() {
		return this.destTaskId;
	}

	/**
	 * @see com.teldenex.services.core.data.context.ITaskLinkTag#getPrecedenceType
	 */
	@Override
	public TaskLink getPrecedenceType() {
		return this.tl;
	}

	/**
	 * @see com.teldenex.services.core.data.context.ITaskLinkTag#getProgress
	 */
	@Override
	public double getProgress() {
		return this.progress;
	}

	/**
	 * @see com.teldenex.services.core.data.context.ITaskLinkTag#getLag
	 */
	@Override
	public Duration getLag() {
		return this.lag;
	}

	protected TaskConstraintLink getInnerObject() {
		return this.link;
	}

}
