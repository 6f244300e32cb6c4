/*
 * Times nested planner jobs as a tree under a root that is never started, stopped or printed.
 * startJob adds a child under the current job, records its start time and used memory, and makes
 * it current. endCurrentJob stops it and returns to its parent. getReport walks the tree
 * depth-first into indented HTML lines, each showing the elapsed time and the memory change.
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.ToolKit;

import java.util.LinkedList;
import java.util.List;

public class JobMonitor
{
	private final SimpleJob	root;
	private SimpleJob		current;

	public JobMonitor()
	{
		root = new SimpleJob(null, "Main");
		current = root;
	}

	public void startJob(String name)
	{
		// The constructor registers the new job with its parent, so jobs appear in the report in
		// the order they were started.
		current = new SimpleJob(current, name);
		current.start();
	}

	public void nextJob(String name)
	{
		// Closes the current job and opens a sibling; at root level the close does nothing, so the
		// new job simply goes under the root.
		endCurrentJob();
		startJob(name);
	}

	/**
	 * The root is never ended, so jobs started afterwards stay under it.
	 */
	public void endCurrentJob()
	{
		if (current == root)
		{
			return;
		}
		current.stop();
		current = current.getParent();
	}

	public void endCurrentJob(int levels)
	{
		for (int i = 0; i < levels; i++)
		{
			endCurrentJob();
		}
	}

	public String getReport()
	{
		StringBuilder sb = new StringBuilder();
		for (SimpleJob child : root.getChilren())
		{
			report(sb, child, 0);
		}
		return sb.toString();
	}

	private void report(StringBuilder sb, SimpleJob job, int level)
	{
		sb.append(lb(level)).append("--> ").append(job.name).append(" [");
		sb.append(HumanTime.exactly(job.end - job.start)).append(" / ");
		sb.append(job.getUsedMemory()).append("Mo]");
		for (SimpleJob child : job.getChilren())
		{
			report(sb, child, level + 1);
		}

	}

	private String lb(int level)
	{
		String s = "<br>";
		for (int i = 0; i < level; i++)
		{
			// Each nesting level adds four non-breaking spaces of indentation.
			s += "&nbsp;&nbsp;&nbsp;&nbsp;";
		}
		return s;
	}

	private static class SimpleJob
	{
		private final String		name;
		private final SimpleJob		parent;
		private final List<SimpleJob>	children;
		private long				start, end;
		private long				startMemory, endMemory;

		private double getUsedMemory()
		{
			// Truncates to one decimal in mebibytes: a delta of 15,990,784 bytes is 15.25, times
			// 10 is 152.5, the int is 152, and the result is 15.2.
			int m = (int) ((endMemory - startMemory) / 1024.0 / 1024.0 * 10);
			return m / 10.0;
		}

		private SimpleJob(SimpleJob parent, String name)
		{
			this.name = name;
			this.parent = parent;
			children = new LinkedList<SimpleJob>();
			if (parent != null)
			{
				parent.children.add(this);
			}
		}

		private void start()
		{
			this.start = System.currentTimeMillis();
			this.startMemory = ToolKit.usedMemory();
		}

		private void stop()
		{
			this.end = System.currentTimeMillis();
			this.endMemory = ToolKit.usedMemory();
		}

		private SimpleJob getParent()
		{
			return parent;
		}

		private List<SimpleJob> getChilren()
		{
			return children;
		}
	}
}
