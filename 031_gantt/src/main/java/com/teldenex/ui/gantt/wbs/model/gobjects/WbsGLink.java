/*
 * Wraps one core TaskConstraintLink for display and editing in a table. Read methods give the ids
 * of its end tasks, its type and a text for its lag, and they return null or empty text once
 * Terminate has dropped the link. Edits go through the core link and then post a
 * PropertyUpdateEvent on the global EventDispatcher. setLinkLag parses texts such as "3", "-2 d"
 * or "50 %", setLinkType swaps the type, and delete removes the link and notifies both end tasks.
 * Through setLinkLag, a link ends up holding a lag or a progress, never both.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.Messages;
import com.teldenex.ui.gantt.global.model.interfaces.EGTaskLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

/**
 * A class which represent a link , edited in a table .
 */

public class WbsGLink implements IWbsGLink {

	private static final Logger logger = Logger.getLogger(WbsGLink.class);

	/**
	 * Unit
	 */
	public static final String UNIT = CommonsActivator.getTimeUnitLabel();
	
	private static DecimalFormat DECIMAL_FORMATTER = new DecimalFormat();

	/**
	 * The Task Link.
	 */
	private TaskConstraintLink tcl;

	private boolean isValid() {
		if (tcl != null) {
			return true;
		}
		return false;
	}

	private void fireUpdate(Task source, String key, Object oldValue,
			Object newValue) {
		if (source != null) {
			EventDispatcher.getInstance().fireGlobalEvent(
					new PropertyUpdateEvent("", source.getContext(), source,
							key, oldValue, newValue));
		}
	}

