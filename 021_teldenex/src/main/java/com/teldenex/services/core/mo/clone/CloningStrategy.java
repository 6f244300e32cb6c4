package com.teldenex.services.core.mo.clone;

import com.teldenex.services.core.bo.ModelObject;

import java.util.List;

/**
 * Cloning strategies
 * 
 * 
 */
public enum CloningStrategy implements RelationCloning {
	/**
	 * No relation cloning
	 */
	CLONE_NOTHING{
		@Override
		public void process(CloningProcess<?> ctxt, ModelObject related,
				String relSide) {
			// Nothing to do
		}
	},

	/**
	 * Relation cloning, the related object is not cloned and is set as is
	 */
	CLONE_RELATION{
		@Override
		public void process(CloningProcess<?> ctxt, ModelObject related,
				String relSide) {
			// The clone shares the original related object, which is not copied.
			ctxt.setRelation(relSide, related);
			
		}
	},

	/**
	 * The related object is cloned if needed and the relation set with its clones
	 */
	CLONE_RELATED{
		@Override
		public void process(CloningProcess<?> ctxt, ModelObject related,
				String relSide) {
			List<ModelObject> relatedClones = null;
			// Objects already cloned are reused, so shared or cyclic references do not produce
			// extra copies. The relation receives the whole list of clones.
			if (!ctxt.isAlreadyCloned(related)) {
				ctxt.clone(related);
			}
			relatedClones = ctxt.getClones(related);
			ctxt.setRelation(relSide, relatedClones);
		}
	};

	@Override
	public abstract void process(CloningProcess<?> ctxt, ModelObject related, String relSide);

}
