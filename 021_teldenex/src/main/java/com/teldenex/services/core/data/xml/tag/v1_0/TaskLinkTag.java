package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.data.context.ITaskLinkTag;
import com.teldenex.services.core.tree.RelativePath;
import com.teldenex.services.core.util.DigesterUtils;

import org.joda.time.Duration;

/**
 * Sub tag of task describing a link to another task
 * 
 */
public class TaskLinkTag extends XMLTag implements ITaskLinkTag {

	private TaskConstraintLink link;
	private RelativePath path;
	/**
	 * These defaults apply when the XML omits the attribute: END_TO_START, zero lag and zero
	 * progress.
	 */
	private TaskLink tl = TaskLink.END_TO_START;
	private Duration lag = new Duration(0L);
	private double progress = 0;
	private String destTaskId;

	public TaskLinkTag() {

	}

	public TaskLinkTag(TaskConstraintLink link) {
		super();
		this.link = link;
		this.setTagName("link");
		// Output side: lagDuration is written in milliseconds only when a lag exists. The target
		// is written as the destination task id.
		this.setAttribute("type", link.getPrecedenceType());
		if (null != link.getLag()) {
			this.setAttribute("lagDuration", link.getLag().getMillis());
		}
		this.setAttribute("progress", link.getProgress());
		this.setAttribute("target", link.getDestTask().getId());

	}

	/**
	 * set progression
	 * 
	 * @param p
	 *            the progress value
	 */
	public void setProgress(double p) {
		this.progress = p;
	}

	/**
	 * Set lag attribute from specified value
	 * 
	 * @param lag
	 *            the value in days
	 */
	public void setLag(double lag) {
		// The lag is given in days and scaled by TimeUnit.DAY.length(). The cast truncates toward
		// zero, so 0.5 yields half of DAY.length(). Whichever of setLag and setLagDuration runs
		// last wins.
		this.lag = new Duration((long) (lag * TimeUnit.DAY.length()));
	}

	/**
	 * Set lag duration attribute form specified value
	 * 
	 * @param millis
	 *            the value in milliseconds
	 */
	public void setLagDuration(long millis) {
		this.lag = new Duration(millis);
	}

	/**
	 * Set type attribute
	 * 
	 * @param type
	 *            the value
	 * @throws IllegalArgumentException
	 *             thrown when given type is invalid
	 */
	public void setType(String type) {
		// An unknown name makes valueOf throw IllegalArgumentException.
		this.tl = TaskLink.valueOf(type);
		if (type == null) {
			throw new IllegalArgumentException("Wrong task link type");
		}
	}

	/**
	 * Set target (source or destination) of the input task link. We assume that
	 * the given target is related to the task containing this tag.
	 * 
	 * @param taskPath
	 *            the target task's path
	 */
	public void setTarget(String taskPath) {
		// An id goes to destTaskId. Anything else is parsed as a "/"-separated path relative to
		// the task holding this tag. Each call sets only one of the two.
		if (DigesterUtils.isId(taskPath)) {
			destTaskId = taskPath;
		} else {
			path = new RelativePath(taskPath, "/");
		}
	}

	/**
	 * @return the target (source or destination) task's relative path to the
	 *         task containing this tag
	 */
	public RelativePath getTargetPath() {
		return path;
	}

	public String getDestTaskId() {
		return destTaskId;

	}

	/**
	 * @return the precedenceType
	 */
	public TaskLink getPrecedenceType() {
		return tl;
	}

	/**
	 * @return the progress
	 */
	public double getProgress() {
		return progress;
	}

	/**
	 * @return the lag
	 */
	public Duration getLag() {
		return lag;
	}

	/**
	 * @return the link
	 */
	protected TaskConstraintLink getInnerObject() {
		return link;
	}

}
