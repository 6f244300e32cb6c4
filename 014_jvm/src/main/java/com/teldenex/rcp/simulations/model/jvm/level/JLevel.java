/*
 * Wraps a facade Level as a model Level. Reads pass straight through to the facade object, writes
 * rethrow facade ServiceExceptions as ModelException, and the level set is converted through
 * JFactory. Cloning builds a new level in the same level set through the model's skill factory and
 * copies the name and description onto it.
 */
package com.teldenex.rcp.simulations.model.jvm.level;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.services.facade.exception.ServiceException;

public class JLevel extends JDeletableEntity implements Level { 
	
    /**
     * Constructeur.
     * @param level level
     * @throws ModelException ModelException
     */
    public JLevel(com.teldenex.services.facade.Level level) throws ModelException {
        // The model id is taken from the facade level at construction.
        super(level);
        setId(level.getId());
    }
    
    /**
     * Retourne la description de ce niveau.
     * @return la description de ce niveau, ou une chaîne vide
     */
    public String getDescription() {
        // A null facade description becomes an empty string, so callers never get null here. Note
        // that the facade getter is called twice.
        if (getInnerObject().getDescription() != null) {
            return getInnerObject().getDescription();
        }
        
        return ""; //$NON-NLS-1$
    }
    
    /**
     * Définit la description de ce niveau.
     * @param description la nouvelle description de ce niveau
     * @throws ModelException ModelException
     */
    public void setDescription(String description) throws ModelException {
        try {
            getInnerObject().setDescription(description);
        } catch (ServiceException e) {
            throw new ModelException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.entity.Entity#createClone()
     */
	@Override
	public INamedEntity createClone() throws ModelException {
        // The clone is created in the same level set as this level, through ModelManager's skill
        // factory, and its name and description are then written directly on its facade object. If
        // createLevel returns null, the method returns null and nothing is copied.
        SkillLevelSet levelSet = getLevelSet();
        Level level = ModelManager.getInstance().getSkillFactory().createLevel(levelSet);
        if (level != null) {
            com.teldenex.services.facade.Level innerLevel = JFacade.getFacadeLevel(level);
            try {
                innerLevel.setName(getName());
                // Going through getDescription means a null description is copied as an empty
                // string.
                innerLevel.setDescription(getDescription());
            } catch (ServiceException e) {
                throw new ModelException(e);
            }
        }
        return level;
	}
	
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.entity.JEntity#delete()
     */
    @Override
    public void delete() throws ModelException {
	}
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.Level#getName()
     */
	@Override 
	public String getName() {
		return getInnerObject().getName();
	}
	

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.model.services.level.Level#setName(java.lang.String)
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
     * @see com.teldenex.services.model.Deletable#isDeletable()
     */
    public boolean isDeletable() {
        return getInnerObject().isDeletable();
    }
    
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.Level#getEfficiency()
     */
	@Override
	public double getEfficiency() {
		return getInnerObject().getEfficiency();
	}
	
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.Level#setEfficiency(double)
     */
	@Override
	public void setEfficiency(double efficiency) throws ModelException {
		try {
			getInnerObject().setEfficiency(efficiency);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}
	
    /*
     * (non-Javadoc)
     * @see com.teldenex.rcp.simulations.model.services.level.Level#getLevelSet()
     */
	@Override
	public SkillLevelSet getLevelSet() {
		// Each call converts the facade level set through JFactory.createLevelSet.
		return JFactory.createLevelSet(getInnerObject().getLevelSet());
	}
	
	/**
	 * @return the facade level.
	 */
	@Override
	public com.teldenex.services.facade.Level getInnerObject() {
        // Casts the stored facade object. The cast relies on the constructor having stored a
        // facade Level.
        return (com.teldenex.services.facade.Level) getFacadeObject();
	}
}
