/*
 * Defines which scheduling passes a multi-pass run makes and how their results are ranked.
 * getSolutions gives one TaskPriority per pass, in run order. getCriteria gives the indicators,
 * each with an ascending flag, which the scheduler registers on its solution comparator in list
 * order. Two ready-made configurations are interface constants, implicitly public static final:
 * DEFAULT runs two passes ranked by six criteria, and SINGLE runs one pass with no criteria.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.enums.TaskPriority;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface MultiPassConfig {

    /**
     * Two passes, user priority first and then goals; the second result replaces the first only if
     * the comparator built from the criteria below ranks it higher.
     */
    static final MultiPassConfig DEFAULT = new MultiPassConfig() {

                                             @Override
                                             public TaskPriority[] getSolutions() {
                                                 return new TaskPriority[] { TaskPriority.HIGHEST_USER_PRIORITY,
                                                                            TaskPriority.GOALS };
                                             }

                                             @Override
                                             public List<ICriterion> getCriteria() {
                                                 // Each call builds a new fixed-size list over a new
                                                 // array, so callers cannot add or remove criteria.
                                                 // The true flags mark the delay and planning-length
                                                 // indicators as ascending, and the others as not
                                                 // ascending.
                                                 return Arrays.asList(new ICriterion[] {
                                                                                      SimpleCriterion.create(SolutionIndicator.PROJECT_GOALS_ACHIEVED,
                                                                                                             false),
                                                                                      SimpleCriterion.create(SolutionIndicator.TASK_GOALS_ACHIEVED,
                                                                                                             false),
                                                                                      SimpleCriterion.create(SolutionIndicator.PROJECTS_GOALS_DELAY,
                                                                                                             true),
                                                                                      SimpleCriterion.create(SolutionIndicator.TASKS_GOALS_DELAY,
                                                                                                             true),
                                                                                      SimpleCriterion.create(SolutionIndicator.COMPLETED_TASKS,
                                                                                                             false),
                                                                                      SimpleCriterion.create(SolutionIndicator.PLANNING_LENGTH,
                                                                                                             true) });
                                             }

                                         };

    /**
     * With one pass the comparison is never reached: the first result always becomes the best
     * because no earlier best exists, so no criteria are needed.
     */
    static final MultiPassConfig SINGLE = new MultiPassConfig() {

                                            @Override
                                            public TaskPriority[] getSolutions() {
                                                return new TaskPriority[] { TaskPriority.HIGHEST_USER_PRIORITY };
                                            }

                                            @Override
                                            public List<ICriterion> getCriteria() {
                                                // A fresh mutable empty list on each call.
                                                return new ArrayList<ICriterion>(0);
                                            }
                                        };

    TaskPriority[] getSolutions();

    List<ICriterion> getCriteria();
}
