/*
 * Builds a composite filter over resources by giving the base a ResourceFilterFactory, so each
 * given model object must be a category. The single-object form passes no operator, and the
 * no-argument form passes no factory.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.filter.AbstractFilter;

public class CompositeResourceFilter extends AbstractFilter<AbstractResource, ResourceFilter> {


    public CompositeResourceFilter(BooleanOperator aggregation, ModelObject... filterObjects) {
        super(new ResourceFilterFactory(), aggregation, filterObjects);
    }

    public CompositeResourceFilter() {
        super();
    }

    public CompositeResourceFilter(ModelObject filterObject) {
        super(new ResourceFilterFactory(), null, filterObject);
    }

}
