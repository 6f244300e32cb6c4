package com.teldenex.rcp.simulations.model.jvm.adapter;

/**
 * Creates an interface which allows to identify the correct adapter instance
 * and serves the Adapter Factory to create
 * {@link AdapterPattern#getOneAdapterOrAdapt(AdapterPatternPredicate, Object)}
 * 
 * 
 */
public interface AdapterPatternPredicate<T> {

	/**
	 * 
	 * @param candidate
	 * @return <li>True: if <code>candidate</code> match predicate</li> <li>
	 *         false: the following may be the case:
	 *         <ol>
	 *         <li><code>candidate</code> is not an AdapterPattern</li>
	 *         <li><code>candidate.getTarget()</code> does not match the
	 *         predicate</li>
	 *         </ol>
	 */
	boolean test(Object candidate);

	/**
	 * Class-level counterpart of test. It checks a type without needing an instance.
	 */
	boolean accept(Class<?> class1);
}
