/*
 * Builds the task model from proxies that answer methods by name from maps, and an MPXJ file
 * holding three tasks with IDs 1 to 3. LinksExportJob receives the map from model ids to those IDs
 * through a DataProvider, along with the file and TaskOptions over the root folder. proceed() adds
 * the predecessor relations. The file is then written as MS Project XML and read back, so the
 * checks see only what survives that round trip: link type, a lag in days, a percent lag for a
 * link with progress, and no predecessors for the unlinked task.
 */
package com.teldenex.ui.msproject.out;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.joda.time.Duration;
import org.junit.Test;

/**
 * The links of the exported tasks become MS Project predecessors, with their type and lag, and
 * survive a write to MS Project XML and a read back with MPXJ.
 */
public class LinksExportJobTest {

	/** A model object answering the named methods with the given values (and null otherwise). */
	private static <T> T model(Class<T> type, final Map<String, Object> answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				// hashCode and equals are answered by identity so proxies can be kept in hash sets
				// and maps; left to the map, hashCode would return null for an int and throw
				// NullPointerException.
				if (method.getName().equals("hashCode"))
					return System.identityHashCode(proxy);
				if (method.getName().equals("equals"))
					return proxy == args[0];
				// Any other method answers its mapped value, or null when the name is absent.
				return answers.get(method.getName());
			}
		}));
	}

	private static Task task(String id, TaskConstraintLink... predecessors) {
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getId", id);
		// No children, so every task is a leaf of the folder.
		answers.put("getChildren", Collections.emptyList());
		// Each task here has at most one link, so the set's unspecified order does not matter.
		answers.put("getPredecessors", new HashSet<TaskConstraintLink>(Arrays.asList(predecessors)));
		return model(Task.class, answers);
	}

	private static TaskConstraintLink link(Task source, TaskLink type, double lagDays, double progress) {
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getSourceTask", source);
		answers.put("getLinkType", type);
		// The lag is given in days and stored in whole hours: 2 days becomes 48 hours, and 1.5
		// days would become 36.
		answers.put("getLag", Duration.standardHours((long) (lagDays * 24)));
		answers.put("getProgress", progress);
		return model(TaskConstraintLink.class, answers);
	}

	@Test
	public void linksBecomePredecessorsWithTypeAndLag() throws Exception {
		Task design = task("design");
		// build depends on design start-to-start with a 2-day lag and no progress.
		Task build = task("build", link(design, TaskLink.START_TO_START, 2, 0));
		// test depends on build end-to-end with no lag and a progress of 0.25.
		Task test = task("test", link(build, TaskLink.END_TO_END, 0, 0.25));
		Map<String, Object> folder = new HashMap<String, Object>();
		folder.put("getChildren", Arrays.asList(design, build, test));
		folder.put("getPredecessors", new HashSet<TaskConstraintLink>());
		ProjectFolder root = model(ProjectFolder.class, folder);

		ProjectFile file = new ProjectFile();
		// Maps model ids to MPXJ IDs: design 1, build 2, test 3. ID and UniqueID are both set, so
		// getTaskByUniqueID finds the tasks after the read.
		final Map<String, Integer> ids = new HashMap<String, Integer>();
		int id = 1;
		for (String name : new String[] { "design", "build", "test" }) {
			net.sf.mpxj.Task t = file.addTask();
			t.setID(id);
			t.setUniqueID(id);
			t.setName(name);
			ids.put(name, id++);
		}
		new LinksExportJob(new DataProvider<Map<String, Integer>>() {
			public Map<String, Integer> getData() {
				return ids;
			}
		}, file, new TaskOptions(root)).proceed();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new MSPDIWriter().write(file, out);
		ProjectFile read = new MSPDIReader().read(new ByteArrayInputStream(out.toByteArray()));

		List<Relation> buildPredecessors = read.getTaskByUniqueID(2).getPredecessors();
		assertEquals(1, buildPredecessors.size());
		Relation r = buildPredecessors.get(0);
		// The relation's target is design, unique ID 1, the source of build's link.
		assertEquals(1, r.getTargetTask().getUniqueID().intValue());
		assertEquals(RelationType.START_START, r.getType());
		// The lag is converted to days with the read file's project header settings and compared
		// to 2 within 1e-6.
		assertEquals(2, r.getLag().convertUnits(TimeUnit.DAYS, read.getProjectHeader()).getDuration(), 1e-6);

		// A link with progress is exported as a percentage lag.
		Relation p = read.getTaskByUniqueID(3).getPredecessors().get(0);
		assertEquals(RelationType.FINISH_FINISH, p.getType());
		// A progress of 0.25 becomes a lag of 25 in PERCENT units instead of a time lag.
		assertEquals(TimeUnit.PERCENT, p.getLag().getUnits());
		assertEquals(25, p.getLag().getDuration(), 1e-6);
		// design has no links, and after the read its predecessor list is null rather than empty.
		assertEquals(null, read.getTaskByUniqueID(1).getPredecessors());
	}
}
