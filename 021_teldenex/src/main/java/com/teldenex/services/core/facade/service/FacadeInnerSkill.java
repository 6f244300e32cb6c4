package com.teldenex.services.core.facade.service;

/**
 * This interface designate a facade inner skill
 * <p>
 */
public interface FacadeInnerSkill {

    /**
     * Retrieves the source resource of the skill
     *
     * @return Source resource
     */
    public FacadeResource getSourceResource();
}
