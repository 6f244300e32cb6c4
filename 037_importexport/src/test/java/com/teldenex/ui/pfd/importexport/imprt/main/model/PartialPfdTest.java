package com.teldenex.ui.pfd.importexport.imprt.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.pfd.importexport.commons.model.INodeline;
import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.export.nodeselector.model.IExportNodeLine;
import com.teldenex.ui.pfd.importexport.imprt.nodeselector.model.IImportNodeLine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.joda.time.Duration;
import org.junit.Test;

/**
 * A part of a simulation (one of its projects and its resources) exported to a .pfd through an
 * export profile, then imported from that file back into the simulation the wizards work on,
 * as the export and import wizards run their jobs.
 */
public class PartialPfdTest {

	private static ModelManager clearedModel() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		return mm;
	}

	@Test
	public void oneProjectAndTheResourcesGoToAnotherSimulation() throws Exception {
		ModelManager mm = clearedModel();
		Context source = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		source.setName("Source");
		mm.getResourceFactory().createResourceSet(source.getResources()).setName("Ann");
		ProjectTask site = mm.getTaskFactory().createProject(source.getProjects());
		site.setName("Site");
		SingleTask walls = mm.getTaskFactory().createSingleTask(site);
		walls.setName("Walls");
		walls.setStandardDuration(Duration.standardDays(2));
		mm.getTaskFactory().createProject(source.getProjects()).setName("Other");

		// Export: one profile, in a directory, holding the project Site and the resources
		ExportPFDWizardModel export = new ExportPFDWizardModel();
		File dir = File.createTempFile("export", "");
		dir.delete();
		dir.mkdir();
		dir.deleteOnExit();
		export.setDirectory(dir.getPath());
		export.addProfile();
		String profile = export.getProfiles().get(0).getId();
		List<INodeline> roots = export.getNodeSelectorModel(Arrays.asList(NodeType.PROJECTS, NodeType.RESOURCES)).getRoots();
		((IExportNodeLine) roots.get(0).getChildren().get(0)).select(true, profile);
		((IExportNodeLine) roots.get(1)).select(true, profile);
		Map<PfdExportProfile, byte[]> files = export.executeExport();
		PfdExportProfile written = files.keySet().iterator().next();
		String path = written.getPath();
		assertEquals(new File(dir, written.getName() + ".pfd").getPath(), path);
		new File(path).deleteOnExit();
		FileOutputStream out = new FileOutputStream(path);
		out.write(files.get(written));
		out.close();

		// Import back: both wizards work on the first simulation of the first base (the source),
		// where the file's Site replaces the matched Site and the other project stays
		// The lines of the import node selector carry their icons: a display must exist
		Display.getDefault();
		ImportPFDWizardModel imp = new ImportPFDWizardModel();
		imp.setFilePath(path);
		imp.loadFile();
		for (INodeline root : imp.getNodeSelectorModel(Arrays.asList(NodeType.PROJECTS, NodeType.RESOURCES)).getRoots())
			((IImportNodeLine) root).select(true);
		ModelUpdate<Object> update = imp.executeImport();
		assertNotNull(update);

		// The views hear of the import: the replaced Site is announced deleted
		final List<Object> deleted = new ArrayList<Object>();
		GlobalEventListener listener = new GlobalEventListenerAdapter() {
			public void objectDeleted(DeletionEvent event) {
				deleted.add(event.getTarget());
			}
		};
		EventDispatcher.getInstance().registerListener(EventType.DELETION, listener);
		imp.sendUpdateDataEvents(update);
		while (Display.getDefault().readAndDispatch())
			;
		EventDispatcher.getInstance().unregisterListener(listener);
		assertTrue(deleted.contains(site));

		List<Task> projects = source.getProjects().getChildren();
		assertEquals(2, projects.size());
		assertEquals("Other", projects.get(1).getName());
		assertEquals("Site", projects.get(0).getName());
		SingleTask read = (SingleTask) projects.get(0).getChildren().get(0);
		assertEquals("Walls", read.getName());
		assertEquals(Duration.standardDays(2), read.getDuration());
		assertEquals("Ann", source.getResources().getChildren().get(0).getName());
	}

	/**
	 * A .pfd as File > Save writes it (the current 3.x version), imported in part into the
	 * simulation of a new file, whose objects hold ids of the file: only the project is chosen, and
	 * the resource that its task requires comes along.
	 */
	@Test
	public void projectOfASavedFileComesWithTheResourceItRequires() throws Exception {
		ModelManager mm = clearedModel();
		Context source = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		ResourceSet ann = mm.getResourceFactory().createResourceSet(source.getResources());
		ann.setName("Ann");
		mm.getResourceFactory().createResourceSet(source.getResources()).setName("Bob");
		// The calendar folders, as the screens make them: the target below holds the same ids
		source.getCalendars();
		SingleTask walls = mm.getTaskFactory().createSingleTask(mm.getTaskFactory().createProject(source.getProjects()));
		walls.setName("Walls");
		Requirement requirement = mm.getRequirementFactory().createResourceRequirement(ann);
		requirement.setResourceMaxQuantity(1);
		walls.addRequirement(requirement);
		File file = File.createTempFile("saved", ".pfd");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(mm.getJobManager().getWritingJob(null, new HashMap<String, String>()).execute());
		out.close();

		mm.getUtilities().clearAll();
		Context target = mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		target.getCalendars();
		Display.getDefault();
		ImportPFDWizardModel imp = new ImportPFDWizardModel();
		imp.setFilePath(file.getPath());
		imp.loadFile();
		((IImportNodeLine) imp.getNodeSelectorModel(Arrays.asList(NodeType.PROJECTS, NodeType.RESOURCES)).getRoots().get(0)).select(true);
		assertNotNull(imp.executeImport());

		List<com.teldenex.rcp.simulations.model.services.resource.Resource> resources = target.getResources().getChildren();
		assertEquals(1, resources.size());
		assertEquals("Ann", resources.get(0).getName());
		SingleTask read = (SingleTask) target.getProjects().getChildren().get(0).getChildren().get(0);
		assertEquals("Walls", read.getName());
		assertEquals(resources, read.getRequirements().get(0).getCompatibleResources());
	}
}
