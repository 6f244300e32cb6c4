/*
 * Adds one MPXJ work resource for each ResourceSet under the root resource group to the shared
 * ProjectFile. It returns a map from each set's id to the number that set was given. Later jobs
 * read that map to find the resource again; ScheduleExportJob, for example, looks it up by unique
 * ID.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.commons.job.SingleJob;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.msproject.resources.NodeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceType;

public class ResourceExportJob extends SingleJob<Map<String, Integer>>
{
    private final ResourceOptions options;

    private final ProjectFile file;

    public ResourceExportJob(ResourceOptions options, ProjectFile file)
    {
        super(Messages.ResourceExportJob_exporting_resources);
        this.options = options;
        this.file = file;
    }

    @Override
    protected Map<String, Integer> run() throws Exception
    {
        Map<String, Integer> identifiers = new HashMap<String, Integer>();
        List<ResourceSet> children = NodeUtils.getChildren((INode) options.getRootResourceGroup(), false, ResourceSet.class);
        for (ResourceSet resourceSet : children)
        {
            // Numbers run in sequence from 1: size() is read before the put, so the first set gets
            // 1 and the third gets 3.
            identifiers.put(resourceSet.getId(), identifiers.size() + 1);

            Resource deviceRecord = file.addResource();
            // ID and unique ID get the same number, which lets the returned map serve lookups by
            // either one.
            deviceRecord.setID(identifiers.get(resourceSet.getId()));
            deviceRecord.setUniqueID(identifiers.get(resourceSet.getId()));
            deviceRecord.setName(resourceSet.getName());
            // MPXJ gives max units as a percentage, so a quantity of 2 becomes 200.
            deviceRecord.setMaxUnits(resourceSet.getQuantity() * 100.0);

            // The resource group is the name of the set's direct parent node, so every set needs a
            // parent.
            deviceRecord.setGroup(resourceSet.getParent()
                    .getName());
            deviceRecord.setType(ResourceType.WORK);
            deviceRecord.setNotes(resourceSet.getDescription());

            ResourceCost cost = resourceSet.getCost();
            if (cost != null)
            {
                deviceRecord.setAccrueAt(AccrueType.END);
                // A monthly cost is divided by the header's days per month, for example 100 /
                // 20 = 5. A daily cost is copied as is, and any other unit leaves the cost
                // unset.
                switch (cost.getUnit())
                {
                case MONTH:
                    deviceRecord.setCost(cost.getCost() / file.getProjectHeader().getDaysPerMonth().doubleValue());
                    break;
                case DAY:
                    deviceRecord.setCost(cost.getCost());
                    break;
                default:
                    break;
                }
            }

            // Availability bounds are set only when the contract dates exist; a missing date
            // leaves MPXJ's default for that side.
            if (resourceSet.getContractStartDate() != null)
            {
                deviceRecord.setAvailableFrom(resourceSet.getContractStartDate().toDate());
            }
            if (resourceSet.getContractEndDate() != null)
            {
                deviceRecord.setAvailableTo(resourceSet.getContractEndDate().toDate());
            }
        }

        return identifiers;
    }
}
