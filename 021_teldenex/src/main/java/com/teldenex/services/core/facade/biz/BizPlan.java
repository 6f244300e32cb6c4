/*
 * Wraps a BaseContext as a ModelPlan. Plain values such as the id, name, achievement, real cost
 * and date are read straight from the wrapped context. The parent, children, selected context and
 * content are converted through BizFactory on every call instead of being cached here. Equality
 * and hash delegate to the wrapped context, so two decorators over equal contexts are equal and
 * hash alike.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.biz.model.simulation.ModelPlan;
import com.teldenex.biz.model.simulation.ModelSimulationNode;
import com.teldenex.services.core.bo.context.BaseContext;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Plan decorator of a base context, whose equality and hash delegate to the wrapped base context.
 */
public class BizPlan implements ModelPlan, Decorator<BaseContext> {

    private BaseContext base;

    /**
     * The constructor is package-private, so decorators can only be created from this package.
     */
    BizPlan(BaseContext base) {
        this.base = base;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if( !(o instanceof BizPlan) ) {
            return false;
        }
        // Compares only the wrapped contexts and ignores any other state of the decorators.
        return base.equals(((BizPlan)o).base);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return base.hashCode();
    }

    /** {@inheritDoc} */
    public void flush() {
        // After flush the wrapped context is null, so every later delegating call, equals or
        // hashCode throws NullPointerException; flush must be the last call on a decorator.
        base = null;
    }

    /** {@inheritDoc} */
    public BaseContext getDecorated() {
        return base;
    }

    public String getId() {
        return base.getId();
    }

    public String getName() {
        return base.getName();
    }

    public ModelSimulationNode getParentSimulation() {
        return BizFactory.createSimulationNode(base.getParent());
    }

    public List<ModelSimulationNode> getChildrenSimulations() {
        return BizFactory.createSimulationNodes(base.getChildren());
    }

    public double getAchievement() {
        return base.getAchievement();
    }

    public long getRealCost() {
        return base.getRealCost();
    }

    /**
     * The simulation selected in the plan.
     */
    public ISimulation getModelSelectedContext() {
        // The selected context goes through the SIMULATION converter each time, so the result
        // follows the wrapped context's current value.
        return BizFactory.SIMULATION.create(base.getContext());
    }

    public DateTime getDate() {
        return base.getDate();
    }

    public ISimulation getModelContent() {
        return BizFactory.SIMULATION.create(base.getContent());
    }
}
