package com.teldenex.services.core.facade.process;

import java.util.Comparator;

/**
 * This interface ensures unique identification by the get method implemented in
 * any identifiable entities.
 * <p/>
 * The unique identification tries to be globally unique. It will be achievable
 * in most of the cases. The identification of a component is a private matter
 * of the component.
 * 
 */
public interface Unique {
  /**
   * A natural ordering for {@link Unique} objects defined according to the
   * identifiers.
   */
  public static final Comparator<Unique> COMPARATOR = new Comparator<Unique>() {

    @Override
    public int compare (final Unique o1, final Unique o2) {
      // IDs compare as strings, so "10" sorts before "9". A null ID throws NullPointerException.
      return o1.getUniqueID().compareTo(o2.getUniqueID());
    }
  };

  /**
   * Returns the identifier of the unique object. This identifier is task
   * managed.
   * 
   * @return An identifier.
   */
  String getUniqueID ();
}
