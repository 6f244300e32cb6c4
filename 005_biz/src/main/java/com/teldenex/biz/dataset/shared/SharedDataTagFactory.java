/*
 * Builds XMLTag trees for the shared simulation hierarchy: an organization, its plans, folders and
 * simulations, and optionally its PFD export profiles. Each create method fills id and name
 * through populateAbstractContextTag. While the children flag is on, that method recurses through
 * createAbstractContextTag into every child the filter accepts and nests the children under a
 * "simulations" element. Both flags are read while tags are built, so they must be set before any
 * create call. Dates are formatted by the converter of the chosen XML version.
 */
package com.teldenex.biz.dataset.shared;

import com.teldenex.biz.data.convert.DataConverter;
import com.teldenex.biz.filter.NullObjectFilter;
import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.biz.model.simulation.IOrganization;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.biz.model.simulation.ModelPfdExportProfile;
import com.teldenex.biz.model.simulation.ModelPlan;
import com.teldenex.biz.model.simulation.ModelSimulationFolder;
import com.teldenex.biz.model.simulation.ModelSimulationNode;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.biz.pfd.version.XMLVersion;
import com.teldenex.commons.xml.XMLTag;

import java.util.Set;

class SharedDataTagFactory {
	private static final String TAG_CHILDREN = "simulations";
	/**
	 * When false, nodes are written without their nested children, and createRootTag leaves out
	 * the organization.
	 */
	private boolean children = true;
	private final ObjectFilter<ModelSimulationNode> filter;
	private boolean pfdExportProfiles = true;
	private final DataConverter dataConverter;
	private final XMLVersion version;

	SharedDataTagFactory() {
		this(Version.OUTPUT_VERSION);
	}

	/**
	 * The version decides the data converter used for every date and time attribute.
	 */
	SharedDataTagFactory(XMLVersion version) {
		this.version = version;
		filter = new NullObjectFilter<ModelSimulationNode>();
		dataConverter = version.getDataConverter();
	}

	void setPfdExportProfiles(boolean value) {
		this.pfdExportProfiles = value;
	}

	void setChildren(boolean value) {
		this.children = value;
	}

	/**
	 * Dispatches on the node's runtime type to the matching create method; for any other type it
	 * returns null.
	 */
	private XMLTag createAbstractContextTag(ModelSimulationNode context) {
		if (context instanceof IOrganization) {
			return createOrganisationTag((IOrganization) context);
		} else if (context instanceof ModelPlan) {
			return createPlanTag((ModelPlan) context);
		} else if (context instanceof ModelSimulationFolder) {
			return createSimulationFolderTag((ModelSimulationFolder) context);
		} else if (context instanceof ISimulation) {
			return createSimulationTag((ISimulation) context);
		} else {
			return null;
		}
	}

	private void populateAbstractContextTag(XMLTag tag, ModelSimulationNode acontext) {
		tag.setAttribute("id", acontext.getId());
		tag.setAttribute("name", acontext.getName());
		// The "simulations" wrapper is added only when the node has at least one child, but it can
		// end up empty if the filter rejects every child.
		if (children && !acontext.getChildrenSimulations().isEmpty()) {
			XMLTag ctag = createChildrenTag();
			for (ModelSimulationNode child : acontext.getChildrenSimulations()) {
				if (filter.filter(child)) {
					ctag.addSubTag(createAbstractContextTag(child));
				}
			}
			tag.addSubTag(ctag);
		}
	}

	XMLTag createChildrenTag() {
		return new XMLTag(TAG_CHILDREN);
	}

	XMLTag createRootTag(IOrganization organization) {
		XMLTag tag = new XMLTag("shared-data");
		if (children) {
			tag.addSubTag(createOrganisationTag(organization));
		}
		return tag;
	}

