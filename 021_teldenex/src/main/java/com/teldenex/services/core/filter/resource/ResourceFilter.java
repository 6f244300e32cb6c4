/*
 * Test on a single resource, the common type that composite resource filters combine.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.filter.IFilter;

public interface ResourceFilter extends IFilter<AbstractResource> {

    boolean filter(AbstractResource res);

}
