/*
 * Records a tree of timed jobs in memory and renders it as an indented report. startJob creates a
 * child of the current job and makes it current, and endCurrentJob stops that job and returns to
 * its parent, so calls must nest like a stack. The root job "Main" is never started or stopped,
 * and only its children appear in the report. Messages attach to whichever job is current. Each
 * job samples wall time and used memory when it starts and stops, and the report shows the
 * differences.
 */
package com.teldenex.biz.log;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.ToolKit;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Loggeur uniquement en memoire.
 * Usage limité à un seul Thread. Pas de synchro ...
 */
public class JobMonitor {

	public static final Logger logger = Logger.getLogger(JobMonitor.class);

	private final SimpleJob root = new SimpleJob(null, "Main");
	private SimpleJob current = root;

	private final LogOutput output;
	
	private final boolean enabled;

	/** Le loggeur utilise un affichage HTML. */
	public JobMonitor() {
		this(LogOutput.HTML);
	}

	public JobMonitor(LogOutput output) {
		this.output = output;
		enabled = true;
	}

	public void startJob(String name) {
		// The new job adds itself to the current job's children inside the SimpleJob constructor.
		current = new SimpleJob(current, name);
		current.start();
	}

	public void nextJob(String name) {
		endCurrentJob();
		startJob(name);
	}

	/**
	 * Termine le job courant. Le consulteur se positionne dans le job parent.
	 */
	public void endCurrentJob() {
		// The root is never ended, so jobs started afterwards stay under it and getReport shows them.
		if (current == root) {
			logger.warn("Illegal state : no more running job on stack");
			return;
		}
		current.stop();
		current = current.getParent();
	}

	/**
	 * Ferme un nombre de niveux specifiés.
	 */
	public void endCurrentJob(int levels) {
		// If more levels are requested than are open, the loop stops at the root and logs a
		// warning for each extra call.
		for (int i = 0; i < levels; i++) {
			endCurrentJob();
		}
	}

	public String getReport() {
		StringBuilder sb = new StringBuilder();
		for (SimpleJob child : this.root.getChildren()) {
			report(sb, child, 0);
		}
		return sb.toString();
	}

	public void addLog(String message){
		current.addMessage(message);
	}
	
	private void report(StringBuilder sb, SimpleJob job, int level) {
		sb.append(lb(level)).append("--> ").append(job.name).append(" [");
		sb.append(HumanTime.exactly(job.end - job.start)).append(" / ");
		sb.append(job.getUsedMemory()).append("Mo]");
		// Messages are printed only for leaf jobs; a job that has children shows just those
		// children, so its own messages are left out.
		if (job.getChildren().isEmpty()) {
			for (String message : job.messages) {
				sb.append(lb(level + 1) + message);				
			}
		} else {
			for (SimpleJob child : job.getChildren()) {
				report(sb, child, level + 1);
			}
		}
		
	}

	@Override
	public String toString() {
		return getReport();
	}

	private String lb(int lvl) {
		// Each line begins with a break and then one indent per level; for example, level 2 in TXT
		// gives a newline followed by two tabs.
		String s = output.br();
		for (int i = 0; i < lvl; i++) {
			s += output.tab();
		}
		return s;
	}

	private static class SimpleJob {

		private final String name;
		private final SimpleJob parent;
		private final List<SimpleJob> children;
		private final List<String> messages;

		private long start;
		private long end;
		private long startMemory;
		private long endMemory;

		SimpleJob(final SimpleJob parent, final String name) {
			this.name = name;
			this.parent = parent;
			this.children = new LinkedList<SimpleJob>();
			this.messages = new LinkedList<String>();

			if (parent != null) {
				// Adding the job to its parent here is what makes it reachable from root, so
				// getReport can list it.
				parent.children.add(this);
			}
		}
		
		private double getUsedMemory(){
			// Converts bytes to megabytes truncated to one decimal: a difference of 1,600,000
			// bytes gives 1.5259 times 10, which is 15.259 and truncates to 15, so the result is
			// 1.5.
			int m = (int)((this.endMemory - this.startMemory)/1024.0/1024.0 * 10);
			return m/10.0;
		}
		void start() {
			start = System.currentTimeMillis();
			this.startMemory = ToolKit.usedMemory();
		}

		void stop() {
			end = System.currentTimeMillis();
			this.endMemory = ToolKit.usedMemory();

		}

		SimpleJob getParent() {
			return parent;
		}

		List<SimpleJob> getChildren() {
			return children;
		}
		
		void addMessage(final String message){
			messages.add(message);
		}
	}

	
}
