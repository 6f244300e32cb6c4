package com.teldenex.services.facade;

/** Interface servant à regrouper les ressources sur un groupe de ressources particulier. */
public interface InnerRoleFolder extends SkillFolder {

    /** Renvoie le groupe de ressources parent. */
    public ResourceGroup getResourceGroup();
}
