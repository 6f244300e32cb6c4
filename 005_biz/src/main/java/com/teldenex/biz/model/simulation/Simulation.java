/*
 * Wraps an ISimulation as a Decorator; getDecorated hands back the wrapped instance until flush
 * drops the reference, after which it returns null.
 */
package com.teldenex.biz.model.simulation;

import com.teldenex.biz.convert.Decorator;

public class Simulation implements Decorator {

    private ISimulation simulation;

    public Simulation(ISimulation itf) {
        this.simulation = itf;
    }

    @Override
    public void flush() {
        this.simulation = null;

    }

    @Override
    public Object getDecorated() {
        return simulation;
    }
}
