/*
 * Supplies generator settings with no restriction: the output version constant, a shared filter
 * that accepts every object, and no data roots.
 */
package com.teldenex.biz.dataset.pfd;

import com.teldenex.biz.dataset.GeneratorModel;
import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.pfd.version.Version;

import java.util.List;

/**
 * Simple implementation of GeneratorModel, with no filter
 *
 *
 */
class DefaultGeneratorModel implements GeneratorModel {

    /**
     * Simple Filter implementation that accepts everything
     */
    static class NoFilter implements ObjectFilter<IBizObject> {

        @Override
        public boolean filter(IBizObject obj) {
            return true;
        }
    }
    /**
     * NoFilter holds no state, so one instance is shared and every getFilter call returns that
     * same object.
     */
    private static final ObjectFilter<IBizObject> FILTER = new NoFilter();

    @Override
    public Version getVersion() {
        return Version.OUTPUT_VERSION;
    }

    @Override
    public ObjectFilter<IBizObject> getFilter() {
        return FILTER;
    }

    @Override
    public List<IBizObject> getDataRoots() {
        // No data roots are supplied, and the result is null rather than an empty list.
        return null;
    }
}
