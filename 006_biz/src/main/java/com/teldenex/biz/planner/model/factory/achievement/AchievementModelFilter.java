/*
 * Picks out the given tasks whose plan progress percentage is exactly 1.0 and maps each of them to
 * TOTALLY_ACHIEVED. Tasks below that value are left out of the map, so an empty list or a list
 * with no finished task yields an empty map.
 */
package com.teldenex.biz.planner.model.factory.achievement;

import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ITask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchievementModelFilter implements ModelFilter<ITask, TaskEviction> {

    public AchievementModelFilter() {}

    @Override
    public Map<ITask, TaskEviction> filterModel(UsableInputModel input, List<ITask> tasks) {
        Map<ITask, TaskEviction> map = new HashMap<ITask, TaskEviction>();
        for (ITask task : tasks) {
            // Exact equality is used, so a task at 0.999 is not evicted.
            if (input.getProgress().getPercentage(task) == 1.0) {
                map.put(task, TaskEviction.TOTALLY_ACHIEVED);
            }
        }
        return map;
    }

}
