package com.teldenex.services.core.store;

import com.teldenex.commons.bean.Bean3;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.factory.StoreFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.persistence.enums.TacticalLayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used for supplying ModelObject instances with unique IDs. This class uses a sequence for each ModelObject and
 * generates a unique ID based on the sequence when an ID is needed.
 */
public class IDFactory {

    /** a single instance of the factory */
    private static IDFactory instance = null;

    /**
     * Get or Initialize instance.
     *
     * @return The single instance of IDFactory
     */
    public synchronized static IDFactory getInstance() {
        // Synchronized so that concurrent first calls build only one instance.
        if (instance == null) {
            instance = new IDFactory();
        }
        return instance;
    }

    private final Map<Class<? extends ModelObject>, Sequence> sequences = new HashMap<Class<? extends ModelObject>, Sequence>();

    private IDFactory() {
        /*
		 * Check what classes already have sequences.
		 */
        final List<Sequence> list = QueryCaller.getInstance().getList(Sequence.class, true, false);

        // Sequences are keyed by the class found from the sequence id, so one sequence serves each
        // class.
        for (final Sequence seq : list) {
            sequences.put(
            		(Class<? extends ModelObject>) MetaDataCache.getInstance().getAbbreviationClass(seq.getId(), TacticalLayer.DOMAIN), seq);
        }
    }

    /**
     * Clears the memory of the factory.
     */
    public void clear() {
    	// Later calls for a class create a new sequence through StoreFactory.
    	sequences.clear();
    }

    /**
     * Generates a unique ID for a given class.
     *
     * @param klass
     *            the class for which a new ID is needed
     * @return a unique ID
     * @throws CoreException if unable to create new ID
     */
    public UniqueID generateUniqueID(final Class<? extends ModelObject> klass) throws CoreException {

    	// A class without a sequence gets one on first use.
    	if (!sequences.containsKey(klass)) {
            sequences.put(klass, StoreFactory.createSequence(klass));
        }
        final Sequence seq = sequences.get(klass);

        // Without a sequence generator the value is handed out and then the sequence is
        // incremented, so the next call returns a value one higher.
        if (!QueryCaller.getInstance().isSequenceGenerator()) {
	        final long value = seq.getSequence();                                  // Retrieves value
	        seq.incrementSequence();                                               // Increments sequence

	        return new UniqueID(seq.getId(), value);                               // Sends back the value
        } else {
        	try {

        		// With a sequence generator the value comes from the query layer; the local
        		// sequence is only updated to match.
        		final long value = QueryCaller.getInstance().getNewSequenceID(seq.getId());
        		seq.setSequence(value);

			return new UniqueID(seq.getId(), value);                               // Sends back the value
			
        	} catch (Exception ex) {
        		// Any failure from the generator is wrapped, so callers see only CoreException.
        		throw new CoreException(ex);
        	}
        }
    }

    /**
     * Retrieves all the sequences.
     *
     * @return The sequences.
     */
    public Set<Sequence> getSequences() {
        return new HashSet<Sequence>(sequences.values());
    }

    public void setSequences(final Set<Sequence> set) {
    	// The current sequences are replaced, not merged.
    	sequences.clear();
    	for (Sequence seq : set) {
    		sequences.put(
    				(Class<? extends ModelObject>) MetaDataCache.getInstance().getAbbreviationClass(seq.getId(), TacticalLayer.DOMAIN), seq);
			
		}
        
    }

    /**
     * Moves the sequence of a class past a forced ID.
     *
     * @param klass
     *            the class whose subclass is being forced
     * @param moid            the moid of the object being forced
     * @throws CoreException if the sequence cannot be forced
     */
    public void idForced(final Class<? extends ModelObject> klass, final String moid) throws CoreException {

        // The next value lies one past the forced sequence; for example "ABC-41" gives 42.
        final long value = new UniqueID(moid).getSequence() + 1;

        if (sequences.containsKey(klass)) {
            final Sequence seq = sequences.get(klass);
			if (!QueryCaller.getInstance().isSequenceGenerator()) {
				// Locally the sequence only moves forward, so forcing a lower ID leaves it
				// unchanged.
				if (value > seq.getSequence()) {
					seq.setSequence(value);
				}
			} else {
				// The generator decides the resulting value, and the local sequence follows it.
				final long currValue = QueryCaller.getInstance().forceSequenceID(seq.getId(),
						value);
				seq.setSequence(currValue);
			}
        } else {
            // A class forced before any ID was generated starts its sequence at the forced value
            // plus one.
            sequences.put(klass, StoreFactory.createSequence(klass, value, 0L));
        }
    }

    /**
     * Retrieves the sequence value of this class.
     * 
     * @param klass
     *            the class which type's sequence is required
     * @return the sequence
     */
    public Bean3<String, Long, Long> getSequence(final Class<? extends ModelObject> klass) {

        final Sequence seq = sequences.get(klass);
        // Null when no sequence exists yet for the class.
        if (seq == null) {
            return null;
        }

        return new Bean3<String, Long, Long>(seq.getId(), seq.getSequence(), seq.getXMLSequence());
    }

}
