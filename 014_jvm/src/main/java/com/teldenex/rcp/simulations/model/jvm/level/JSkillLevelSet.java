/*
 * Wraps a facade SkillLevelSet as a model SkillLevelSet: an ordered set of levels, with a default
 * level range for requirements and a default level for resources. Getters convert facade values
 * through JFactory, setters map model values back with JFacade, and facade ServiceExceptions are
 * rethrown as ModelException. Adding a null level does nothing, and removing one returns false.
 * Deletion goes to the facade, and isDeleted asks the service facade's factory.
 */
package com.teldenex.rcp.simulations.model.jvm.level;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JEntity;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * Cet objet représente la description en facade d'une liste de niveaux (Level).
 */
public class JSkillLevelSet extends JEntity implements SkillLevelSet {

    /**
     * Constructeur.
     * @param skillLevelSet skillLevelSet
     * @throws ModelException ModelException 
     */
    public JSkillLevelSet(com.teldenex.services.facade.SkillLevelSet skillLevelSet) 
        throws ModelException {
        // The model id is copied from the facade set at construction.
        super(skillLevelSet);
        setId(skillLevelSet.getId());
    }
    
	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#getContext()
	 */
	@Override
	public Context getContext() {
        // The facade context is not wrapped directly. Instead, the adapter pattern is asked for an
        // adapter matching the Context class predicate, or to adapt one, and the result is cast to
        // Context.
        com.teldenex.services.facade.Context innerContext = getInnerObject().getContext();
        return (Context) getAdapterPattern()
            .getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate(Context.class), innerContext);
	}
	
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#getLevels()
     */
	@Override
	public List<Level> getLevels() {
		// The facade levels are converted through JFactory on every call.
		return JFactory.createLevels(getInnerObject().getLevels());
	}
	
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#getRequirementDefaultLevelRange()
     */
	@Override
	public Range<Level> getRequirementDefaultLevelRange() {
		// Range conversion uses JFactory on the way out and JFacade on the way in, in
		// setRequirementDefaultLevelRange.
		return JFactory.createLevelRange(getInnerObject().getRequirementDefaultLevelRange());
	}

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#getResourceDefaultLevel()
     */
	@Override
	public Level getResourceDefaultLevel() {
		return JFactory.createLevel(getInnerObject().getResourceDefaultLevel());
	}
	
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#setRequirementDefaultLevelRange(
     * com.teldenex.commons.range.Range)
     */
	@Override
	public void setRequirementDefaultLevelRange(Range<Level> requirementDefaultLevelRange) 
	    throws ModelException {
	    try {
            // The model range is mapped to a facade range before the facade setter is called, and
            // a facade rejection surfaces as ModelException.
            getInnerObject().setRequirementDefaultLevelRange(
                JFacade.getFacadeLevelRange(requirementDefaultLevelRange));
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#setResourceDefaultLevel
	 * (com.teldenex.rcp.simulations.model.services.level.Level)
	 */
	@Override
	public void setResourceDefaultLevel(Level resourceDefaultLevel) throws ModelException {
	    try {
            // The resource default level follows the same pattern: map it with JFacade, set it on
            // the facade, and wrap any failure.
            getInnerObject().setResourceDefaultLevel(JFacade.getFacadeLevel(resourceDefaultLevel));
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
	}
	
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.entity.INamedEntity#getName()
     */
	@Override
	public String getName() {
		return getInnerObject().getName();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.entity.INamedEntity#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) throws ModelException {
	    try {
            getInnerObject().setName(name);
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#addLevel(
	 * com.teldenex.rcp.simulations.model.services.level.Level)
	 */
	@Override
	public void addLevel(Level level) throws ModelException {
		// A null level is ignored without error instead of being passed to the facade.
		if(level == null) {
			return;
		}
		
	    try {
            getInnerObject().addLevel(JFacade.getFacadeLevel(level));
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
	}

	/*
	 * (non-Javadoc) 
	 * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#addLevel(
	 * com.teldenex.rcp.simulations.model.services.level.Level, int)
	 */
	@Override
	public void addLevel(Level level, int index) throws ModelException {
        if(level == null) {
            return;
        }
        
        try {
            // The index goes to the facade's insertLevelAt unchanged, and the facade decides which
            // values it accepts.
            getInnerObject().insertLevelAt(JFacade.getFacadeLevel(level), index);
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.level.SkillLevelSet#removeLevel(
	 * com.teldenex.rcp.simulations.model.services.level.Level)
	 */
	@Override
	public boolean removeLevel(Level level) throws ModelException {
	    // A null level returns false without calling the facade. Otherwise the result is the
	    // facade's own answer on whether the level was removed.
	    if(level == null) {
	        return false;
	    }
	    
	    try {
	        return getInnerObject().removeLevel(JFacade.getFacadeLevel(level));
	    } catch (ServiceException e) {
	        throw new ModelException(e);
	    }
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.entity.JEntity#delete()
	 */
	@Override
	public void delete() throws ModelException {
		try {
            // Deletion is delegated to the facade set, and isDeleted below reads the state back
            // from the facade factory.
            getInnerObject().delete();
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.entity.JEntity#createClone()
	 */
    @Override
    public INamedEntity createClone() throws ModelException {
		return null;
    }
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.services.model.Toucheable#isDeleted()
     */
    public boolean isDeleted() {
        try {
            // The deleted state comes from the service facade's factory, not from the set itself.
            // A ServiceException is read as not deleted.
            return ServiceFacade.getInstance().getFactory().isObjectDeleted(getInnerObject());
        } catch (ServiceException e) {
            return false;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.services.model.Deletable#isDeletable()
     */
    public boolean isDeletable() {
        return getInnerObject().isDeletable();
    }
    
    /**
     * @return the SkillLevelSet du model services.model
     */
    @Override
    public com.teldenex.services.facade.SkillLevelSet getInnerObject() {
        // Casts the stored facade object, which the constructor set from a facade SkillLevelSet.
        return (com.teldenex.services.facade.SkillLevelSet) getFacadeObject();
    }
}
