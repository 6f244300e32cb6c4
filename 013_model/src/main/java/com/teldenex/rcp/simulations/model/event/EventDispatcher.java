/*
 * Routes model events to registered listeners through a lazily created singleton. Global listeners
 * are stored as filter containers holding a source, an event type, a target class and a target
 * object, where a null field matches anything. fireGlobalEvent tests each container against the
 * event and gathers the matching listeners into a set. That set is run later on the SWT display
 * thread, or at once with a debug trace when SYNC_LOG is set. System listeners are kept apart, one
 * container per listened SystemEvent. The latest selection of each view is remembered, so a
 * listener registered later for that view receives it straight away.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.commons.HumanTime;
import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class EventDispatcher {

	private final static Logger logger = Logger.getLogger(EventDispatcher.class);
	/*
	 * store unique listeners
	 */
	private final Set<Listener> listeners;

	/**
	 * One entry per listener and system event pair; unregistering removes every pair of that
	 * listener.
	 */
	private final Set<SystemListener> systemListeners;

	/**
	 * Last SelectionEvent fired for each view id, replayed to listeners registered later for that
	 * view.
	 */
	private final Map<String, SelectionEvent> currentSelections;

	private static EventDispatcher instance = null;

	/**
	 * Synchronized so concurrent first calls create a single instance; the other public methods
	 * carry no synchronization.
	 */
	public static synchronized EventDispatcher getInstance() {
		return instance == null ? (instance = new EventDispatcher()) : instance;
	}

	private EventDispatcher() {

		// Listener containers do not override equals, so every registration adds a new entry, even
		// with the same filters. A listener still gets each event once, because matches are
		// gathered into a set of listeners.
		listeners = new HashSet<Listener>();
		systemListeners = new HashSet<SystemListener>();
		currentSelections = new HashMap<String, SelectionEvent>();

	}

	/**
	 * Clears global listeners, system listeners and stored selections; unregisterAll keeps the
	 * system listeners.
	 */
	void flush() {

		systemListeners.clear();
		listeners.clear();
		currentSelections.clear();

	}

	/*
	 * ______________________________
	 * 
	 * Registration of global events Listeners
	 * ______________________________
	 */

	public void registerListener(String viewId, GlobalEventListener listener) {
		// The view id becomes a view-only source, so only events whose source equals that part
		// reach the listener.
		registerListener(DPF.createEventSource(viewId), listener);
	}

	public void registerListener(DisplayPart source, GlobalEventListener listener) {
		if (source == null || listener == null)
			return;
		registerListener(source, null, null, null, listener);
	}

	public void registerListener(DisplayPart source, Class<?> target, GlobalEventListener listener) {
		if (source == null || listener == null || target == null)
			return;
		registerListener(source, null, target, null, listener);
	}

	/**
	 * Adds one container per class; a listener matching several of them still gets an event once.
	 */
	public void registerListener(GlobalEventListener listener, DisplayPart source, Class<?>... targets) {
		if (source == null || listener == null || targets == null || targets.length == 0)
			return;
		for (Class<?> klass : targets) {
			registerListener(source, null, klass, null, listener);
		}
	}

	public void registerListener(EventType eventType, GlobalEventListener listener) {
		if (eventType == null || listener == null)
			return;
		registerListener(null, eventType, null, null, listener);
	}

	public void registerListener(EventType eventType, Class<?> target, GlobalEventListener listener) {
		if (eventType == null || target == null || listener == null)
			return;
		registerListener(null, eventType, target, null, listener);
	}

	/**
	 * Matches events whose target equals the object. A String argument resolves to the viewId
	 * overload instead, because Java picks the most specific parameter type.
	 */
	public void registerListener(Object object, GlobalEventListener listener) {
		if (object == null || listener == null)
			return;
		registerListener(null, null, null, object, listener);
	}

	public void registerListener(Class<?> target, GlobalEventListener listener) {
		if (target == null || listener == null)
			return;
		registerListener(null, null, target, null, listener);
	}

	public void registerListener(GlobalEventListener listener, Class<?>... targets) {
		if (listener == null || targets == null || targets.length == 0)
			return;
		for (Class<?> klass : targets) {
			registerListener(null, null, klass, null, listener);
		}
	}

	public void registerListener(String viewId, EventType eventType, GlobalEventListener listener) {
		registerListener(DPF.createEventSource(viewId), eventType, listener);
	}

	public void registerListener(String viewId, EventType eventType, Class<?> target, GlobalEventListener listener) {
		registerListener(DPF.createEventSource(viewId), eventType, target, listener);
	}

	public void registerListener(String viewId, Class<?> target, GlobalEventListener listener) {
		registerListener(DPF.createEventSource(viewId), target, listener);
	}

	public void registerListener(DisplayPart source, EventType eventType, GlobalEventListener listener) {
		if (source == null || eventType == null || listener == null)
			return;
		registerListener(source, eventType, null, null, listener);
	}

	/**
	 * A Class argument picks the Class overload below instead, which tests instanceof rather than
	 * equality.
	 */
	public void registerListener(DisplayPart source, EventType eventType, Object target, GlobalEventListener listener) {
		if (source == null || target == null || eventType == null || listener == null)
			return;
		registerListener(source, eventType, null, target, listener);
	}

	public void registerListener(DisplayPart source, EventType eventType, Class<?> klass, GlobalEventListener listener) {
		if (source == null || klass == null || eventType == null || listener == null)
			return;
		registerListener(source, eventType, klass, null, listener);
	}

	public void registerListener(GlobalEventListener listener, DisplayPart source, EventType eventType, Class<?>... klasses) {
		if (source == null || eventType == null || listener == null || klasses == null || klasses.length == 0)
			return;
		for (Class<?> klass : klasses) {
			registerListener(source, eventType, klass, null, listener);
		}
	}

	/**
	 * Every public overload ends here. Fields left null act as wildcards, and overloads that pass
	 * a null source never get a selection replay.
	 */
	private void registerListener(DisplayPart source, EventType eventType, Class<?> target, Object object, GlobalEventListener listener) {
		listeners.add(new Listener(source, eventType, target, object, listener));
		// Replay the current selection of the view to the new listener
		if (source != null && currentSelections.containsKey(source.getViewId())) {
			// The replay goes straight to this listener on the calling thread, whatever its event
			// type or target filter. It is skipped when the stored target has since been deleted.
			SelectionEvent event = currentSelections.get(source.getViewId());
			if (event.getTarget() instanceof IDeletableEntity && ((IDeletableEntity) event.getTarget()).isDeleted())
				return;
			listener.objectSelected(currentSelections.get(source.getViewId()));
		}
	}

	/**
	 * Runs on the display thread after fireGlobalEvent has returned. Each listener is guarded, so
	 * one exception is logged without stopping the rest.
	 */
	private void dispatchAsyncEvent(final GlobalEvent event, final Set<GlobalEventListener> set) {

		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				for (GlobalEventListener listener : new HashSet<GlobalEventListener>(set)) {
					try {
						event.dispatchTo(listener);
					} catch (Exception e) {
						logger.error("Exception", e);
					}
				}
			}
		});
	}

	/**
	 * False by default, so events are delivered asynchronously; when true, delivery happens on the
	 * caller's thread with a debug trace.
	 */
	boolean SYNC_LOG = false;
	/**
	 * Nesting depth of synchronous dispatch; a listener that fires another event re-enters with
	 * level above zero.
	 */
	private int level = 0;
	private StringBuilder sb = new StringBuilder();
	/**
	 * Listener calls and events counted across one outermost dispatch, nested ones included.
	 */
	private int total = 0;
	private int nbEvents = 0;
	private long begin = 0;

	private void dispatchSyncEvent(GlobalEvent event, Set<GlobalEventListener> set) {

		// Only the outermost call resets the trace, so nested events append to the same buffer.
		if (level == 0) {
			sb = new StringBuilder();
			total = 0;
			nbEvents = 0;
			begin = System.currentTimeMillis();
		}

		level++;
		nbEvents++;

		long start = 0, end = 0;

		if (logger.isDebugEnabled()) {
			sb.append("\n");
			// Two tabs per nesting level for the event line, and one more for each listener line.
			for (int i = 0; i < 2 * level; i++)
				sb.append("\t");
			sb.append("Event [").append(event).append("] thrown to ").append(set.size()).append(" listeners :");
		}

		for (GlobalEventListener listener : set) {

			if (logger.isDebugEnabled()) {
				sb.append("\n");
				for (int i = 0; i < 2 * level + 1; i++)
					sb.append("\t");
				sb.append(listener.toString());
				start = System.currentTimeMillis();
			}

			// Catching here keeps level balanced. An escaping exception would leave level above
			// zero, and the trace would then never reset or print.
			try {
				event.dispatchTo(listener);
			} catch (Exception e) {
				logger.error("Exception", e);
			}

			if (logger.isDebugEnabled()) {
				end = System.currentTimeMillis();
				sb.append(" (").append(HumanTime.exactly(end - start)).append(")");
			}

			total++;

		}

		level--;

		if (logger.isDebugEnabled()) {

			// Example: event A reaches two listeners, and one of them fires B, which reaches
			// three. The log then reads 2 events for 5 listeners.
			if (level == 0) {
				sb.append("\nTOTAL : ").append(nbEvents).append(" events for ").append(total).append(" listeners");
				sb.append(" in ").append(HumanTime.exactly(System.currentTimeMillis() - begin));
				logger.debug(sb.toString());
			}

		}
	}

	public void fireGlobalEvent(final GlobalEvent event) {

		// Events about an entity already marked deleted are dropped, except deletion and
		// replacement events; the selection of a dropped event is not recorded.
		if (event.getEventType() != EventType.DELETION && event.getEventType() != EventType.REPLACEMENT && event.getTarget() instanceof INamedEntity)
			if (((INamedEntity) event.getTarget()).isDeleted())
				return;

		// Recorded before matching, so a listener registered later for this view is replayed this
		// event.
		if (event.getEventSource().getViewId() != null)
			if (event instanceof SelectionEvent)
				currentSelections.put(event.getEventSource().getViewId(), (SelectionEvent) event);

		Set<GlobalEventListener> set = new HashSet<GlobalEventListener>();

		// Iterates over a copy because pruning a disposed Composite removes entries from listeners
		// during the loop.
		for (Listener container : new HashSet<Listener>(listeners)) {

			if (container.listener instanceof Composite && ((Composite) container.listener).isDisposed()) {
				getInstance().unregisterListener(container.listener);
				continue;
			}

			if (container.listensTo(event)) {
				set.add(container.listener);
			}
		}

		if (SYNC_LOG) {
			dispatchSyncEvent(event, set);
		} else {
			dispatchAsyncEvent(event, set);
		}
	}

	/*
	 * ______________________________
	 * 
	 * Registration of system events Listeners
	 * ______________________________
	 */

	public void fireSystemEvent(final SystemEvent event) {

		// Asynchronous system events wait for the display thread; the others reach listeners
		// before this method returns.
		if (event.isAsynchronous()) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					dispatchSystemEvent(event);
				}
			});
		} else {
			dispatchSystemEvent(event);
		}
	}

	private void dispatchSystemEvent(SystemEvent event) {
		// Iterates over a copy because dispatch can unregister a disposed listener. There is no
		// exception guard here, so a listener that throws stops the remaining ones.
		for (SystemListener listener : new HashSet<SystemListener>(systemListeners)) {
			listener.dispatch(event);
		}
	}

	/**
	 * Adds one container per event. Registering the same pair twice adds two containers, and the
	 * listener is then notified twice.
	 */
	public void registerListener(SystemEventListener listener, SystemEvent... systemEvents) {
		for (SystemEvent event : systemEvents)
			systemListeners.add(new SystemListener(listener, event));
	}

	public void unregisterListener(SystemEventListener listener) {
		// Collects the matches first and removes them afterwards, so the set is not changed while
		// it is iterated.
		Set<SystemListener> set = new HashSet<SystemListener>();
		for (SystemListener container : systemListeners) {
			if (container.listener.equals(listener))
				set.add(container);
		}
		systemListeners.removeAll(set);
	}

	/*
	 * ______________________________
	 * 
	 * Class implementations
	 * ______________________________
	 */

	private static class SystemListener {

		private SystemListener(SystemEventListener listener, SystemEvent event) {
			this.listener = listener;
			this.event = event;
		}

		private final SystemEventListener listener;
		private final SystemEvent event;

		/**
		 * Matching depends on SystemEvent.equals.
		 */
		private boolean listensTo(SystemEvent event) {
			return this.event.equals(event);
		}

		private void dispatch(SystemEvent event) {

			// A disposed Composite loses all its entries instead of being notified.
			if (this.listener instanceof Composite && ((Composite) this.listener).isDisposed()) {
				EventDispatcher.getInstance().unregisterListener(this.listener);
				return;
			}

			if (listensTo(event))
				this.listener.eventOccured(event);
		}
	}

	private static class Listener {

		private Listener(DisplayPart source, EventType eventType, Class<?> klass, Object object, GlobalEventListener listener) {
			this.source = source;
			this.eventType = eventType;
			this.klass = klass;
			this.object = object;
			this.listener = listener;
		}

		private final DisplayPart source;
		private final EventType eventType;
		private final Class<?> klass;
		private final Object object;
		final GlobalEventListener listener;

		/**
		 * Every non-null filter must pass. Example: a source part plus a Foo class matches any
		 * event type from that part whose target is a Foo; a null target fails, since
		 * isInstance(null) is false.
		 */
		private boolean listensTo(GlobalEvent e) {

			if (source != null) {
				if (!source.equals(e.getEventSource()))
					return false;
			}

			if (eventType != null) {
				if (!eventType.equals(e.getEventType()))
					return false;
			}

			if (klass != null) {
				if (!klass.isInstance(e.getTarget()))
					return false;
			}

			if (object != null) {
				if (!object.equals(e.getTarget()))
					return false;
			}

			return true;

		}
	}

	private static final DisplayPartFactory DPF = new DisplayPartFactory();

	/**
	 * Unregisters a previously registered listener
	 * 
	 * @param listener
	 *            is the listener to unregister
	 */
	public void unregisterListener(GlobalEventListener listener) {
		// Removes every container of this listener, whatever its filters, matched by the
		// listener's equals.
		Set<Listener> set = new HashSet<Listener>();
		for (Listener container : listeners) {
			if (container.listener.equals(listener))
				set.add(container);
		}
		listeners.removeAll(set);
	}

	/**
	 * Leaves system listeners in place, unlike flush.
	 */
	public void unregisterAll() {

		listeners.clear();
		currentSelections.clear();

	}

	/**
	 * Retrieves the whole listeners count
	 */
	int getListenersCount() {
		// Counts containers, so a listener registered for three classes counts three.
		return listeners.size();
	}

}
