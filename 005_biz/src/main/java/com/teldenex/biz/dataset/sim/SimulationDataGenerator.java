package com.teldenex.biz.dataset.sim;

import com.teldenex.biz.dataset.DataTagGenerator;

/**
 * A simulation data generator is a generator used in simulation strategies. They
 * provide generation and management of specific data. Indeed, some strategies
 * may use specific data relevant to the strategy in the simulation engine. This
 * could be for instance a collection of resources used to assign activities to
 * resources, etc...
 */
public abstract class SimulationDataGenerator implements DataTagGenerator {

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract String getKey();

}
