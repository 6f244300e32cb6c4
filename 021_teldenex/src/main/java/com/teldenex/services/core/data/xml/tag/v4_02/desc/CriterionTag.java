/*
 * Holds one Criterion that starts with the PLANNING_LENGTH indicator and registers it with the
 * shared DigesterContext when built. Setters overwrite it, and the scheduling config tag in this
 * package reads it through the package-private getter.
 */
package com.teldenex.services.core.data.xml.tag.v4_02.desc;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.core.bo.planner.Criterion;
import com.teldenex.services.core.dao.factory.SchedulingConfigFactory;
import com.teldenex.services.core.data.context.DigesterContext;

public class CriterionTag {

    private final Criterion criterion = SchedulingConfigFactory.createCriterion(SolutionIndicator.PLANNING_LENGTH, false);

    public CriterionTag() {
        DigesterContext.getInstance().objectCreated(criterion);
    }

    public void setIndicator(String value) {
        if (criterion == null) {
            return;
        }
        // The value must match a SolutionIndicator constant name exactly; any other text makes
        // valueOf throw IllegalArgumentException.
        criterion.setIndicator(SolutionIndicator.valueOf(value));
    }

    public void setAscending(boolean value) {
        if (criterion == null) {
            return;
        }
        criterion.setAscending(value);
    }

    Criterion getCriterion() {
        return criterion;
    }
}
