/*
 * Combines resource achievement filters under a BooleanOperator, with members either built from
 * business objects by a ResourceAchievementFilterFactory or supplied as a ready list. The
 * single-object constructor passes a null operator, and ResourceAchievementManager calls filter on
 * the result.
 */
package com.teldenex.biz.progress.resource;

import com.teldenex.biz.filter.AbstractFilter;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.commons.enums.math.BooleanOperator;

import java.util.List;

public class CompositeResourceAchievementFilter extends AbstractFilter<IResourceAchievement, ResourceAchievementFilter> {

    public CompositeResourceAchievementFilter(BooleanOperator operator, IBizObject... mos) {
        super(new ResourceAchievementFilterFactory(), operator, mos);
    }

    public CompositeResourceAchievementFilter(IBizObject mo) {
        super(new ResourceAchievementFilterFactory(), null, mo);
    }

    public CompositeResourceAchievementFilter() {}

    public CompositeResourceAchievementFilter(List<ResourceAchievementFilter> list, BooleanOperator op) {
        super(list, op);
    }

}
