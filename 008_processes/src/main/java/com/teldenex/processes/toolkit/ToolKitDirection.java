/*
 * Assigns a sort direction to each profile and task priority criterion, and inverts a direction
 * when the pass is not forward. getDirectionProfile and getDirectionTask are separate lookups that
 * give the ascending or descending order for one criterion. getDirection then combines such a
 * result with the pass type to give the order actually used. All methods are static and share no
 * state, so they can be called in any order.
 */
package com.teldenex.processes.toolkit;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.task.PriorityTaskType;

/** Набор методов расшривающих функции набора приоритетных критериев задач.
 */
public final class ToolKitDirection {

    /** Получение направления приоритета профиля.
     */
    public static IDirection getDirectionProfile(PriorityProfileType priority)
    {
        // Branches are tested from top to bottom by reference equality, and the first match
        // returns. Only QUANTITY, QUANTITY_ALLOCATED, QUANTITY_ALLOCATED_HASH_CODE,
        // PERMANENT_USED, PERMANENT_LENGTH and PERMANENT_INTENSITY give DESC; every other listed
        // criterion gives ASC.
        if (priority == PriorityProfileType.FAVOUR_LEVEL)
        	return IDirection.ASC;
        else if (priority == PriorityProfileType.INCLUSION_LEVEL)
            return IDirection.ASC;
        else if (priority == PriorityProfileType.NECESSARY_PROFILE)
            return IDirection.ASC;
        else if (priority == PriorityProfileType.QUANTITY)
        	return IDirection.DESC;
        else if (priority == PriorityProfileType.QUANTITY_ALLOCATED)
            return IDirection.DESC;
        else if (priority == PriorityProfileType.RESOURCE)
        	return IDirection.ASC;
        else if (priority == PriorityProfileType.SHORT_NAME)
        	return IDirection.ASC;
        else if (priority == PriorityProfileType.SKILL_LEVEL)
        	return IDirection.ASC;
        else if (priority == PriorityProfileType.ESTIMATED_ASSIGNMENT)
        	return IDirection.ASC;
        else if (priority == PriorityProfileType.QUANTITY_ALLOCATED_HASH_CODE)
            return IDirection.DESC;
        else if (priority == PriorityProfileType.ESTIMATED_ASSIGNMENT)
            return IDirection.ASC;
        else if (priority == PriorityProfileType.PERMANENT_USED)
            return IDirection.DESC;
        else if (priority == PriorityProfileType.PERMANENT_LENGTH)
            return IDirection.DESC;
        else if (priority == PriorityProfileType.PERMANENT_START)
            return IDirection.ASC;
        else if (priority == PriorityProfileType.PERMANENT_DISTANCE)
            return IDirection.ASC;
        else if (priority == PriorityProfileType.PERMANENT_DISTANCE)
            return IDirection.ASC;
        else if (priority == PriorityProfileType.PERMANENT_INTENSITY)
            return IDirection.DESC;
        else if (priority == PriorityProfileType.COMBINATION)
            return IDirection.ASC;
        // Any criterion not matched above, and a null argument, falls through to ASC, so a new
        // criterion that must sort descending needs its own branch.
        return IDirection.ASC;
    }

    /** Получение направления приоритета задач.
     */
    public static IDirection getDirectionTask(PriorityTaskType priority)
    {
        // The descending criteria here are IN_PROGRESS, PROCESSING_TIME_STATIC_REVERSE,
        // LINK_CONSTRAINT, LATEST_END_DATE_DYN, LATEST_START_DATE_DYN,
        // PROFILE_NECESSARY_COUNT_STATIC, TOTAL_LOAD_STATIC, PROFIT_MARGIN, SUCCESSOR,
        // PREDECESSOR, REQUIREMENT and AVAILABILITY. The rest are ascending, so
        // PROCESSING_TIME_STATIC and its REVERSE variant give opposite orders.
        if (priority == PriorityTaskType.USER)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.IN_PROGRESS)
        	return IDirection.DESC;
        else if (priority == PriorityTaskType.EARLIEST_START_DATE_DYN)
        	return IDirection.ASC;
        else if (priority == PriorityTaskType.MARGIN_TOTAL_DYN)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.SHORT_NAME)
        	return IDirection.ASC;
        else if (priority == PriorityTaskType.PROCESSING_TIME_STATIC)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.PROCESSING_TIME_STATIC_REVERSE)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.DATE_PROJECT_GOAL)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.DATE_TASK_GOAL)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.MARGIN_PROJECT_GOAL)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.MARGIN_TASK_GOAL)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.CALCULATED)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.LINK_CONSTRAINT)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.TYPE_TASK)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.LATEST_END_DATE_DYN)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.EARLIEST_END_DATE_DYN)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.LATEST_START_DATE_DYN)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.PROFILE_NECESSARY_COUNT_STATIC)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.TOTAL_LOAD_STATIC)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.PROFIT_MARGIN)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.DELAY)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.SUCCESSOR)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.PREDECESSOR)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.TOPOLOGICAL)
            return IDirection.ASC;
        else if (priority == PriorityTaskType.REQUIREMENT)
            return IDirection.DESC;
        else if (priority == PriorityTaskType.AVAILABILITY)
            return IDirection.DESC;
        // Unlisted criteria and a null argument get the ascending default, as in the profile
        // lookup.
        return IDirection.ASC;
    }

    /** Получить направление относительно типа направления.
     */
    public static IDirection getDirection(IDirection direction,
                                          ITypeDirection typeDirection) {
        // Only FORWARD keeps the given direction. Every other type direction, null included,
        // inverts it, so DESC with a non-forward type yields ASC.
        if (typeDirection == ITypeDirection.FORWARD)
            return direction;
        else
        {
            // Anything that is not ASC, null included, maps to ASC, so inverting twice gives back
            // the original value only for ASC and DESC.
            if (direction == IDirection.ASC)
                return IDirection.DESC;
            else
                return IDirection.ASC;
        }
    }

}
