/*
 * Adapts a TaskConstraintLink to the Gantt link interface, reading ids, type, lag and progress
 * from it and writing edits back. setLinkType and setLinkLag fire global PropertyUpdateEvents
 * through EventDispatcher, one for each changed link property, then a general one for each end
 * task; delete fires only the task events. Lag and progress share one text field. setLinkLag
 * parses the text as days or as a percentage and sets the other value to zero, and the label
 * getters show the lag when it is non-zero, otherwise the progress. After terminate drops the
 * link, the guarded methods do nothing and the getters return null.
 */
package com.teldenex.ui.gantt.global.model;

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
import com.teldenex.ui.gantt.global.model.interfaces.EGTaskLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class GLink implements IGLink {

	private static final Logger logger = Logger.getLogger(GLink.class);

	private TaskConstraintLink link = null;

	/**
	 * Shared by all instances. Each constructor sets it to at most two fraction digits, so a
	 * progress of 0.125 is shown as 12.5.
	 */
	private static DecimalFormat DECIMAL_FORMATTER = new DecimalFormat();

	private boolean isValid() {
		if (link != null) {
			return true;
		}
		return false;
	}

	/**
	 * Fires an event with an empty property name for both end tasks; fireUpdate skips a null task.
	 */
	private void fireUpdateTasks() {
		Task source = link.getSourceTask();
		Task dest = link.getDestTask();
		fireUpdate(source, "", null, null);
		fireUpdate(dest, "", null, null);
	}

	private void fireUpdate(Task task, String property, Object oldValue,
			Object newValue) {
		if (task != null) {
			EventDispatcher.getInstance().fireGlobalEvent(
					new PropertyUpdateEvent("", task.getContext(), task,
							property, oldValue, newValue));
		}
	}

	/**
	 * The event's context comes from the source task, so the link must have one.
	 */
	private void fireUpdateProgress(double oldValue, double newValue) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("", link.getSourceTask().getContext(),
						link, PropertyType.LINK_PROGRESS.toString(), oldValue,
						newValue));
	}

	private void fireUpdateLag(Duration oldValue, Duration newValue) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("", link.getSourceTask().getContext(),
						link, PropertyType.LINK_LAG.toString(), oldValue,
						newValue));
	}

	private void fireUpdateLink(TaskLink oldValue, TaskLink newValue) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("", link.getSourceTask().getContext(),
						link, PropertyType.LINK_TYPE.toString(), oldValue,
						newValue));
	}

	/**
	 * Accepts an optional minus sign, digits and a 'd', with spaces allowed between them, e.g. "-3
	 * d". It also matches the empty string.
	 */
	private boolean isLag(String text) {
		return Pattern.matches("^((\\s*|\\s*-\\s*)\\d+\\s*d\\s*)?$", text);
	}

	/**
	 * Whole percentages only, e.g. " 40 %". Decimals and a minus sign do not match.
	 */
	private boolean isProgress(String text) {
		return Pattern.matches("^(\\s*\\d+\\s*%\\s*)?$", text);
	}

	/**
	 * A signed whole number with no unit, e.g. "- 5", which getLinkLag reads as days.
	 */
	private boolean isRaw(String text) {
		return Pattern.matches("^((\\s*|\\s*-\\s*)\\d+\\s*)?$", text);
	}

	private boolean isEmpty(String text) {
		return Pattern.matches("^(\\s)*$", text);
	}

	/**
	 * Example: "40%" splits into ["40"] because split drops trailing empty strings, giving 0.4.
	 * Text with anything after the '%', or with no number, yields 0.
	 */
	private double getLinkProgress(String text) {
		try {
			String[] s = text.split("%");
			if (s.length != 1) {
				return 0;
			}
			String s1 = s[0].trim();
			if (s1 == null || s1.length() == 0) {
				return 0;
			}
			int per = Integer.parseInt(s1);
			return per / 100.0;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * All whitespace is removed first, so "- 3 d" becomes "-3d". A plain number such as "-3"
	 * parses at once as days. Otherwise the text is split on 'd' and the part before it is parsed,
	 * so "-3d" gives minus three days. Anything else gives a zero duration.
	 */
	private Duration getLinkLag(String text) {
		try {
			text = text.replaceAll("\\s", "");
			int time = Integer.parseInt(text);
			return new Duration(DurationUnit.convertToDuration(time,
					DurationUnit.DAY));
		} catch (NumberFormatException nfe) {
			try {
				String[] s = text.split("d");
				if (s.length == 1) {
					String s1 = s[0].trim();
					if (s1 == null || s1.length() == 0) {
						return new Duration(0);
					}
					int per = Integer.parseInt(s1);
					return new Duration(DurationUnit.convertToDuration(per,
							DurationUnit.DAY));
				} else
					return new Duration(0);
			} catch (NumberFormatException e) {
				return new Duration(0);
			}
		}
	}

	public GLink(TaskConstraintLink link) {
		this.link = link;
		DECIMAL_FORMATTER.setMaximumFractionDigits(2);
	}

	@Override
	public String getDestinationID() {
		if (isValid()) {
			return link.getDestTask().getId();
		}
		return null;
	}

	@Override
	public String getSourceID() {
		if (isValid()) {
			return link.getSourceTask().getId();
		}
		return null;
	}

	@Override
	public String getId() {
		if (isValid()) {
			return link.getId();
		}
		return null;
	}

	@Override
	public EGTaskLink getLinkType() {
		if (isValid()) {
			return EGTaskLink.getMatching(link.getLinkType());
		}
		return null;
	}

	@Override
	public void setLinkType(EGTaskLink link) throws ValidationException {
		if (isValid()) {
			try {
				// The old type is read before the change so the event carries both values.
				TaskLink linkType = this.link.getLinkType();
				this.link.setLinkType(link.getTaskLink());
				fireUpdateLink(linkType, link.getTaskLink());
				fireUpdateTasks();

			} catch (ModelException e) {
				logger.error("model exception", e);
				e.printStackTrace();
			}
		}

	}

	@Override
	public void set(Task source, Task dest) {
		if (isValid()) {
			try {
				logger.info("SOURCE: " + source.getName()
						+ " and DESTINATION: " + dest.getName());
				// If setting the destination fails, the old source is put back so the link is not
				// left half changed. No events are fired here.
				Task oldSource = link.getSourceTask();
				link.setSourceTask(source);
				try {
					link.setDestTask(dest);
				} catch (ModelException e) {
					link.setSourceTask(oldSource);
					throw e;
				}
			} catch (ModelException e) {
				e.printStackTrace();
				logger.error("model exception" + e);
			}
		}
	}

	@Override
	public void delete() {
		if (isValid()) {
			try {
				// Both ends are read before delete so the update events can still be sent to them.
				Task source = link.getSourceTask();
				Task dest = link.getDestTask();
				link.delete();
				fireUpdate(source, "", null, null);
				fireUpdate(dest, "", null, null);
			} catch (ModelException e) {
				e.printStackTrace();
				logger.error("model exception" + e);
			}
		}

	}

	@Override
	public void terminate() {
		// Drops only this wrapper's reference and does not call delete on the link.
		logger.info("Terminate GLink with id: " + this.hashCode());
		link = null;
	}

	@Override
	public String getLinkLagLabel() {
		// A lag takes precedence, shown in days. Progress is shown only when the lag is null or zero.
		// Returns an empty string when terminated or when the value is zero.
		StringBuffer buffer = new StringBuffer();
		if (isValid()) {
			Duration lag = link.getLag();
			if (lag != null && lag.getMillis() != 0) {
				Duration duration = link.getLag().toDuration();
				if (duration != null && duration.getMillis() != 0) {
					buffer.append(Messages.GLink_lag);
					buffer.append(": ");
					buffer.append(LocaleHelper.formatDouble(DurationUnit
							.convertToUnit(link.getLag(), DurationUnit.DAY), 1)
							+ UNIT);
					buffer.append(" (" + CommonsActivator.getTimeUnitLabel()
							+ ")");
				}
			} else {
				// With zero lag and a progress of 0.4, the formatter yields "40", followed by "
				// (%)".
				double linkProgress = link.getProgress();
				if (linkProgress != 0) {
					buffer.append(Messages.GLink_lag);
					buffer.append(": ");
					buffer.append(DECIMAL_FORMATTER.format(linkProgress * 100));
					buffer.append(" (%)");
				}

			}

		}
		return buffer.toString();
	}

	@Override
	public String getLinkLag() {
		if (link != null) {
			// Same precedence as the label, without the caption: the lag in days with UNIT
			// appended, else the progress times 100 with " %".
			if (link.getLag() != null && link.getLag().getMillis() != 0.0d) {
				return LocaleHelper.formatDouble(DurationUnit.convertToUnit(
						link.getLag(), DurationUnit.DAY), 1)
						+ UNIT;
			}
			if (link.getProgress() != 0) {
				return LocaleHelper.formatDouble(link.getProgress() * 100, 1)
						+ " %";
			}
		}
		return "";
	}

	@Override
	public void setLinkLag(String text) throws GanttException {
		try {
			Duration oldLag = link.getLag();
			double oldProgress = link.getProgress();
			Duration duration = null;
			Double progress = null;
			// Order matters: empty text would match every pattern, so it is tested first. Text
			// that matches none, such as "abc", leaves both values null and the link unchanged.
			if (isEmpty(text)) {
				duration = new Duration(0);
				progress = 0d;
			} else if (isRaw(text) || isLag(text)) {
				duration = getLinkLag(text);
				progress = 0d;
			} else if (isProgress(text)) {
				duration = new Duration(0);
				progress = getLinkProgress(text);
			}
			if (duration != null && progress != null) {
				link.setLag(duration);
				link.setProgress(progress);
				// The new values in the events are the ones just set.
				fireUpdateLag(oldLag, duration);
				fireUpdateProgress(oldProgress, progress);
				fireUpdateTasks();
			}
		} catch (ModelException e) {
			// Model rejections are shown to the user in a dialog instead of being thrown.
			ExceptionHandler.showDialog(e);
		}
	}

}
