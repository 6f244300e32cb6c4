/*
 * Builds a plain-text explanation of a resource-percentage diagnosis from a
 * ResourcePercentageAnswer and the ResourcePercentageQuestion given through setQuestion.
 * getUiMessage clears the shared msg field, then runs four private steps in a fixed order, and
 * each step appends one lettered section. Section A covers the answer's tasks with efficiency and
 * usage, B covers the requirements of the question's task with candidate resource sets, and C and
 * D list the coefficients of the question's task and resource. Sections A and B read the question
 * with no null check, so setQuestion has to be called before getUiMessage.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageQuestion;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class DiagnosisResourcePercentageAnswer implements IDiagnosisAnswer {

	private final ResourcePercentageAnswer	answer;
	/**
	 * Keeps at most two fraction digits, so a computed value of 5.3333 is shown as "5.33".
	 */
	private final DecimalFormat				formatter;
	/**
	 * Accumulator rebuilt by each getUiMessage call; because answer is final, a null answer means
	 * msg is never assigned and null is returned.
	 */
	private String							msg;
	/**
	 * Holds the question cast in setQuestion; only the coefficient sections test it for null.
	 */
	private ResourcePercentageQuestion		q;

	public DiagnosisResourcePercentageAnswer(final ResourcePercentageAnswer answer) {
		this.answer = answer;
		formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);
	}

	@Override
	public String getUiMessage() {
		if (answer != null) {
			final List<SingleTask> tasks = answer.getTasks();
			final Map<Requirement, List<ResourceSet>> reqMap = answer.getRequirementResources();
			// msg is cleared here, then drawTasksText is the only step that assigns msg. The other
			// steps append to it, so it must run first.
			msg = "";
			drawTasksText(tasks);
			drawRequirementsText(reqMap);
			drawTaskCoefficientText();
			drawResourceCoefficientText();
		}
		return msg;
	}

	/**
	 * Section D: it is skipped when the question or its resource is null, it prints just the title
	 * when the coefficient list is null, and it prints the no-coefficient line when the list is
	 * empty.
	 */
	private void drawResourceCoefficientText() {
		if (q != null) {
			final ResourceSet res = q.getResource();
			if (res != null) {
				msg = msg + "\n\nD]" + Messages.DiagnosisResourcePercentageAnswer_coef_res_title
						+ " '" + q.getResource().getName() + "':";
				final List<ResourceCoefficient> cl = res.getCoefficients();
				if (cl != null) {
					for (final ResourceCoefficient resCoefficient : cl) {
						msg += "\n - " + resCoefficient.getName();
					}
					if (cl.isEmpty()) {
						msg += "\n - " + Messages.DiagnosisResourcePercentageAnswer_no_coef;
					}
				}
			}
		}
	}

	/**
	 * Section C mirrors section D but uses the question's task and its TaskCoefficient list.
	 */
	private void drawTaskCoefficientText() {
		if (q != null) {
			final SingleTask st = q.getTask();
			if (st != null) {
				msg = msg + "\n\nC]" + Messages.DiagnosisResourcePercentageAnswer_coef_task_title + " '" + st.getName() + "':";
				final List<TaskCoefficient> cl = st.getCoefficients();
				if (cl != null) {
					for (final TaskCoefficient taskCoefficient : cl) {
						msg += "\n - " + taskCoefficient.getName();
					}
					if (cl.isEmpty()) {
						msg += "\n - " + Messages.DiagnosisResourcePercentageAnswer_no_coef;
					}
				}
			}
		}
	}

	/**
	 * Writes the section A header only when both the task list and the allocation map exist;
	 * otherwise msg keeps the empty string set by getUiMessage.
	 */
	private void drawTasksText(final List<SingleTask> tasks) {
		int i = 1;
		final Map<SingleTask, AllocationInfo> resMap = answer.getResourceInfos();
		if ((tasks != null) && (resMap != null)) {
			msg = "A]" + Messages.DiagnosisResourcePercentageAnswer_task_order_part1 + "'" + q.getResource().getName() + "'" +
					Messages.DiagnosisResourcePercentageAnswer_task_order_part2
					+ " " + LocaleHelper.formatDate(q.getDay().toDateTime()) + ":";
			// The counter i advances only for non-null tasks, so numbering has no gaps when the
			// list holds nulls.
			for (final SingleTask task : tasks) {
				if (task != null) {
					final AllocationInfo resInfo = resMap.get(task);
					final TimeUnit tu = CommonsActivator.getTimeUnitPreference();
					// Converts the quantity into the preferred unit; for example, a quantity of
					// 960 with a unit length of 60 gives 16.
					double val = (double) resInfo.getResourceQuantity() / tu.length();
					if (tu.equals(TimeUnit.HOUR)) {
						// For hours, the value is scaled by the configured hours per day over 24,
						// so 16 with an 8-hour day becomes 16 * 8 / 24 = 5.33.
						val *= CommonsActivator.getHourInDayPreference() / 24d;
					}
					msg += "\n- " + Messages.DiagnosisResourcePercentageAnswer_task + " n°" + i + ": " + task.getName();
					msg += " (" + Messages.DiagnosisResourcePercentageAnswer_res_eff + ": " + resInfo.getResourceEfficiency();
					msg += " - " + Messages.DiagnosisResourcePercentageAnswer_res_usage + ": " + formatter.format(val) + CommonsActivator.getTimeUnitLabel() + ")";
					i++;
				}
			}
		}
	}

	/**
	 * The section B header is written even when the map is empty; requirement lines follow keySet
	 * order, which depends on the map passed in.
	 */
	private void drawRequirementsText(final Map<Requirement, List<ResourceSet>> reqMap) {
		if (reqMap != null) {
			msg = msg + "\n\nB]" + Messages.DiagnosisResourcePercentageAnswer_requirement_list_p1 + " '" + q.getTask().getName() + "'"
					+ Messages.DiagnosisResourcePercentageAnswer_requirement_list_p2
					+ ": ";
			for (final Requirement requirement : reqMap.keySet()) {
				final List<ResourceSet> res = reqMap.get(requirement);
				// A requirement whose resource list is null or empty gets no line at all.
				if ((res != null) && (!res.isEmpty())) {
					msg += "\n- " + Messages.DiagnosisResourcePercentageAnswer_need + ": " + getRequirementName(requirement) + ": ";
					drawResourceLines(res);
				}
			}
		}
	}

	/**
	 * Numbering restarts at 1 for each requirement and counts every resource set, including those
	 * with no allocation info.
	 */
	private void drawResourceLines(final List<ResourceSet> res) {
		int i = 1;
		final Map<ResourceSet, AllocationInfo> tasksMap = answer.getTaskInfos();
		for (final ResourceSet resourceSet : res) {
			msg += "\n     " + i + ". " + resourceSet.getName();
			final AllocationInfo taskinfo = tasksMap.get(resourceSet);
			// Quality and duration are appended only when the answer holds task info for this set;
			// the conversion matches the one in drawTasksText.
			if (taskinfo != null) {
				final TimeUnit tu = CommonsActivator.getTimeUnitPreference();
				double val = (double) taskinfo.getTaskQuantity() / tu.length();
				if (tu.equals(TimeUnit.HOUR)) {
					val *= CommonsActivator.getHourInDayPreference() / 24d;
				}
				msg += Messages.DiagnosisResourcePercentageAnswer_res_detail_p1 + ": " + taskinfo.getTaskQuality();
				msg += " - " + Messages.DiagnosisResourcePercentageAnswer_res_detail_p2 + ": " + formatter.format(val) + CommonsActivator.getTimeUnitLabel() + ")";
			}
			i++;
		}
	}

	private String getRequirementName(final Requirement r) {
		if (r != null) {
			// Without a role this gives "sk1, sk2". With a role and no skills, stripping the last two
			// characters leaves the role name followed by a space.
			String name = (r.getRole() != null) ? r.getRole().getName() + " - " : "";
			for (final Skill skill : r.getSkills()) {
				name += skill.getName() + ", ";
			}
			// strip the trailing separator
			if (!name.isEmpty()) {
				name = name.substring(0, name.length() - 2);
			}
			return name;
		}
		return null;
	}

	@Override
	public void setQuestion(final Question q) {
		// Any Question that is not a ResourcePercentageQuestion makes this cast throw
		// ClassCastException.
		this.q = (ResourcePercentageQuestion) q;
	}
}