	XMLTag createOrganisationTag(IOrganization organization) {
		XMLTag tag = new XMLTag("organization");
		populateAbstractContextTag(tag, organization);
		// Profiles are written only when the flag is on and the organization has at least one;
		// otherwise the tag holds just id, name and children.
		if (!pfdExportProfiles || organization.getModelPfdExportProfiles().isEmpty()) {
			return tag;
		} else {
			XMLTag profiles = new XMLTag("pfd-export-profiles");
			tag.addSubTag(profiles);
			for (ModelPfdExportProfile profile : organization.getModelPfdExportProfiles()) {
				profiles.addSubTag(createPfdExportProfileTag(profile));
			}
			return tag;
		}
	}

	XMLTag createPlanTag(ModelPlan plan) {
		XMLTag tag = new XMLTag("plan");
		tag.setAttribute("achievement", plan.getAchievement());
		tag.setAttribute("realCost", plan.getRealCost());
		if (plan.getModelSelectedContext() != null) {
			tag.setAttribute("context", (plan.getModelSelectedContext()).getId());
		}
		if (plan.getDate() != null) {
			tag.setAttribute("date", dataConverter.getTimeConverter().to(plan.getDate()));
		}
		// The content simulation goes under a "content" element, ahead of the "simulations"
		// wrapper that populateAbstractContextTag appends next.
		if (plan.getModelContent() != null && filter.filter(plan.getModelContent())) {
			XMLTag contentTag = new XMLTag("content");
			contentTag.addSubTag(createSimulationTag(plan.getModelContent()));
			tag.addSubTag(contentTag);
		}
		populateAbstractContextTag(tag, plan);
		return tag;
	}

	private XMLTag createSimulationFolderTag(ModelSimulationFolder folder) {
		XMLTag tag = new XMLTag("simulation-folder");
		populateAbstractContextTag(tag, folder);
		return tag;
	}

	XMLTag createSimulationTag(ISimulation simulation) {
		XMLTag tag = new XMLTag("simulation");
		populateAbstractContextTag(tag, simulation);
		// Start and end dates use the date converter, while the creation date below, like the plan
		// date, uses the time converter.
		if (simulation.getStartDate() != null) {
			tag.setAttribute("startDate", dataConverter.getDateConverter().to(simulation.getStartDate()));
		}
		if (simulation.getEndDate() != null) {
			tag.setAttribute("endDate", dataConverter.getDateConverter().to(simulation.getEndDate()));
		}
		if (simulation.getCreationDate() != null) {
			tag.setAttribute("creationDate", dataConverter.getTimeConverter().to(simulation.getCreationDate()));
		}
		tag.setAttribute("lock", simulation.isLock());
		if (simulation.getDescription() != null) {
			tag.setAttribute("description", simulation.getDescription());
		}
		return tag;
	}

	private XMLTag createPfdExportProfileTag(ModelPfdExportProfile profile) {
		XMLTag tag = new XMLTag("pfd-export-profile");
		tag.setAttribute("name", profile.getName());
		tag.setAttribute("description", profile.getDescription());
		tag.setAttribute("path", profile.getPath());

		// Each reference group becomes its own element, in this fixed order, and is left out when
		// its set is empty.
		populateProfileContent(tag, "coefficients", profile.getCoefficientReferences());
		populateProfileContent(tag, "schedules", profile.getScheduleReferences());
		populateProfileContent(tag, "categories", profile.getCategoryReferences());
		populateProfileContent(tag, "level-sets", profile.getLevelSetReferences());
		populateProfileContent(tag, "skills", profile.getSkillReferences());
		populateProfileContent(tag, "resources", profile.getResourceReferences());
		populateProfileContent(tag, "tasks", profile.getTaskReferences());

		return tag;
	}

	private void populateProfileContent(XMLTag profileTag, String name, Set<String> references) {
		if (references.isEmpty()) {
			return;
		}
		final XMLTag tag = new XMLTag(name);
		profileTag.addSubTag(tag);
		// Null references are skipped, so a set such as {"a", null} gives one reference element,
		// and a set holding only null gives an empty group element.
		for (String ref : references) {
			if (ref != null) {
				final XMLTag refTag = new XMLTag("reference");
				refTag.setAttribute("id", ref);
				tag.addSubTag(refTag);
			}
		}
	}
}
