/*
 * Filter that maps each rejected object to its eviction reason.
 */
package com.teldenex.biz.planner.model.factory;

import java.util.List;
import java.util.Map;

public interface ModelFilter<E, F> {

	Map<E, F> filterModel(UsableInputModel inputModel, List<E> objects);
}
