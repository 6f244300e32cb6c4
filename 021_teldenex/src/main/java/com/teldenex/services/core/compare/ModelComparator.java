/*
 * Orders domain model objects by named criteria, checking each in turn until one differs. For each
 * criterion, metadata says whether the property is a plain field, one related object or a
 * collection of related objects. Fields are compared directly. Related objects go to
 * sub-comparators registered per class, which may recurse further. Cloning copies both the
 * criteria list and the sub-comparator map, so ModelSorter can append its id criterion without
 * changing the caller's comparator.
 */
package com.teldenex.services.core.compare;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.metadata.MetaDataCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;

public class ModelComparator<E extends ModelObject> extends AbstractComparator<E> {

    /**
     * Sub-comparators keyed by the class of the related objects they compare.
     */
    private final Map<Class<? extends ModelObject>, ModelComparator<? extends ModelObject>> comparators;

    private ModelComparator(List<Criteria> list, Map<Class<? extends ModelObject>, ModelComparator<? extends ModelObject>> map) {
        super(list);
        comparators = new HashMap<Class<? extends ModelObject>, ModelComparator<? extends ModelObject>>(map);
    }

    public ModelComparator(String... array) {
        super(array);
        comparators = new HashMap<Class<? extends ModelObject>, ModelComparator<? extends ModelObject>>();
    }

    /**
     * Registers the comparator used for related objects of this class. A later call for the same
     * class replaces the earlier one.
     */
    @SuppressWarnings("unchecked")
    public <F extends ModelObject> void addSubModelComparator(Class<F> klass, ModelComparator<F> sc) {
        comparators.put(klass, sc);
    }

    @Override
    public ModelComparator<E> clone() {
        return new ModelComparator<E>(criteria, comparators);
    }

    /**
     * Appends ascending id as the last tie-breaker; ModelSorter calls this on its own clone.
     */
    void addIDCriteria() {
        criteria.add(CriteriaFactory.createCriteria("+id"));
    }

    /**
     * The value type is looked up from o1's class only, so both arguments are expected to share
     * o1's metadata.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int compare(E o1, E o2) {
        for (Criteria c : criteria) {
            int res = 0;
            switch ( c.getValueType(o1) ) {
                case FIELD:
                    try {
                        Object v1 = PropertyUtils.getSimpleProperty(o1, c.getName());
                        Object v2 = PropertyUtils.getSimpleProperty(o2, c.getName());
                        // Nulls sort before non-null values and two nulls tie. Any failure reading
                        // or comparing the property, including a non-Comparable value, surfaces as
                        // IllegalStateException.
                        if (v1 == null && v2 == null) {
                            res = 0;
                        } else if (v1 == null) {
                            res = -1;
                        } else if (v2 == null) {
                            res = 1;
                        } else if (v1 instanceof Comparable) {
                            res = ((Comparable<Object>) v1).compareTo(v2);
                        } else {
                            throw new UnsupportedOperationException();
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException();
                    }
                    break;
                case REFERENCE:
                    ModelObject mo1 = DomainRelationManager.getInstance().getRelatedObject(o1, c.getName());
                    ModelObject mo2 = DomainRelationManager.getInstance().getRelatedObject(o2, c.getName());
                    if (mo1 == null && mo2 == null) {
                        res = 0;
                    } else if (mo1 == null) {
                        res = -1;
                    } else if (mo2 == null) {
                        res = 1;
                    } else if (comparators.containsKey(mo1.getClass())) {
                        ModelComparator<ModelObject> mc = (ModelComparator<ModelObject>) comparators.get(mo1.getClass());
                        if (mc != null) {
                            res = mc.compare(mo1, mo2);
                        } else {
                            throw new IllegalStateException("Missing comparator for " + mo1.getClass().getName());
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                    break;
                case REFERENCES:
                    Collection<ModelObject> c1 = DomainRelationManager.getInstance().getRelatedObjects(o1, c.getName());
                    Collection<ModelObject> c2 = DomainRelationManager.getInstance().getRelatedObjects(o2, c.getName());
                    // For collections, the sub-comparator is chosen by the relation's declared
                    // target class rather than by an element, so empty collections still compare
                    // (two empty lists give 0).
                    Class<?> targetClass = MetaDataCache.getInstance().getRelationTargetClass(o1.getClass(), c.getName());
                    ModelComparator<ModelObject> mc = (ModelComparator<ModelObject>) comparators.get(targetClass);
                    if (mc != null) {
                        // Lists keep their order and compare element by element, while sets are
                        // first sorted by the sub-comparator. c2 is cast to the same collection
                        // kind as c1.
                        if (c1 instanceof List<?>) {
                            List<ModelObject> l1 = (List<ModelObject>) c1;
                            List<ModelObject> l2 = (List<ModelObject>) c2;
                            res = mc.compare(l1, l2);
                        } else if (c1 instanceof Set<?>) {
                            Set<ModelObject> s1 = (Set<ModelObject>) c1;
                            Set<ModelObject> s2 = (Set<ModelObject>) c2;
                            res = mc.compare(s1, s2);
                        } else {
                            throw new UnsupportedOperationException("Unknown collection");
                        }
                    } else {
                        throw new IllegalStateException("Missing comparator for " + targetClass.getName());
                    }
                    break;
            }
            // A descending criterion reverses the sign here. The loop stops at the first criterion
            // that tells the objects apart.
            if (res != 0) {
                return getRes(res, c);
            }
        }
        return 0;
    }

}
