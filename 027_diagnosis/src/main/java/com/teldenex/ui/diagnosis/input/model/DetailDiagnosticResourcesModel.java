/*
 * Builds the resource part of the diagnosis from the resource tree of a context. It flags resource
 * sets that use no roles and resource sets that match no requirement. Non-set resources are only
 * recursed into, and sets are treated as leaves. A null context leaves the list empty, and a
 * context with no findings yields one placeholder row.
 */
package com.teldenex.ui.diagnosis.input.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.ui.diagnosis.input.model.data.EmptyDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.IDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.ResourceDiagnosisData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DetailDiagnosticResourcesModel implements IDetailDiagnosisModel {

	private static final String NO_MATCHING_TASK = Messages.DetailDiagnosticResourcesModel_no_compatibles_tasks;

	/**
	 * Message for sets whose used-role list is null or empty.
	 */
	private static final String NO_REQUIREMENT_RES = Messages.DetailDiagnosticResourcesModel_no_roles;

	private List<IDiagnosisData> list = new LinkedList<IDiagnosisData>();

	private void addResourceWithNoCompatibleTasks(Context context) {
		if (context != null) {
			Resource root = context.getResources();
			if (root != null) {
				findResourceWithNoCompatibleTasks(root.getChildren());
			}
		}
	}

	private void findResourceWithNoCompatibleTasks(List<Resource> children) {

		for (Resource res : children) {
			if (res instanceof ResourceSet) {
				ResourceSet resourceSet = (ResourceSet) res;
				// Skips sets already listed, whether by the no-roles pass or by an earlier
				// occurrence in this walk.
				if (isListValid(resourceSet.getId())) {
					List<Requirement> reqList = resourceSet.getMatchingRequirements();

					if (reqList == null || reqList.size() == 0) {
						list.add(new ResourceDiagnosisData(resourceSet, NO_MATCHING_TASK));
					}
				}
			} else {
				if (res.getChildren() != null && res.getChildren().size() > 0) {
					findResourceWithNoCompatibleTasks(res.getChildren());
				}
			}
		}
	}

	private void addResourceWithNoRequirement(Context context) {
		if (context != null) {
			Resource root = context.getResources();
			if (root != null) {
				findResourceWithNoRequirement(root.getChildren());
			}
		}
	}

	private void findResourceWithNoRequirement(List<Resource> children) {

		for (Resource res : children) {
			if (res instanceof ResourceSet) {
				ResourceSet resourceSet = (ResourceSet) res;
				// Each set reached is tested on its own; unlike the second pass, this one makes no
				// id check.
				List<Role> reqList = resourceSet.getUsedRoles();

				if (reqList == null || reqList.size() == 0) {
					list.add(new ResourceDiagnosisData(resourceSet, NO_REQUIREMENT_RES));
				}
			} else {
				if (res.getChildren() != null && res.getChildren().size() > 0) {
					findResourceWithNoRequirement(res.getChildren());
				}
			}
		}
	}

	/**
	 * @return false if an entry with this id is already in the list
	 */
	private boolean isListValid(String id) {

		// Linear scan; a null id is never treated as already listed.
		for (IDiagnosisData data : list)
			if (id != null && id.equals(data.getId()))
				return false;

		return true;
	}

	public DetailDiagnosticResourcesModel(Context context) {

		if (context != null) {

			// Order matters: the no-roles pass runs first and the second pass skips ids already
			// listed. A set that fails both checks therefore appears once, with the no-roles
			// message.
			this.addResourceWithNoRequirement(context);

			this.addResourceWithNoCompatibleTasks(context);

			if (list.size() == 0)
				list.add(new EmptyDiagnosisData(Messages.DetailDiagnosticResourcesModel_resources, Messages.DetailDiagnosticResourcesModel_all_resources_valid));

		}
	}

	@Override
	public Object[] getElements() {

		// Sorts the list in place on each call before copying it out.
		Collections.sort(list, new IDiagnosisDataComparator());

		return list.toArray();
	}

	@Override
	public boolean isEmpty() {
		return list.isEmpty();
	}
}
