/*
 * Declares validating one task, by id, over a Joda-Time interval, returning an int.
 */
package com.teldenex.managers;

import org.joda.time.Interval;

public interface ValidationManager {

  int validate(final String taskId, final Interval validationInterval);


}
