/*
 * Describes a schedulable resource with a writable quantity, a permanence flag, qualification
 * conditions and writable contract start and end dates, on top of the common resource contract.
 */
package com.teldenex.biz.model.resource;

import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.CapacityCurve;

import java.util.Set;

import org.joda.time.DateTime;

public interface ISimpleResource extends IAbstractResource {

    /**
     * Returns the resource's capacity curve for the supplied component curve model of resource
     * capacity elements.
     */
    CapacityCurve getCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> model);

    boolean isPermanent();

    double getQuantity();

    void setQuantity(double quantity);

    /**
     * All the qualifications of the task must be in resource qualifications
     */
    Set<ICondition> getQualifications();

    DateTime getContractStartDate();

    DateTime getContractEndDate();

    void setContractStartDate(DateTime date);

    void setContractEndDate(DateTime date);
}
