/*
 * Checks that RecurrentTaskValidator applies its rules to the limit type the factory detects when
 * the task stores none. The task proxy answers 3 to every int getter and null to everything else,
 * and the progress stub reports two hours achieved. Together these make the detected type
 * OCCURRENCES.
 */
package com.teldenex.biz.recurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.commons.unit.volume.Load;

import java.lang.reflect.Proxy;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.junit.Test;

public class RecurrentTaskValidatorTest {

	@Test
	public void taskWithoutLimitTypeIsCheckedOnItsDetectedType() {
		// no stored limit type, but an occurrence limit: the factory detects OCCURRENCES
		ModelRecurrentTask task = (ModelRecurrentTask) Proxy.newProxyInstance(ModelRecurrentTask.class.getClassLoader(),
				new Class<?>[] { ModelRecurrentTask.class },
				(p, m, a) -> m.getReturnType() == int.class ? 3 : null);
		// Only isEmpty and getAchievedLoad are overridden; a non-empty progress with two achieved
		// hours stands for a task already under way.
		PlanProgress progress = new PlanProgress() {
			@Override
			public boolean isEmpty() {
				return false;
			}

			@Override
			public Load getAchievedLoad(ModelTask t) {
				return new Load(Duration.standardHours(2));
			}
		};

		// The start date change is refused, and its message is compared with that of the
		// RECURRENT_TASK_START fault. Asking for OCCURRENCES, the type already detected, yields
		// null.
		assertEquals(ValidationRule.RECURRENT_TASK_START.fault().getMessage(), RecurrentTaskValidator
				.validateStartDateUpdate(task, progress, new DateTime(2020, 1, 1, 0, 0, 0, 0)).getMessage());
		// setting the detected type is no change
		assertNull(RecurrentTaskValidator.validateLimitTypeUpdate(task, progress, RecurrenceLimitType.OCCURRENCES));
	}
}
