package com.teldenex.services.core.mo.reference;

import com.teldenex.services.core.reference.Referencable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reference grouper implementation. Groups two groups of referencables based on their sources: each element of the
 * first group is mapped to an element of the second group having the same source. When several elements share the
 * same source, the last one put in the map is kept. Elements without matching source are not mapped.
 *
 * @param <E>
 *            type of the grouped referencables
 */
public class ReferenceGrouper<E extends Referencable>
{
    private final Set<E> grp1;

    private final Set<E> grp2;

    public ReferenceGrouper(Set<E> grp1, Set<E> grp2)
    {
        this.grp1 = grp1;
        this.grp2 = grp2;
    }

    public Map<E, E> getMap()
    {
        // The first group is indexed by source. When two elements share a source, the later one
        // overwrites the earlier, so only the last one iterated can be matched.
        Map<String, E> refs = new HashMap<String, E>();
        for (E e : grp1)
        {
            refs.put(e.getSource(), e);
        }
        Map<E, E> map = new HashMap<E, E>();
        for (E e : grp2)
        {
            // Second-group elements with no matching source are skipped. If two of them share a
            // source, both map to the same key and the later one wins.
            if (refs.containsKey(e.getSource()))
            {
                map.put(refs.get(e.getSource()), e);
            }
        }
        return map;
    }
}
