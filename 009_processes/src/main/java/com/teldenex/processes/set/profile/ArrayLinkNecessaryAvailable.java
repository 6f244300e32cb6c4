package com.teldenex.processes.set.profile;

import com.teldenex.processes.iterator.IteratorArrayLinkNecessaryAvailable;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;

import java.util.ArrayList;

/**
 * 
 * Link between the required profile and available levels.
 * This Array contain a list of all available profiles for a given necessary profiles.
 * 
 * 
 */
public class ArrayLinkNecessaryAvailable {
	/**
	 * The source of the Array
	 * */
	private SortedLinkNecessaryAvailable sortedLinkNecessaryAvailable = null;
	/**
	 * The array
	 * */
	private ArrayList<LinkNecessaryAvailable> array = null;
	/**
	 * The necessary profile to allocate
	 * */
	private ProfileNecessaryTask profileNecessary = null;
	//number of items
	private int size = 0;
	//iterator
	private IteratorArrayLinkNecessaryAvailable iter = null;
	
	/**
	 * Constructor
	 */
    public ArrayLinkNecessaryAvailable(SortedLinkNecessaryAvailable sortedLinkNecessaryAvailable, ProfileNecessaryTask profileNecessary) {
        // The iterator gets the same list before it is filled, so it sees the elements that
        // createArray adds.
        super();
        this.sortedLinkNecessaryAvailable = sortedLinkNecessaryAvailable;
		this.profileNecessary = profileNecessary;
        if (sortedLinkNecessaryAvailable != null) {
			// Size is taken from the source set. With no source or an empty source, the array and
			// the iterator stay null.
			size = sortedLinkNecessaryAvailable.size();
			if (size > 0) {
				array = new ArrayList<LinkNecessaryAvailable>(size);
				//create iterator
				iter = new IteratorArrayLinkNecessaryAvailable(array, size);
				createArray();
			}
		}
    }
    
	/**
	 * Only this object's own list and iterator are released. The source set is left intact because
	 * other owners may still use it.
	 */
	public void terminate() {
		//do not terminate source data.
		sortedLinkNecessaryAvailable = null;
		//terminate list of items.
		if (array != null) {
			array.clear();
		}
		array = null;
		//terminate iterator
		if (iter != null) {
			iter.terminate();
		}
		iter = null;
	}
    
	/**
	 * Copy all link from the sorted link into the array.
	 * 
	 * */
	private void copyElement() {
		// This overwrites positions 0..n-1 in the set's new order. It relies on the array already
		// holding the same number of elements, which createArray ensures.
		if (sortedLinkNecessaryAvailable != null) {
			int i = 0;
			for (LinkNecessaryAvailable elem : sortedLinkNecessaryAvailable) {
				if (elem != null) {
					array.set(i, elem);
					i++;
				}
			}
		}
	}
	
	/**
	 * Create the array and add all items from the sorted set.
	 * */
	private void createArray() {
		if (sortedLinkNecessaryAvailable != null) {
			for (LinkNecessaryAvailable elem : sortedLinkNecessaryAvailable) {
				if (elem != null) {
					array.add(elem);
				}
			}
		}
	}
    
    /**
     * Permit to sort again the array. This methode will re-order the link between element are put into the array.
     * */
    public void sort() {
		// Re-inserting the array into the sorted set reorders the links by the set's comparator.
		// This undoes any swaps done by depreciateProfileAvailable before they are copied back.
		if (sortedLinkNecessaryAvailable != null) {
			if (sortedLinkNecessaryAvailable != null) {
				//clear the sorted Set before add the array
				sortedLinkNecessaryAvailable.clear();
				sortedLinkNecessaryAvailable.addAll(array);
				if (iter != null) {
					//reset iterator
					iter.reset();
				}
				copyElement();
			}
		}
    }

	public int getSize() {
		return size;
	}

	public IteratorArrayLinkNecessaryAvailable getIter() {
		return iter;
	}

	public ArrayList<LinkNecessaryAvailable> getArray() {
		return array;
	}
	
	/**
	 * Returns -1 when there is no iterator, that is when the source was null or empty.
	 */
	public int getCurrentPos() {
		int result = -1;
		if (iter != null) {
			result = iter.getValue();
		}
		return result;
	}
    
	/**
	 * This methode will swap the item at the given position with the next one in the array.
	 * @param pos : position of the item in the array to replace with the next one.
	 * 
	 * */
	public void depreciateProfileAvailable(int pos) {
		// The last position has no successor and is left unchanged. For example, [A,B,C] with pos
		// 0 becomes [B,A,C], and with pos 2 it stays [A,B,C].
		if (pos < size - 1) {
			LinkNecessaryAvailable temp = null;
			temp = array.get(pos + 1);
			array.set(pos + 1, array.get(pos));
			array.set(pos, temp);
		}
	}
	
	/**
	 * Return the current LinkNecessaryAvailable. The current element is selected through the iterator of this array.
	 * This is the current link between the required profile and available levels.
	 * 
	 * @return LinkNecessaryAvailable 
	 * */
	public LinkNecessaryAvailable getCurrentLinkNecessaryAvailable() {
		LinkNecessaryAvailable result = null;
		if (iter != null) {
			result = iter.getCurrentLinkNecessaryAvailable();
		}
		return result;
	}
	
	/**
	 * Return the current AbstractProfileNecessary. The current element is selected through the iterator of this array.
	 * This is the current required profile to being allocated.
	 * 
	 * @return AbstractProfileNecessary 
	 * */
	public AbstractProfileNecessary getCurrentProfileNecessary() {
		AbstractProfileNecessary profile = null;
		LinkNecessaryAvailable link = null;
		if (iter != null) {
			link = iter.getCurrentLinkNecessaryAvailable();
			if (link != null) {
				profile = link.getProfileNecessary();
			}
		}
		return profile;
	}
	
	public ProfileNecessaryTask getProfileNecessary() {
		return profileNecessary;
	}
	
}
