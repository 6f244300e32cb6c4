/*
 * Turns a task's complete curve into a list of facade intervals, skipping entries without positive
 * capacity. Each interval takes its begin and end from the curve profile's range at the entry's
 * index. Its capacity comes from the unit converter's process quantity, and its dynamic index from
 * a catalog keyed by the entry's quality and maximum intensity. rebuildAll walks every components
 * set the curve builder has cached through the inherited getCurve.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.services.core.curve.DataBuilder;
import com.teldenex.services.core.planner.TaskCompleteCurveBuilder;
import com.teldenex.services.core.planner.TaskCompleteCurveComponents;
import com.teldenex.services.core.planner.TaskIntervalValue;
import com.teldenex.services.core.planner.ValueIndexedCatalog;
import com.teldenex.biz.planner.converter.UnitConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessTaskIntervalsBuilder extends DataBuilder<List<IInterval>, TaskCompleteCurveComponents> {

    private final TaskCompleteCurveBuilder builder;
    private final ValueIndexedCatalog<TaskDynamicValues> catalog;
    private final ProcessCurveProfile profile;
    private final UnitConverter converter;

    protected ProcessTaskIntervalsBuilder(TaskCompleteCurveBuilder builder,
                                          ValueIndexedCatalog<TaskDynamicValues> catalog,
                                          ProcessCurveProfile profile,
                                          UnitConverter converter) {
        super(true);

        this.builder = builder;
        this.catalog = catalog;
        this.profile = profile;
        this.converter = converter;
    }

    @Override
    protected List<IInterval> buildCurve(TaskCompleteCurveComponents component) {
        // The curve builder supplies the raw curve for these components; this method only filters
        // and converts it.
        DataCurve<TaskIntervalValue> curve = builder.getCurve(component);
        List<IInterval> list = new ArrayList<IInterval>(curve.size());

        // The iterator is raw, so each element is cast back to a typed curve entry.
        for( Iterator iterator = curve.iterator(); iterator.hasNext(); ) {
            SimpleCurve.Entry<TaskIntervalValue> entry = (SimpleCurve.Entry<TaskIntervalValue>)iterator.next();
            // Entries with zero or negative capacity yield no interval, so the result can be
            // shorter than the curve it was presized from.
            if( entry.getValue().getCapacity() > 0 ) {
                ProcessInterval pi = new ProcessInterval();
                // The entry's index selects the same profile range for both bounds.
                pi.begin = profile.getRangeAt(entry.getIndex()).from();
                pi.end = profile.getRangeAt(entry.getIndex()).to();
                pi.capacity = converter.toProcessQuantity(entry.getValue().getCapacity());
                // The quality and maximum-intensity pair is looked up in the shared catalog, and
                // the returned index stands in for the pair on the interval.
                pi.dynamicIndex = catalog.getIndex(new TaskDynamicValues(entry.getValue().getQuality(), entry.getValue().getMaxIntensity()));

                list.add(pi);
            }
        }

        return list;
    }

    /**
     * Replays every components set cached by the curve builder through getCurve and discards the
     * returned lists.
     */
    void rebuildAll() {
        for( TaskCompleteCurveComponents components : builder.getCachedComponents() ) {
            getCurve(components);
        }
    }

    ValueIndexedCatalog<TaskDynamicValues> getCatalog() {
        return catalog;
    }
}
