/*
 * Represents a resource tree node whose children are AbstractResources and whose derived values
 * all come from those children. Skills and required profiles are unions of what each direct child
 * reports, so nested groups recurse through their own overrides. Deletability requires every child
 * to be deletable, and capacity is the sum of the curves of SimpleResource children found by
 * NodeUtils. All the group's own state is held by the base class.
 */
package com.teldenex.services.core.bo.resource;

import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CapacityCurveFactory;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.curve.ResourceCapacityCurveBuilder;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.resource.DAOResourceGroup;

import java.util.HashSet;
import java.util.Set;
import com.teldenex.biz.data.xls.IXlsModel;

/**
 * A resource group
 */
@MDClass(abbreviation = "RsrGrp")
@NodeDescriptor(
    children = AbstractResource.class
)
public class ResourceGroup extends AbstractResource implements IXlsModel.ResourceFolder {

    /**
     * Constructor
     * @param rg : the DAOResourceGroup to store
     */
    public ResourceGroup(DAOResourceGroup rg) {
        super(rg);
    }

    @Override
    public Set<Skill> getUsedSkills() {
        // The HashSet drops duplicates, so a skill used by several children appears once.
        Set<Skill> set = new HashSet<Skill>();
        for (AbstractResource r : getChildren()) {
            set.addAll(r.getUsedSkills());
        }
        return set;
    }

    @Override
    public CapacityCurve getCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> model) {
        // One builder, created from the model's curve profile, is reused for every resource in the
        // loop.
        ResourceCapacityCurveBuilder builder = new ResourceCapacityCurveBuilder(model.getCurveProfile(), true);
        // Starts from a zero-load curve on the same profile, so a group with no SimpleResource
        // children yields a zero capacity curve.
        CapacityCurve qc = new CapacityCurveFactory().createCapacityCurve(model.getCurveProfile(), new Load(0L));
        for (SimpleResource resource : NodeUtils.getChildren(this, false, SimpleResource.class)) {
            CapacityCurve rqc = resource.getCapacityCurve(builder, model);
            // The result of add is assigned back, accumulating each resource's curve; three
            // resources give zero + r1 + r2 + r3.
            qc = qc.add(rqc);
        }
        return qc;
    }

    @Override
    public Set<? extends RequiredProfile> getRequiredProfiles() {
        Set<RequiredProfile> set = new HashSet<RequiredProfile>();
        for (AbstractResource res : getChildren()) {
            set.addAll(res.getRequiredProfiles());
        }
        return set;
    }

    @Override
    public boolean isDeletable() {
        // Returns false at the first undeletable child; with no children the loop does not run and
        // the group is deletable.
        for (AbstractResource child : getChildren()) {
            if ( !child.isDeletable() )
                return false;
        }
        return true;
    }

	/**
	 * The child resource with this name, or null.
	 */
	public AbstractResource getChild(String name) {
		// The lookup is delegated to NodeUtils with this group as the parent node.
		return NodeUtils.getChild((AbstractResource) this, name);
	}
}
