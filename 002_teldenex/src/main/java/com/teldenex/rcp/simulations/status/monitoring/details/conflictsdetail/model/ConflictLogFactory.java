/*
 * Turns a map of contexts to their conflicting restricted objects into display lines for the
 * conflicts table. createConflictsLogLines walks each entry and hands every restricted object to a
 * type check that picks a line class for progress sessions, contexts, project tasks or resource
 * sets. Any other type falls back to an anonymous line showing "-" and the unknown nature. A
 * single shared instance is created on the first getInstance call.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline.ConflictLogAbstractContextMainLine;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline.ConflictLogProgressSessionMainLine;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline.ConflictLogProjectTaskMainLine;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.mainline.ConflictLogResourceMainLine;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConflictLogFactory {

	private static ConflictLogFactory instance = null;

	private ConflictLogFactory() {

	}

	public static ConflictLogFactory getInstance() {
		if (instance == null) {
			instance = new ConflictLogFactory();
		}
		return instance;
	}

	/**
	 * A null map gives an empty list, and an empty map gives one placeholder line of "-" so the
	 * table still shows a row. Otherwise lines follow the map's iteration order, and a context
	 * whose set is empty adds no line.
	 */
	public List<IConflictLogLine> createConflictsLogLines(Map<Context, Set<Restricted>> conflictsList) {
		List<IConflictLogLine> list = new LinkedList<IConflictLogLine>();

		if (conflictsList != null) {
			if (!conflictsList.isEmpty()) {

				Set<Map.Entry<Context, Set<Restricted>>> keys = conflictsList.entrySet();
				for (Map.Entry<Context, Set<Restricted>> entry : keys) {
					Context context = entry.getKey();
					// index restarts at zero for each context, so the first restricted object of
					// every context goes through createMainLogLine and the rest through
					// createSecondaryLogLine; a context with three objects yields one main and two
					// secondary lines.
					int index = 0;
					for (Restricted restricted : entry.getValue()) {
						if (index == 0) {
							list.add(createMainLogLine(context, restricted));
						} else {
							list.add(createSecondaryLogLine(context, restricted));
						}
						index++;
					}

				}

				return list;
			} else {
				// The list holds only this line, whose nature is INature.UNKNOW and whose tooltip
				// is null.
				list.add(new IConflictLogLine() {

					@Override
					public String getLabel() {
						return "-";
					}

					@Override
					public String getDescription() {
						return "-";
					}

					@Override
					public String getNature() {
						return INature.UNKNOW;
					}

					@Override
					public String getTooltipsLabel() {
						return null;
					}

					@Override
					public int compareTo(IConflictLogLine other) {
						return 0;
					}

					@Override
					public String getCurrentUserContextSourceName() {
						return "-";
					}

				});
			}
		}

		return list;
	}

	/**
	 * Other that the first added in the list
	 * 
	 * @param context
	 * @param restricted
	 * @return
	 */
	private IConflictLogLine createSecondaryLogLine(Context context, Restricted restricted) {

		// Checks run in the order progress session, context, project task, resource set, so an
		// object matching several types gets the first matching line class; the mapping is the
		// same as in createMainLogLine.
		if (restricted instanceof ProgressSession) {
			return new ConflictLogProgressSessionMainLine(context, (ProgressSession) restricted);
		}

		if (restricted instanceof AbstractContext) {
			return new ConflictLogAbstractContextMainLine(context, (AbstractContext) restricted);
		}

		if (restricted instanceof ProjectTask) {
			return new ConflictLogProjectTaskMainLine(context, (ProjectTask) restricted);
		}

		if (restricted instanceof ResourceSet) {
			return new ConflictLogResourceMainLine(context, (ResourceSet) restricted);
		}

		// Any other Restricted type gets a line with "-" texts, unknown nature, no tooltip and a
		// compareTo that always returns 0.
		return new IConflictLogLine() {

			@Override
			public String getLabel() {
				return "-";
			}

			@Override
			public String getDescription() {
				return "-";
			}

			@Override
			public String getNature() {
				return INature.UNKNOW;
			}

			@Override
			public String getTooltipsLabel() {
				return null;
			}

			@Override
			public int compareTo(IConflictLogLine other) {
				return 0;
			}

			@Override
			public String getCurrentUserContextSourceName() {
				return "-";
			}

		};
	}

	/**
	 * First of the list
	 * 
	 * @param context
	 * @param restricted
	 * @return
	 */
	private IConflictLogLine createMainLogLine(Context context, Restricted restricted) {
		// Same ordered type checks as the secondary method; the result is the first line added for
		// its context.
		if (restricted instanceof ProgressSession) {
			return new ConflictLogProgressSessionMainLine(context, (ProgressSession) restricted);
		}

		if (restricted instanceof AbstractContext) {
			return new ConflictLogAbstractContextMainLine(context, (AbstractContext) restricted);
		}

		if (restricted instanceof ProjectTask) {
			return new ConflictLogProjectTaskMainLine(context, (ProjectTask) restricted);
		}

		if (restricted instanceof ResourceSet) {
			return new ConflictLogResourceMainLine(context, (ResourceSet) restricted);
		}

		return new IConflictLogLine() {

			@Override
			public String getLabel() {
				return "-";
			}

			@Override
			public String getDescription() {
				return "-";
			}

			@Override
			public String getNature() {
				return INature.UNKNOW;
			}

			@Override
			public String getTooltipsLabel() {
				return null;
			}

			@Override
			public int compareTo(IConflictLogLine other) {
				return 0;
			}

			@Override
			public String getCurrentUserContextSourceName() {
				return "-";
			}

		};
	}

}
