package com.teldenex.rcp.simulations.model.services.skill;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IIndexedNode;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

/**
 * Common type for skills, roles and their folders: a tree node that can be sorted, used as a curve
 * filter and indexed.
 */
public interface AbstractSkill extends INode<AbstractSkill>,
        Comparable<AbstractSkill>, CurveFilter, IIndexedNode
{
    public SkillLevelSet getLevelSet();

    public boolean isInner();

    public SkillLevelSet getInheritedLevelSet();

    /**
     * Can throw ModelException, so callers must handle a rejected level set.
     */
    public void setLevelSet(SkillLevelSet levelSet) throws ModelException;

    /**
     * Indique si la compétence est rattachée à un objet
     * 
     * @return true si la compétence est reliée à un objet
     */
    public boolean isUsed();

    /**
     * A null context leaves the skill without any index in AbstractSkillIndexer.
     */
    public Context getContext();

}
