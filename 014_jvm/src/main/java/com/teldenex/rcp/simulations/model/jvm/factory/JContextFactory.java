/*
 * Builds the model's context tree by creating or cloning objects on the service facade, attaching
 * them under the parent's facade counterpart, and wrapping them as model objects named by
 * CreateNamingStrategy. createBase chains a new base after the last one. It clones the previous
 * context, moves the date forward and locks both the old and the new contexts. The base root is
 * memoized in one static service that all instances share; createBase and clearCache empty it, so
 * the next getContexts call builds a new root. Service failures become model exceptions, and
 * synchronization failures become RuntimeSynchronisationException.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.exception.InvalidArgumentException;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.ExceptionHandler;
import com.teldenex.rcp.simulations.model.jvm.JAdapterFactrory;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPattern;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPatternWithMetaData;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.context.JBaseRoot;
import com.teldenex.rcp.simulations.model.jvm.context.JContext;
import com.teldenex.rcp.simulations.model.jvm.memoization.MemoizationService;
import com.teldenex.rcp.simulations.model.jvm.memoization.MemoizationServiceImpl;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.defaults.ContextDefaults;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.services.naming.CreateNamingStrategy;
import com.teldenex.rcp.simulations.model.util.date.DateTransformer;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.BaseFolder;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class JContextFactory implements ContextFactory {

	AdapterFactory adapterFactory;
	/**
	 * Wraps facade contexts into model types; createContext, retrieveRoots and getAllContexts all
	 * adapt through it.
	 */
	AdapterPattern<?> adapterPattern;

	/**
	 * The adapter pattern is given this factory along with the adapter factory, so both exist for
	 * the whole life of the instance.
	 */
	public JContextFactory() {
		adapterFactory = new JAdapterFactrory();
		adapterPattern = new AdapterPatternWithMetaData<Object>(
				adapterFactory, this);
	}

	/**
	 * Rejects a null parent or a parent without a base with ModelException. Otherwise the new
	 * facade folder is attached to the parent's facade object, then wrapped and named.
	 */
	public ContextFolder createContextFolder(ContextFolder parent)
			throws ModelException {
		try {

			if (parent == null) {
				throw new ModelException(new NullPointerException());
			}

			if (parent.getBase() == null) {
				throw new ModelException(new InvalidArgumentException(
						"A base must be ancestror of a simulation" //$NON-NLS-1$
				));
			}

			try {

				if (parent.getBase() == null) {
					return null;
				}

				com.teldenex.services.facade.ContextFolder contextFolder = JUtilities
						.getInstance().getFactory().getContextFactory()
						.createContextFolder();

				AbstractContext parentContext = JFacade
						.getFacadeAbstractContext(parent);

				// Attachment happens on the facade side before any model wrapper exists.
				parentContext.addChild(contextFolder);

				ContextFolder folder = JFactory.createContextFolder(contextFolder);
				
				// When JFactory yields no wrapper, the facade folder stays attached to the parent
				// and null is returned unnamed.
				if (folder != null)	
					folder.setName(CreateNamingStrategy
								.getInstance().getName(folder));
				
				return folder;
			} catch (ServiceException e) {
				throw ExceptionHandler.handleServiceException(e);
			}
		} catch (SynchronizationException e) {
			throw new RuntimeSynchronisationException(e);
		}
	}

	@Override
	public Base createBase() throws ModelException {
		// Clearing the memo before anything else makes the getContexts call below build a new
		// JBaseRoot instead of returning a cached one, and later getContexts calls see the new
		// base.
		try {
			// clear memoization
			memoizationService.clear();
			
			// Declared outside the inner try so the ServiceException handler can delete whatever
			// was created before the failure.
			BaseContext baseContext = null;
			Context content = null;
			try {

				com.teldenex.services.facade.factory.ContextFactory contextFactory = JUtilities
						.getInstance().getFactory().getContextFactory();

				BaseFolder baseRoot = JFacade.getFacadeBaseRoot();

				// Without a facade base root nothing is created and null is returned.
				if (baseRoot == null) {
					return null;
				}

				// Facade counterpart of the newest base in the freshly built root; null when no
				// base exists yet, which selects the first-base branch.
				BaseContext lastBase = JFacade
						.getFacadeBase(((JBaseRoot) ModelManager.getInstance()
								.getContextFactory().getContexts())
								.getLastBase());

				DateTime now = DateTransformer.toDate(new DateTime());

				// The first base gets a brand new empty context carrying the fixed inner-context
				// name.
				if (lastBase == null) {
					content = contextFactory.createContext();
					content.setName(NamingResources.BASE_INNERCONTEXT);
				} else {

					// Base dates must strictly increase: if the last base is dated on day D and
					// now is also D (or earlier), the new base is dated D plus one day.
					if (!now.isAfter(lastBase.getDate())) {
						now = lastBase.getDate().plusDays(1);
					}

					// Prefers the last base's context and falls back to its content.
					Context context = lastBase.getContext();
					if (context == null) {
						context = lastBase.getContent();
					}

					if (context != null) {

						List<ProgressSession> listProgressSessions = context
								.getProgressSessions();

						if (listProgressSessions != null
								&& !listProgressSessions.isEmpty()) {
							ProgressSession lastProgressSession = listProgressSessions
									.get(listProgressSessions.size() - 1);
							// The date also never falls inside existing progress: if now is the
							// 10th and the last session ends on the 15th, the new base is dated
							// the 15th; an equal end date leaves now unchanged.
							if (now.isBefore(lastProgressSession.getEndDate()))
								now = lastProgressSession.getEndDate()
										.toDateTime();
						}

						// The clone may come out attached to the source's parent, so it is
						// detached below before becoming the new base's content.
						content = context.createClone(false, false);

						AbstractContext contentParent = content.getParent();
						if (contentParent != null) {
							contentParent.removeChild(content);
						}

					}

				}

				// Reached with null when the last base has neither a context nor content; nothing
				// has been created at this point.
				if (content == null) {
					return null;
				}

				// The new facade base is added under the root before its content is set.
				baseContext = contextFactory.createBaseContext();
				baseRoot.addChild(baseContext);
				baseContext.setContent(content);

				SchedulingConfiguration config = content
						.getSchedulingConfiguration();
				if (config != null) {
					Interval interval = config.getSchedulingInterval();
					if (interval != null) {
						// The scheduling interval keeps its length but starts at now; for example,
						// a 30-day interval starting on the old date becomes 30 days starting on
						// the new base date.
						config.setSchedulingInterval(new Interval(now,
								interval.toPeriod()));
					}
				}

				baseContext.setDate(now);

				Base createdBase = JFactory.createBase(baseContext);
				
				createdBase.setName(CreateNamingStrategy
						.getInstance().getName(createdBase));
				
				
				
				// The wrapped base's inner context gets the fixed inner name, and its inherited
				// progress sessions are renamed to hide them.
				com.teldenex.rcp.simulations.model.services.context.Context context = createdBase.getInnerContext();
				if (context != null) {
					context.setName(NamingResources.BASE_INNERCONTEXT);
					hideProgressSessions(context);
				}

				// Both the context and the content of the previous base are locked; the new
				// content is locked as well just below.
				if (lastBase != null) {
					Context lastContext = lastBase.getContext();
					if (lastContext != null) {
						lastContext.setLock(true);
					}

					Context lastInnerCntx = lastBase.getContent();
					if (lastInnerCntx != null) {
						lastInnerCntx.setLock(true);
					}
				}

				content.setLock(true);

				return createdBase;

			} catch (ServiceException e) {
				// Deletes the content and base context created so far; a ServiceException during
				// this cleanup is swallowed so the original failure is the one reported.
				try {
					if (content != null)
						content.delete();
					
					if (baseContext != null)
						baseContext.delete();
				} catch (ServiceException e1) {
				}
				throw ExceptionHandler.handleServiceException(e);
			} catch (ValidationException e) {
				throw ExceptionHandler.handleValidationException(e);
			}
		} catch (SynchronizationException e) {
			throw new RuntimeSynchronisationException(e);
		}
	}

	/**
	 * Renames every progress session of the matching facade context to "__hidden__". It returns
	 * quietly when there is no facade context. Any exception while renaming, a null session list
	 * included, is ignored and ends the loop.
	 */
	private void hideProgressSessions(com.teldenex.rcp.simulations.model.services.context.Context context) {
		try {
			com.teldenex.services.facade.Context cntx = JFacade
					.getFacadeContext(context);
			if (cntx == null)
				return;

			List<ProgressSession> listProgressSessions = cntx
					.getProgressSessions();
			try {
				for (ProgressSession session : listProgressSessions) {
					session.setName("__hidden__");
				}
			} catch (Exception ex) {
				// ignore
			}
		} catch (SynchronizationException e) {
			throw new RuntimeSynchronisationException(e);
		}
	}

	/**
	 * Validates in order: null parent, a BaseFolder parent, then a missing base; each raises
	 * ModelException. A context parent is cloned. A folder parent gets a clone of its base's inner
	 * context, or an empty context when there is none. Any other parent type yields null.
	 */
	public com.teldenex.rcp.simulations.model.services.context.Context createContext(
			com.teldenex.rcp.simulations.model.services.context.AbstractContext parent)
			throws ModelException {

		try {

			if (parent == null) {
				throw new ModelException(new NullPointerException());
			}

			if (parent instanceof com.teldenex.rcp.simulations.model.services.context.BaseFolder) {
				throw new ModelException(new InvalidArgumentException(
						"Parent must be a simulation or a simulation folder" //$NON-NLS-1$
				));
			}

			if (parent.getBase() == null) {
				throw new ModelException(new InvalidArgumentException(
						"A base must be ancestror of a simulation" //$NON-NLS-1$
				));
			}

			try {

				com.teldenex.services.facade.Context context = null;

				if (parent instanceof com.teldenex.rcp.simulations.model.services.context.Context) {

					com.teldenex.rcp.simulations.model.services.context.Context modelContext = (com.teldenex.rcp.simulations.model.services.context.Context) parent;
					// The master flag passed to createClone is true only when the current user's
					// role name equals "pm" and the parent context is itself master.
					boolean master = CurrentUser
							.getInstance()
							.getUser()
							.getRole()
							.getName()
							.equals("pm") //$NON-NLS-1$
							&& modelContext.isMaster();

					com.teldenex.services.facade.Context facadeContext = JFacade
							.getFacadeContext(modelContext);
					context = facadeContext.createClone(false, master);

				} else if (parent instanceof ContextFolder) {

					Base base = parent.getBase();

					if (base != null) {

						com.teldenex.rcp.simulations.model.services.context.Context innerContent = base.getInnerContext();
						if (innerContent != null) {
							com.teldenex.services.facade.Context facadeContext = JFacade
									.getFacadeContext(innerContent);
							context = facadeContext.createClone(false, false);
						} else {
							com.teldenex.services.facade.factory.ContextFactory contextFactory = JUtilities
									.getInstance().getFactory()
									.getContextFactory();
							context = contextFactory.createContext();
						}
					}
				}

				if (context == null) {
					return null;
				}

				AbstractContext abstractContext = JFacade
						.getFacadeAbstractContext(parent);

				// The new context is always unlocked before attaching, whatever the lock state of
				// the context it was cloned from.
				context.setLock(false);
				abstractContext.addChild(context);

				// Picks an adapter of the model Context class; if none results, the facade context
				// stays attached and null is returned.
				com.teldenex.rcp.simulations.model.services.context.Context createdContext = adapterPattern
						.getOneAdapterOrAdaptFacility(
								new ClassAdapterPatternPredicate<>(com.teldenex.rcp.simulations.model.services.context.Context.class),
								context);

				if(createdContext != null)
				{
					
					// Dates are reset to the context's defaults before the naming strategy runs.
					createdContext.setEndDate(createdContext.getDefaultEndDate());	
					createdContext.setStartDate(createdContext.getDefaultStartDate());
					
					createdContext
							.setName(CreateNamingStrategy.getInstance()
									.getName(createdContext));
				}
				
				return createdContext;
				
			} catch (ServiceException e) {
				throw ExceptionHandler.handleServiceException(e);
			}
		} catch (SynchronizationException e) {
			throw new RuntimeSynchronisationException(e);
		}
	}

	/**
	 * Static, so every instance shares one cache; this class stores only under the single
	 * region/key pair below, which holds the base root.
	 */
	static MemoizationService memoizationService = new MemoizationServiceImpl();;

	private enum MemoizationRegion {
		region;
	}

	private enum MemoizationKey {
		base;
	}

	@Override
	public com.teldenex.rcp.simulations.model.services.context.AbstractContext getContexts() {
		return getContexts(true);
	}

	@Override
	public void clearCache() {
		memoizationService.clear();
	}

	@Override
	public com.teldenex.rcp.simulations.model.services.context.AbstractContext getContexts(boolean useCache) {

		JBaseRoot baseRoot;// a new base root is built and memoized when none is cached or the cache is bypassed
		try {
			baseRoot = (JBaseRoot) memoizationService.get(
					MemoizationRegion.region, MemoizationKey.base);
			if (baseRoot == null || !useCache) {
				baseRoot = new JBaseRoot();
				memoizationService.memoize(MemoizationRegion.region,
						MemoizationKey.base, baseRoot);
			}
		} catch (ModelException e) {
			return null;
		}

		return baseRoot;

	}

	/**
	 * Delegates to the facade count; a ServiceException is reported as zero.
	 */
	public long getContextCount() {
		try {
			return JUtilities.getInstance().getFactory().getContextFactory()
					.getContextCount();
		} catch (ServiceException e) {
			return 0;
		}
	}

	public ContextDefaults getDefaults() {
		return null;
	}

	/**
	 * Adapts the facade root set to model AbstractContext objects; order follows the facade set's
	 * iteration, and a service failure gives an empty list.
	 */
	public List<com.teldenex.rcp.simulations.model.services.context.AbstractContext> retrieveRoots() {
		try {
			Set<com.teldenex.services.facade.AbstractContext> abstractContexts = JUtilities
					.getInstance().getFactory().getContextFactory()
					.retrieveContextRoots();
			return new ArrayList<com.teldenex.rcp.simulations.model.services.context.AbstractContext>(
					adapterPattern
							.getOneAdapterOrAdaptFacility(
									new ClassAdapterPatternPredicate(
											com.teldenex.rcp.simulations.model.services.context.AbstractContext.class),
									abstractContexts));
		} catch (ServiceException e) {
			return new ArrayList<com.teldenex.rcp.simulations.model.services.context.AbstractContext>(0);
		}
	}

	/**
	 * Same adaptation over all facade contexts; collecting into a HashSet collapses any
	 * duplicates, and a service failure gives an empty set.
	 */
	public Set<com.teldenex.rcp.simulations.model.services.context.AbstractContext> getAllContexts() {
		try {
			Set<com.teldenex.services.facade.AbstractContext> abstractContexts = JUtilities
					.getInstance().getFactory().getContextFactory()
					.getAllContexts();
			return new HashSet<com.teldenex.rcp.simulations.model.services.context.AbstractContext>(
					adapterPattern
							.getOneAdapterOrAdaptFacility(
									new ClassAdapterPatternPredicate(
											com.teldenex.rcp.simulations.model.services.context.AbstractContext.class),
									abstractContexts));
		} catch (ServiceException e) {
			return new HashSet<com.teldenex.rcp.simulations.model.services.context.AbstractContext>(0);
		}
	}

	/**
	 * Breadth-first search: it polls a node, tests it against the master and editable predicates,
	 * and enqueues its children only when it fails. It stops at the first match and empties or
	 * partly consumes the caller's queue.
	 */
	private boolean hasMasterOrEditableContext(
			Queue<com.teldenex.rcp.simulations.model.services.context.AbstractContext> abstractContextQueue) {

		boolean found = false;

		while (!found && !abstractContextQueue.isEmpty()) {
			com.teldenex.rcp.simulations.model.services.context.AbstractContext context = abstractContextQueue.poll();

			found = new JContext.MasterPredicate().evaluate(context)
					|| new JContext.EditablePredicate().evaluate(context);

			if (!found)
				abstractContextQueue.addAll(context.getChildren());

		}

		return found;
	}

	/**
	 * Same breadth-first walk as above, but only the master predicate counts as a match.
	 */
	private boolean hasMasterContext(Queue<com.teldenex.rcp.simulations.model.services.context.AbstractContext> abstractContextQueue) {

		boolean found = false;

		while (!found && !abstractContextQueue.isEmpty()) {
			com.teldenex.rcp.simulations.model.services.context.AbstractContext context = abstractContextQueue.poll();

			found = new JContext.MasterPredicate().evaluate(context);

			if (!found)
				abstractContextQueue.addAll(context.getChildren());

		}

		return found;
	}

	/**
	 * Only the subtree of the last base is searched when the cached root is a BaseFolder; an empty
	 * tree leaves the queue empty and gives false.
	 */
	public boolean hasMasterOrEditableContext() {
		Queue<com.teldenex.rcp.simulations.model.services.context.AbstractContext> queue = new LinkedList<com.teldenex.rcp.simulations.model.services.context.AbstractContext>();

		com.teldenex.rcp.simulations.model.services.context.AbstractContext rootNode = getContexts();

		if (rootNode instanceof com.teldenex.rcp.simulations.model.services.context.BaseFolder)
			rootNode = ((com.teldenex.rcp.simulations.model.services.context.BaseFolder) rootNode).getLastBase();

		if (rootNode != null)
			queue.add(rootNode);

		return hasMasterOrEditableContext(queue);
	}

	/**
	 * Mirrors hasMasterOrEditableContext but searches only for master contexts, starting from the
	 * same last-base node.
	 */
	public boolean hasMasterContext() {
		Queue<com.teldenex.rcp.simulations.model.services.context.AbstractContext> queue = new LinkedList<com.teldenex.rcp.simulations.model.services.context.AbstractContext>();

		com.teldenex.rcp.simulations.model.services.context.AbstractContext rootNode = getContexts();

		if (rootNode instanceof com.teldenex.rcp.simulations.model.services.context.BaseFolder)
			rootNode = ((com.teldenex.rcp.simulations.model.services.context.BaseFolder) rootNode).getLastBase();

		if (rootNode != null)
			queue.add(rootNode);

		return hasMasterContext(queue);
	}

}
