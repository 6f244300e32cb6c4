/*
 * Contract for selecting resource achievements: filter returns true when an achievement should be
 * kept.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.filter.IFilter;
import com.teldenex.biz.model.progress.IResourceAchievement;

public interface ResourceAchievementFilter extends IFilter<IResourceAchievement> {

    boolean filter(IResourceAchievement ra);
}
