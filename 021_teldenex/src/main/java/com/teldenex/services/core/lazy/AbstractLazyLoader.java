package com.teldenex.services.core.lazy;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Keeps a loaded flag for each attribute and runs doLoad inside a store transaction.
 */
abstract class AbstractLazyLoader<E extends ModelObject, F> implements LazyLoader<E, F> {
	public static final Logger logger = Logger.getLogger(AbstractLazyLoader.class);
	private boolean enabled;
	final private Map<F, Boolean> attributes;

	/**
	 * 
	 * @param klass - Use LazyAttribute from concrete implementation classes
	 */
	protected AbstractLazyLoader(Class<F> klass) {
		// The keys are exactly the enum constants, and all start unloaded.
		if (!klass.isEnum()) {
			throw new IllegalArgumentException("Enum expected");
		}
		attributes = new HashMap<F, Boolean>();
		for (F att : klass.getEnumConstants()) {
			attributes.put(att, Boolean.FALSE);
		}
		enabled = true;
	}

	@Override
	public void load(final E object, final F attribute) throws CoreException {
		// While disabled, load does nothing. ContextLazyLoader relies on this during reads that
		// touch the object again.
		if (!enabled) {
			return;
		}
		// The attribute must be a constant of the enum given to the constructor, or the null map
		// value fails on unboxing.
		if (attributes.get(attribute)) {
			return;
		}
		try {
			Store.process(new ComplexStoreTransaction() {
				
				@Override
				public void run() throws CoreException {
					// The flag is set before doLoad so a nested load of the same attribute returns
					// at once instead of recursing. It is cleared if doLoad reports nothing
					// loaded or fails.
					attributes.put(attribute, true);
					boolean load = false;
					try {
						load = doLoad(object, attribute);
					} finally {
						if (!load) {
							attributes.put(attribute, false);
						}
					}
					
				}
			});
		} catch (final Exception e) {
			// Every failure, including a CoreException, comes back wrapped in a new CoreException.
			throw new CoreException(e);
		}
	}
	
	@Override
	public void loadAll(final E object, F... attr) throws CoreException {
		for (F attribute : attr) {
			load(object, attribute);
		}
	}
	/**
	 * /!\ Should not be used as is. All subclasses uses {@link LazyLoader#load(ModelObject, Object)}
	 * which ensures that 'doLoad' method is executed within a Store Transaction.
	 * @param client
	 * @param attribute
	 * @return
	 * @throws CoreException
	 */
	protected abstract boolean doLoad(E client, F attribute) throws CoreException; 
	
	protected boolean getState(F attribute) {
		return attributes.get(attribute);
	}
	
	@Override
	public boolean isUnloaded() {
		// True only while no attribute at all is marked loaded.
		for (Map.Entry<F, Boolean> entry : attributes.entrySet()) {
			if (entry.getValue()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void loadAll(E object) throws CoreException {
		// The iteration order of the HashMap keys is unspecified, so subclasses must not depend on
		// it.
		for (F attr : attributes.keySet()) {
			load(object, attr);
		}
	}

	@Override
	public boolean isLoaded(F attribute) {
		return getState(attribute);
	}

	@Override
	public void forceAsLoaded(F attribute) {
		// Marks the attribute loaded without reading anything, so later load calls skip it.
		attributes.put(attribute, Boolean.TRUE);
		
	}

	protected void unload(F la) {
		attributes.put(la, false);
	}

	@Override
	public void enable() {
		this.enabled = true;
	}

	@Override
	public void disable() {
		this.enabled = false;
	}
}
