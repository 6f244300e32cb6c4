/*
 * Maps a model object to a resource filter without scheduler access: only a category is accepted,
 * giving a category filter, and any other type throws IllegalArgumentException.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.filter.AbstractFilterFactory;

class ResourceFilterFactory extends AbstractFilterFactory<ResourceFilter> {

    public ResourceFilterFactory() {
        super(new ResourceFilter[0]);
    }

    @Override
    public ResourceFilter createFilter(ModelObject o) {
        // A null object fails this assertion before the type test.
        Assert.notNull(o);

        if (o instanceof Category) {
            return new CategoryFilterImpl((Category) o);
        }
        throw new IllegalArgumentException("parameter of type " + o.getClass().getName()
                        + " is not allowed as a curve filter");
    }
}
