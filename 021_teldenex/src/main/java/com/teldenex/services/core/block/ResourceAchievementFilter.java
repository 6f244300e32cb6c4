/*
 * Filter that decides whether a single resource achievement is kept.
 */
package com.teldenex.services.core.block;

import com.teldenex.services.core.bo.block.ResourceAchievement;

public interface ResourceAchievementFilter extends BlockFilter<ResourceAchievement> {

    boolean filter(ResourceAchievement ra);
}
