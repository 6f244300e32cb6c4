/*
 * Writes the "shared-data.xml" entry holding a single path: organization, then plan, then
 * simulation.
 */
package com.teldenex.biz.dataset.shared;

import com.teldenex.biz.model.simulation.IOrganization;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.biz.model.simulation.ModelPlan;
import com.teldenex.commons.xml.XMLTag;

public class VegaSharedDataWriter extends SharedDataGenerator {
	private final IOrganization org;
	private final ModelPlan plan;
	private final ISimulation simulation;

	public VegaSharedDataWriter(IOrganization org, ModelPlan plan, ISimulation simulation) {
		this.org = org;
		this.plan = plan;
		this.simulation = simulation;
	}

	public String getKey() {
		return "shared-data.xml";
	}

	public XMLTag generateTag() {
		SharedDataTagFactory factory = new SharedDataTagFactory();
		// With both flags off, each create call writes only the node itself, so createRootTag
		// returns an empty root and the chain below is wired by hand. The plan tag can still carry
		// its context, date and content.
		factory.setChildren(false);
		factory.setPfdExportProfiles(false);
		XMLTag rTag = factory.createRootTag(org);
		XMLTag rcTag = factory.createChildrenTag();
		XMLTag oTag = factory.createOrganisationTag(org);
		XMLTag ocTag = factory.createChildrenTag();
		XMLTag pTag = factory.createPlanTag(plan);
		XMLTag pcTag = factory.createChildrenTag();
		XMLTag sTag = factory.createSimulationTag(simulation);
		// Resulting nesting: shared-data > simulations > organization > simulations > plan >
		// simulations > simulation.
		rTag.addSubTag(rcTag);
		rcTag.addSubTag(oTag);
		oTag.addSubTag(ocTag);
		ocTag.addSubTag(pTag);
		pTag.addSubTag(pcTag);
		pcTag.addSubTag(sTag);
		return rTag;
	}
}
