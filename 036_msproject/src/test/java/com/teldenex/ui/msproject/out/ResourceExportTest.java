package com.teldenex.ui.msproject.out;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import net.sf.mpxj.ProjectFile;

import org.junit.Before;
import org.junit.Test;

/**
 * The resource sets of a simulation exported to MS Project: their cost, per day.
 */
public class ResourceExportTest {

	private ModelManager mm;
	private Context sim;
	private final ProjectFile file = new ProjectFile();

	@Before
	public void createSimulation() throws Exception {
		mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		sim = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
	}

	private ResourceExportJob exportResources() {
		ResourceExportJob job = new ResourceExportJob(new ResourceOptions((ResourceGroup) sim.getResources()), file);
		job.execute();
		assertEquals(null, job.getException());
		return job;
	}

	@Test
	public void monthlyCostIsExportedPerDay() throws Exception {
		ResourceSet ann = mm.getResourceFactory().createResourceSet(sim.getResources());
		ann.setCost(new ResourceCost() {
			public long getCost() {
				return 100;
			}

			public TimeUnit getUnit() {
				return TimeUnit.MONTH;
			}
		});
		exportResources();
		// 20 days per month
		assertEquals(5d, file.getResourceByID(1).getCost().doubleValue(), 1e-9);
	}
}