	/**
	 * The context comes from the link's source task, and the event source is the core link itself
	 * rather than a task.
	 */
	private void fireUpdateProgress(double oldProgress, double newProgress) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("", tcl.getSourceTask().getContext(),
						tcl, PropertyType.LINK_PROGRESS.toString(), oldProgress, newProgress));
	}

	private void fireUpdateLag(Duration oldLag, Duration newLag) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("", tcl.getSourceTask().getContext(),
						tcl, PropertyType.LINK_LAG.toString(), oldLag, newLag));
	}

	/**
	 * These are full-string matches: an optional minus, digits and a trailing d, with spaces
	 * allowed around each part. The whole group is optional, so the empty string also matches
	 * here, as it does for isProgress and isRaw.
	 */
	private boolean isLag(String object) {
		return Pattern.matches("^((\\s*|\\s*-\\s*)\\d+\\s*d\\s*)?$", object);
	}
	
	private boolean isProgress(String object) {
		return Pattern.matches("^(\\s*\\d+\\s*%\\s*)?$", object);
	}
	
	private boolean isRaw(String object) {
		return Pattern.matches("^((\\s*|\\s*-\\s*)\\d+\\s*)?$", object);
	}
	private boolean isEmpty(String object) {
		return Pattern.matches("^(\\s)*$", object);
	}

	/**
	 * The text before the percent sign is read as whole percent, so both "50%" and "50" give 0.5.
	 * Blank text, a lone "%" (which splits into nothing) and unparsable text give 0.
	 */
	private double getLinkProgress(String labelProgress) {
		double progress = 0;
		try {
			String[] split = labelProgress.split("%");
			if (split.length == 1) {
				String result = split[0].trim();
				if (result == null || result.length() == 0)
					return progress;
				progress = Integer.parseInt(result) / 100.0;
			} else {
				return progress;
			}
		} catch (Exception e) {
			// unparsable progress is treated as 0
		}
		return progress;
	}

	private Duration getLinkLag(String lagLabel) {
		try {
			// Whitespace is removed first, and the fallback splits the stripped text. "3" parses
			// directly to three days. "-2 d" becomes "-2d", fails, and the part before the d gives
			// minus two days. Empty text and unparsable text such as "50%" give a zero lag.
			lagLabel = lagLabel.replaceAll("\\s", "");
			return new Duration(DurationUnit.convertToDuration(
					Integer.parseInt(lagLabel), DurationUnit.DAY));
		} catch (NumberFormatException e) {
			try {
				String[] split = lagLabel.split("d");
				if (split.length == 1) {
					String result = split[0].trim();
					if (result == null || result.length() == 0)
						return new Duration(0);
					return new Duration(DurationUnit.convertToDuration(
							Integer.parseInt(result), DurationUnit.DAY));
				} else {
					return new Duration(0);
				}
			} catch (NumberFormatException e1) {
				// unparsable lag is treated as 0
			}
			return new Duration(0);
		}
	}
	
	

	/**
	 * 
	 * @param taskConstraintLink
	 *            the link from the core model
	 */
	public WbsGLink(TaskConstraintLink taskConstraintLink) {
		tcl = taskConstraintLink;
	}

	// **********************************
	// Interfaces

	public String getDestinationId() {
		if (isValid()) {
			Task destTask = tcl.getDestTask();
			if (destTask != null) {
				return destTask.getId();
			}
		}
		return null;
	}

	public String getId() {
		if (isValid()) {
			return tcl.getId();
		}
		return null;
	}

	public EGTaskLink getLinkType() {
		if (isValid()) {
			return EGTaskLink.getMatching(tcl.getLinkType());
		}
		return null;
	}

	public String getSourceId() {
		if (isValid()) {
			Task sourceTask = tcl.getSourceTask();
			if (sourceTask != null) {
				return sourceTask.getId();
			}
		}
		return null;
	}

	public void delete() throws ModelException {
		if (isValid()) {
			Task sourceTask = tcl.getSourceTask();
			Task destTask = tcl.getDestTask();
			tcl.delete();
			// Both end tasks are read before tcl.delete() and notified only after it returns. If
			// delete throws, no event is posted.
			fireUpdate(sourceTask, "", null, null);
			fireUpdate(destTask, "", null, null);
		}
	}

	public void Terminate() {
		logger.info("Terminate");
		tcl = null;
	}

	/**
	 * The lag is shown when it is non-zero. Progress is shown when the lag is null or zero, as
	 * getLinkLag also falls back to progress when the lag is zero.
	 */
	public String getLinkLagLabel() {
		StringBuffer buffer = new StringBuffer();
		if (isValid()) {
			Duration lag = tcl.getLag();
			// Nothing is appended when both values are zero, so the label can be empty. A progress
			// of 0.25 prints as 25 followed by " (%)" through the shared DECIMAL_FORMATTER.
			if (lag != null && lag.getMillis() != 0) {
				Duration duration = lag.toDuration();
				if (duration != null && duration.getMillis() != 0) {
					buffer.append(Messages.GLink_lag);
					buffer.append(": ");
					buffer.append((LocaleHelper.formatDouble(
							DurationUnit.convertToUnit(tcl.getLag(),
									DurationUnit.DAY), 1))
							+ UNIT);
				}
			} else {
				double progress = tcl.getProgress();
				if (progress != 0) {
					buffer.append(Messages.GLink_lag);
					buffer.append(": ");
					buffer.append(DECIMAL_FORMATTER.format(progress * 100.0));
					buffer.append(" (%)");
				}

			}
		}
		return buffer.toString();
	}
	
	public String getLinkLag() {
		if (tcl!=null) {
			if (tcl.getLag() != null && tcl.getLag().getMillis()!= 0) {
				return LocaleHelper.formatDouble(
						DurationUnit.convertToUnit(tcl.getLag(),
								DurationUnit.DAY), 1)
						+ UNIT;
			} else {
				if (tcl.getProgress() != 0.0) {
					// Same priority as getLinkLagLabel but without the label prefix. A progress of
					// 0.25 is passed as 25.0 to LocaleHelper.formatDouble with one decimal.
					return LocaleHelper.formatDouble(tcl.getProgress()* 100.0, 1)+" %";
				}
			}
		}
		return "";
	}

	public void setLinkLag(String labelValue) throws GanttException {
		try {
			Duration lag = tcl.getLag();
			double progress = tcl.getProgress();
			// Empty text is tested first because the empty string also matches isRaw, isLag and
			// isProgress, and this branch resets both lag and progress. Text that matches no
			// pattern, such as "abc", changes nothing and posts no event.
			if (isEmpty(labelValue)) {
				tcl.setLag(new Duration(0));
				tcl.setProgress(0);
				fireUpdateLag(lag, getLinkLag(labelValue));
				fireUpdateProgress(progress, getLinkProgress(labelValue));
			} else if (isRaw(labelValue)) {
				tcl.setLag(getLinkLag(labelValue));
				tcl.setProgress(0);
				fireUpdateLag(lag, getLinkLag(labelValue));
				fireUpdateProgress(progress, 0);
			} else if (isLag(labelValue)) {
				tcl.setLag(getLinkLag(labelValue));
				tcl.setProgress(0);
				fireUpdateLag(lag, getLinkLag(labelValue));
				// For "3d", getLinkProgress fails to parse and gives 0, so the event reports the
				// progress that was just set.
				fireUpdateProgress(progress, getLinkProgress(labelValue));
			} else if (isProgress(labelValue)) {
				tcl.setLag(new Duration(0));
				tcl.setProgress(getLinkProgress(labelValue));
				// For "50%", getLinkLag fails both parses and gives a zero lag, matching the lag
				// just set.
				fireUpdateLag(lag, getLinkLag(labelValue));
				fireUpdateProgress(progress, getLinkProgress(labelValue));
			}
		} catch (ModelException e) {
			// A ModelException from the core link is shown in a dialog instead of being thrown,
			// and the events after the failing call are not posted.
			ExceptionHandler.showDialog(e);
		}
	}

	public void setLinkType(EGTaskLink object) throws ValidationException {
		if (isValid()) {
			if(object!= null) {
				try {
					TaskLink oldValue = tcl.getLinkType();
					TaskLink matching = object.getTaskLink();
					tcl.setLinkType(matching);
					// Posted only when setLinkType returns normally. A ModelException is logged
					// instead, and a null argument or a dropped link changes nothing.
					EventDispatcher.getInstance().fireGlobalEvent(
							new PropertyUpdateEvent("", tcl.getSourceTask()
									.getContext(), tcl,
									PropertyType.LINK_TYPE.toString(), oldValue,
									object));
					
				} catch (ModelException e) {
					logger.error("model exception" ,e);
					e.printStackTrace();
				}
			}
		}
	}

	
}
