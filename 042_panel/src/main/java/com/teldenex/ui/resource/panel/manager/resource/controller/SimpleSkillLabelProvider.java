package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;
import com.teldenex.ui.commons.resources.Icons;

import org.eclipse.swt.graphics.Image;

/**
 * Simple label provider for {@link SimpleSkill}.
 * 
 */
public class SimpleSkillLabelProvider extends AbstractLabelProvider
{

    /**
     * Referenced SimpleSkill
     */
    private final SimpleSkill simpleSkill;

    /**
     * @return the referenced skill (may be <code>null</code>)
     */
    private AbstractSkill getSkill()
    {
        return this.simpleSkill;
    }

    /**
     * @return the referenced skill as a {@link Role} if it is one,
     *         <code>null</code> if not
     */
    private Role getCorrespondingRole()
    {
        AbstractSkill skill = getSkill();
        if( skill != null && skill instanceof Role )
        {
            return (Role)skill;
        }
        return null;
    }

    /**
     * @return the referenced skill as a {@link Skill} if it is one,
     *         <code>null</code> if not
     */
    private Skill getCorrespondingSkill()
    {
        AbstractSkill skill = getSkill();
        if( skill != null && skill instanceof Skill )
        {
            return (Skill)skill;
        }

        return null;
    }

    /**
     * Get the "level" of this {@link SimpleSkill} for the specified {@link Resource}
     * 
     * @param currentResource
     *            the resource which data are retrieved
     * @return the level of this {@link SimpleSkill} for the specified {@link Resource}
     */
    private String getLevel( ResourceSet currentResource )
    {
        // The role relation is tried first, and its level name wins when present. If it yields no
        // level, the skill lookup still runs. Null is returned when neither path gives a level, or
        // for a null resource.
        if( currentResource == null )
        {
            return null;
        }

        Role role = this.getCorrespondingRole();
        if( role != null )
        {
            ResourceRoleRelation resourceRoleRelation = currentResource.getRoleRelation( role );
            if( resourceRoleRelation != null )
            {
                Level level = resourceRoleRelation.getLevel();
                if( level != null )
                {
                    return level.getName();
                }
            }
        }

        Skill skill = this.getCorrespondingSkill();
        if( skill != null )
        {
            ResourceSkillRelation resourceSkillRelation = currentResource.getSkillRelation( skill );
            if( resourceSkillRelation != null )
            {
                Level level = resourceSkillRelation.getLevel();
                if( level != null )
                {
                    return level.getName();
                }
            }
        }

        return null;
    }

    /**
     * Creates a new instance
     * 
     * @param simpleSkill
     *            the simple skill related to this label provider
     */
    public SimpleSkillLabelProvider( SimpleSkill simpleSkill )
    {
        // A null skill is allowed. Every text and image then comes back null, because neither the
        // Role nor the Skill checks match.
        this.simpleSkill = simpleSkill;
    }

    /**
     * @return an image representing the given {@link TriValue}.
     * @param val
     */
    private Image getImage( TriValue val )
    {
        // Maps a state to its check icon: UNKNOWN gives the mid-checked icon and FALSE the
        // unchecked icon. A null state gives null.
        if( val != null )
        {
            Image img = null;
            switch( val )
            {
                case UNKNOWN:
                    img = Icons.MIDCHECKED.image();
                    break;

                case FALSE:
                    img = Icons.UNCHECKED.image();
                    break;

                case TRUE:
                    // With a null skill, TRUE gives no image. When the skill has a level set, the
                    // TIcon check is used, otherwise CHECKED2.
                    AbstractSkill skill = getSkill();
                    if( skill != null )
                    {
                        if( skill.getLevelSet() != null )
                        {
                            img = TIcon.CHECKED.image();
                        }
                        else
                        {
                            img = Icons.CHECKED2.image();
                        }
                    }
                // TRUE has no break and falls into this case, so anything added here also runs for
                // TRUE after img is set.
                default:
                    break;
            }
            return img;
        }
        return null;
    }

    /**
     * @return the level name of the referenced skill for a {@link ResourceSet},
     *         <code>null</code> otherwise
     */
    @Override
    public String getText( Object element )
    {
        // Only a ResourceSet gets text, namely its level name for this skill. A plain Resource
        // gets null, which leaves its cell empty.
        if( element == null )
        {
            return null;
        }

        if( element instanceof Resource )
        {
            Resource rs = (Resource)element;

            if( rs instanceof ResourceSet )
            {
                return getLevel( (ResourceSet)rs );
            }
        }

        return null;
    }

    /**
     * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
     */
    @Override
    public Image getImage( Object element )
    {
        // Unlike getText, any Resource gets an image, not just a ResourceSet. The Skill check runs
        // before the Role check. A skill that is neither, or is null, gives no image.
        if( element instanceof Resource )
        {
            Resource rs = (Resource)element;

            AbstractSkill skill = this.getSkill();

            if( skill instanceof Skill )

            {
                return getImage( rs.hasSkill( (Skill)skill ) );
            }
            if( skill instanceof Role )
            {
                return getImage( rs.hasRole( (Role)skill ) );
            }
        }

        return null;
    }

}
