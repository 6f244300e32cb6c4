/*
 * Adapts the model's JobManager interface onto the service-facade job manager held in jm. The MS
 * Project, XML, Excel and results-export getters wrap the model-side options in anonymous facade
 * option objects and then delegate to jm. Those option objects forward each call back to the model
 * options when it is made, and convert model folders, groups, contexts and planners to facade
 * objects through JFacade. updateModel moves the children of a facade context root into a new base
 * under the facade base root, then deletes hidden contexts from the model tree. The reading, PFD
 * import and writing getters turn a ServiceException into a null job.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.msproject.in.Affectations;
import com.teldenex.commons.msproject.in.ResourceAchievement;
import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.ResourceHierarchy;
import com.teldenex.commons.msproject.in.Schedules;
import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.commons.msproject.update.Allocations;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.JobManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.excel.template.ExcelTemplateOptions;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.msproject.in.ImportOptions;
import com.teldenex.rcp.simulations.model.services.msproject.update.UpdateOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.xml.XMLImportOptions;
import com.teldenex.rcp.simulations.model.services.xml.XMLOuterResultsOptions;
import com.teldenex.rcp.simulations.model.util.date.DateTransformer;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.BaseFolder;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ProjectFolder;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.SkillFolder;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.msproject.in.AchievementOptions;
import com.teldenex.services.facade.msproject.in.AffectationOptions;
import com.teldenex.services.facade.msproject.in.GeneralOptions;
import com.teldenex.services.facade.msproject.in.ResourceOptions;
import com.teldenex.services.facade.msproject.in.ScheduleOptions;
import com.teldenex.services.facade.msproject.in.TaskOptions;
import com.teldenex.services.facade.xls.in.template.XLSTemplateOptions;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public class JJobManager implements JobManager {

	private static final Logger logger = Logger.getLogger(JJobManager.class);
	/**
	 * Facade job manager that every job request delegates to; the constructor guarantees it is
	 * non-null.
	 */
	private final com.teldenex.services.facade.JobManager jm;

	/**
	 * Rejects a null facade manager with a ModelException wrapping a NullPointerException, so no
	 * other method needs to check jm.
	 */
	protected JJobManager(com.teldenex.services.facade.JobManager jm) throws ModelException {
		if (jm == null) {
			throw new ModelException(new NullPointerException());
		}
		this.jm = jm;
	}

	/**
	 * Depth-first search in list order for the first facade Context, descending into the children
	 * of any entry that is not itself a Context. A LockException while reading children is logged
	 * and that branch is skipped. A SynchronizationException is rethrown unchecked. The search
	 * returns null for an empty list or when no Context is found; for example, [folder containing
	 * ctxA, ctxB] yields ctxA.
	 */
	private Context getFirstContext(List<AbstractContext> contexts) {
		try {
			for (AbstractContext facadeContext : contexts) {
				Context retourContext = null;

				if (facadeContext instanceof Context) {
					retourContext = (Context) facadeContext;
				} else {
					List<AbstractContext> children = null;

					try {
						children = facadeContext.getChildren();
						retourContext = getFirstContext(children);
					} catch (LockException e) {
						logger.error("Exception", e);
					}
				}
				if (retourContext != null) {
					return retourContext;
				}
			}
		} catch (SynchronizationException e) {
			throw new RuntimeSynchronisationException(e);
		}
		return null;
	}

	/**
	 * Walks the model context tree post-order: first a Base's inner context, then each child, and
	 * only then the node itself, which is deleted if it is a hidden Context. A null context ends
	 * that branch. A failed delete is logged and the walk goes on with the remaining nodes.
	 */
	private void removeHiddenContexts(com.teldenex.rcp.simulations.model.services.context.AbstractContext context) {
		if (context == null) {
			return;
		}

		if (context instanceof Base) {
			removeHiddenContexts(((Base) context).getInnerContext());
		}

		List<com.teldenex.rcp.simulations.model.services.context.AbstractContext> children = context
				.getChildren();
		if (children != null && !children.isEmpty()) {
			for (com.teldenex.rcp.simulations.model.services.context.AbstractContext child : children) {
				removeHiddenContexts(child);
			}
		}

		if (context instanceof com.teldenex.rcp.simulations.model.services.context.Context) {
			com.teldenex.rcp.simulations.model.services.context.Context ctx = (com.teldenex.rcp.simulations.model.services.context.Context) context;
			if (ctx.isHidden()) {
				try {
					ctx.delete();
				} catch (Exception e) {
					logger.error("Exception", e);
				}
			}
		}
	}

	@Override
	public void updateModel() throws ModelException {
		try {

			Set<AbstractContext> roots = JUtilities.getInstance().getFactory().getContextFactory().retrieveContextRoots();
			for (AbstractContext root : roots) {
				if (JFacade.isFacadeContextRoot(root)) {
					BaseFolder baseRoot = JFacade.getFacadeBaseRoot();
					if (baseRoot != null) {
						BaseContext newBase = JUtilities.getInstance().getFactory().getContextFactory().createBaseContext();
						newBase.setName(NamingResources.CREATE_BASE);
						newBase.setDate(DateTransformer.toDate(new DateTime()));

						Context context = JUtilities.getInstance().getFactory().getContextFactory().createContext();
						context.setName(NamingResources.DEFAULT_BASE);
						newBase.setContent(context);
						baseRoot.addChild(newBase);

						// These children are re-parented one by one from root to newBase, and the
						// same list is then searched for the current context.
						List<AbstractContext> children = root.getChildren();
						if (children.size() > 0) {
							for (AbstractContext child : children) {
								root.removeChild(child);
								newBase.addChild(child);
							}
							// The first Context found among the moved children, searched
							// depth-first, becomes the base's current context; if there is none,
							// no current context is set here.
							Context firstContext = getFirstContext(children);
							if (firstContext != null) {
								newBase.setContext(firstContext);
							}
						} else {
							// An empty root still yields a DEFAULT_PROJECT context that is both
							// child and current context of the new base.
							Context defaultContext = JUtilities.getInstance().getFactory().getContextFactory().createContext();
							defaultContext.setName(NamingResources.DEFAULT_PROJECT);
							newBase.addChild(defaultContext);
							newBase.setContext(defaultContext);
						}
						// The old root is deleted only after its children have been moved, so they
						// survive under the new base.
						root.delete();
					}
					// Only the first facade context root is handled, whether or not a base root
					// existed to migrate it into.
					break;
				}
			}
		} catch(SynchronizationException se) {
			throw new RuntimeSynchronisationException(se);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		} catch (LockException e) {
			throw new ModelException(e);
		}
		
		// Remove hidden contexts
		removeHiddenContexts(ModelManager.getInstance().getContextFactory().getContexts(false));
	}

	@Override
	public Job<Boolean> getReadingJob(DataProvider<byte[]> dataProvider) {
		// A ServiceException is swallowed and null returned, so callers must check the job for
		// null before running it.
		try {
			return jm.getReadingJob(dataProvider);
		} catch (ServiceException e) {
			return null;
		}
	}

	@Override
	public Job<Boolean> getPFDImportJob(DataProvider<byte[]> dataProvider) {
		// Same null-on-ServiceException rule as the reading job.
		try {
			return jm.getPFDImportJob(dataProvider);
		} catch (ServiceException e) {
			return null;
		}
	}

	@Override
	public Job<byte[]> getWritingJob(String exportKey, Map<String, String> tags) {
		// Same null-on-ServiceException rule; the export key and tags are passed to the facade
		// unchanged.
		try {
			return jm.getWritingJob(exportKey, tags);
		} catch (ServiceException e) {
			return null;
		}
	}

	@Override
	public Map<String, String> getTags(byte[] data) {
		return jm.retrieveTags(data);
	}

	/**
	 * Builds a facade ImportOptions view over the model options. Each option group that is null in
	 * the model stays null for the facade. General options are the exception: they are wrapped
	 * unconditionally. The wrappers keep no copied values and read the model options on each call,
	 * so the facade sees their state at the moment the job queries them.
	 */
	@Override
	public Job<Boolean> getMSProjectImportJob(byte[] data, ImportOptions options) {
		AchievementOptions achievementOptions;
		if (options.getAchievementOptions() == null) {
			achievementOptions = null;
		} else {
			achievementOptions = new AchievementOptions() {
				@Override
				public TaskAchievement getTaskAchievementStrategy() {
					return options.getAchievementOptions().getTaskAchievementStrategy();
				}
				@Override
				public ResourceAchievement getResourceAchievementStrategy() {
					return options.getAchievementOptions().getResourceAchievementStrategy();
				}
			};
		}
		AffectationOptions affectationOptions;
		if (options.getAffectationOptions() == null) {
			affectationOptions = null;
		} else {
			affectationOptions = new AffectationOptions() {
				@Override
				public Affectations getAffectationsStrategy() {
					return options.getAffectationOptions().getAffectationsStrategy();
				}
			};
		}
		// Wrapped without a null check; each method dereferences options.getGeneralOptions() only
		// when the facade calls it.
		GeneralOptions generalOptions = new GeneralOptions() {
			@Override
			public MSProjectFile getFileType() {
				return options.getGeneralOptions().getFileType();
			}
			@Override
			public boolean isSchedulingConfigCreated() {
				return options.getGeneralOptions().isSchedulingConfigCreated();
			}
			@Override
			public StandardCalendar getStandardCalendar() {
				return options.getGeneralOptions().getStandardCalendar();
			}
		};
		ResourceOptions resourceOptions ;
		if (options.getResourceOptions() == null) {
			resourceOptions = null;
		} else {
			resourceOptions = new ResourceOptions() {
				@Override
				public ResourceGroup getRootResourceGroup() {
					// The model resource group is converted to its facade counterpart through
					// JFacade each time this is called.
					return JFacade.getFacadeResourceGroup(options.getResourceOptions().getRootResourceGroup());
				}
				@Override
				public ResourceHierarchy getHierarchyStrategy() {
					return options.getResourceOptions().getHierarchyStrategy();
				}
				@Override
				public ResourceCapacity getCapacityStrategy() {
					return options.getResourceOptions().getCapacityStrategy();
				}
				@Override
				public ResourceAvailability getAvailabilityStrategy() {
					return options.getResourceOptions().getAvailabilityStrategy();
				}
				@Override
				public ResourceCreation getCreationStrategy() {
					return options.getResourceOptions().getCreationStrategy();
				}
			};
		}
		ScheduleOptions scheduleOptions;
		if (options.getScheduleOptions() == null) {
			scheduleOptions = null;
		} else {
			scheduleOptions = new ScheduleOptions() {
				@Override
				public Schedules getSchedulesStrategy() {
					return options.getScheduleOptions().getSchedulesStrategy();
				}
				@Override
				public int getReferenceWeekIndex() {
					return options.getScheduleOptions().getReferenceWeekIndex();
				}
			};
		}
		TaskOptions taskOptions;
		if (options.getTaskOptions() == null) {
			taskOptions = null;
		} else {
			taskOptions = new TaskOptions() {
				@Override
				public TaskLinks getLinksStrategy() {
					return options.getTaskOptions().getLinksStrategy();
				}
				@Override
				public TaskHierarchy getHierarchyStrategy() {
					return options.getTaskOptions().getHierarchyStrategy();
				}
				@Override
				public TaskDates getDatesStrategy() {
					return options.getTaskOptions().getDatesStrategy();
				}
				@Override
				public TaskConstraints getConstraintsStrategy() {
					return options.getTaskOptions().getConstraintsStrategy();
				}
				@Override
				public ProjectFolder getRootProjectFolder() {
					// The root project folder is converted to its facade form on each call, like
					// the resource group above.
					return JFacade.getFacadeProjectFolder(options.getTaskOptions().getRootProjectFolder());
				}
			};
		}
		// Returns the wrappers built above as they are, so a group that was null in the model
		// options reaches jm as null.
		com.teldenex.services.facade.msproject.in.ImportOptions msOptions = 
				new com.teldenex.services.facade.msproject.in.ImportOptions() {
			@Override
			public TaskOptions getTaskOptions() {
				return taskOptions;
			}
			@Override
			public ScheduleOptions getScheduleOptions() {
				return scheduleOptions;
			}
			@Override
			public ResourceOptions getResourceOptions() {
				return resourceOptions;
			}
			@Override
			public GeneralOptions getGeneralOptions() {
				return generalOptions;
			}
			@Override
			public AffectationOptions getAffectationOptions() {
				return affectationOptions;
			}
			@Override
			public AchievementOptions getAchievementOptions() {
				return achievementOptions;
			}
		};
		return jm.getMSProjectImportJob(data, msOptions);
	}

	/**
	 * Forwards every update setting to the model options on demand; the model context is converted
	 * through JFacade whenever getContext is called.
	 */
	@Override
	public Job<byte[]> getMSProjectUpdateJob(byte[] data, UpdateOptions options) {
		com.teldenex.services.facade.msproject.update.UpdateOptions msUpdateOptions = 
				new com.teldenex.services.facade.msproject.update.UpdateOptions() {
			@Override
			public com.teldenex.commons.msproject.update.TaskDates getTaskDatesStrategy() {
				return options.getTaskDatesStrategy();
			}
			@Override
			public MSProjectFile getOutputFileType() {
				return options.getOutputFileType();
			}
			@Override
			public MSProjectFile getInputFileType() {
				return options.getInputFileType();
			}
			@Override
			public Allocations getAllocationsStrategy() {
				return options.getAllocationsStrategy();
			}
			@Override
			public Context getContext() {
				return JFacade.getFacadeContext(options.getContext());
			}
		};
		return jm.getMSProjectUpdateJob(data, msUpdateOptions);
	}

	/**
	 * The role folder is typed as a facade SkillFolder, so both the skill and the role folder go
	 * through getFacadeSkillFolder.
	 */
	@Override
	public Job<Boolean> getXMLImportJob(byte[] data, XMLImportOptions options) {
		com.teldenex.services.facade.xml.XMLImportOptions xmlOptions = new com.teldenex.services.facade.xml.XMLImportOptions() {
			@Override
			public SkillFolder getSkillFolder() {
				return JFacade.getFacadeSkillFolder(options.getSkillFolder());
			}

			@Override
			public SkillFolder getRoleFolder() {
				return JFacade.getFacadeSkillFolder(options.getRoleFolder());
			}

			@Override
			public ResourceGroup getResourceGroup() {
				return JFacade
						.getFacadeResourceGroup(options.getResourceGroup());
			}

			@Override
			public ProjectFolder getProjectFolder() {
				return JFacade
						.getFacadeProjectFolder(options.getProjectFolder());
			}

			@Override
			public ObjectUnicity getObjectUnicityStrategy() {
				return options.getObjectUnicityStrategy();
			}
		};
		return jm.getXMLImportJob(data, xmlOptions);
	}

	/**
	 * Maps the Excel template options to facade XLSTemplateOptions, converting the resource group
	 * and project folder at call time, and hands them to jm's XLS template import.
	 */
	public Job<Boolean> getExcelTemplateImportJob(byte[] argData, ExcelTemplateOptions  aExcelTemplateOptions) {
		XLSTemplateOptions xlsOptions = new XLSTemplateOptions() {

			@Override
			public TaskAchievement getTaskAchievement() {
				return aExcelTemplateOptions.getTaskAchievement();
			}

			@Override
			public ResourceGroup getResourceGroup() {
				return JFacade.getFacadeResourceGroup(aExcelTemplateOptions.getResourceGroup());
			}

			@Override
			public ProjectFolder getProjectFolder() {
				return JFacade.getFacadeProjectFolder(aExcelTemplateOptions.getProjectFolder());
			}

			@Override
			public ResourceCreation getResourceCreation() {
				return aExcelTemplateOptions.getResourceCreation();
			}
			
		};
		
		return jm.getXLSTemplateImportJob(argData, xlsOptions);
	}
	
	
	/**
	 * The planner is converted once, eagerly, when the job is requested, while isReferencesUsed is
	 * read from the model options each time it is queried.
	 */
	@Override
	public Job<byte[]> getXMLResultsExportJob(ResourcePlanner resourcePlanner,
			XMLOuterResultsOptions xmlOptions) {
		com.teldenex.services.facade.xml.XMLOuterResultsOptions options = new com.teldenex.services.facade.xml.XMLOuterResultsOptions() {
			
			@Override
			public boolean isReferencesUsed() {
				return xmlOptions.isReferencesUsed();
			}
		};
		return jm.getXMLResultsExportJob(JFacade.getFacadeResourcePlanner(resourcePlanner),
				options);
	}
}
