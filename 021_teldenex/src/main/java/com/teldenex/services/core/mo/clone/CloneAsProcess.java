/*
 * Clones a source object as another model class, klass, while other reached objects keep their own
 * class. process records the root object, and each hook compares against it with equals. For the
 * root, fields are kept only if klass declares one of that name, and relations only if klass has
 * the same relation pointing to the same core target class. Creation of the root uses klass.
 */
package com.teldenex.services.core.mo.clone;

import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.metadata.Relation;
import com.teldenex.services.core.bo.ModelObject;

import java.lang.reflect.Field;

public class CloneAsProcess<E extends ModelObject,F extends ModelObject>  extends CloningProcess<E> {

	private final Class<F> klass ;
	private E source ;

	CloneAsProcess(Class<F> klass) {
		super(1) ;
		this.klass = klass ;
	}

	F getMutantObject() {
		return (F) super.getObjectClone() ;
	}

	@Override
	public CloningProcess<E> process(E object) {
		source = object ;
		return super.process(object);
	}

	@Override
	boolean canFieldBeCloned(ModelObject mo, String name) {
		if (mo.equals(source)) {
			boolean res = false ;
			for (Field field : MetaDataCache.getInstance().getFields(klass)) {
				if (field.getName().equals(name)) {
					res = true ;
				}
			}
			return res ;
		}
		else {
			return super.canFieldBeCloned(mo, name);
		}
	}

	@Override
	boolean canRelationBeCloned(ModelObject mo, Relation relation) {
		if (mo.equals(source)) {
			Class<?> tgt = MetaDataCache.getInstance().getRelationTargetClass(klass, relation.getName()) ;
			// A relation that klass lacks is never cloned.
			if (tgt == null) return false ;
			return tgt.equals(relation.getCoreTargetClass()) ;
		}
		else {
			return super.canRelationBeCloned(mo, relation);
		}
	}

	@Override
	void create(ModelObject src, Class<? extends ModelObject> aClass) {
		if (src.equals(source)) {
			super.create(src, klass);
		}
		else {
			super.create(src, aClass);
		}

	}

}
