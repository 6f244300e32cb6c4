/*
 * Singleton implementation of ISkillActionsFactory that forwards creation requests to the
 * SkillFactory held by ModelManager. Each create method checks the parent and the model factory
 * first. If either is missing, it logs and returns null, so callers must null-check the result. A
 * ModelException raised by the model factory passes through unchanged.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;

import org.apache.log4j.Logger;

public class SkillActionsFactory implements ISkillActionsFactory {
	private static final Logger logger = Logger.getLogger(SkillActionsFactory.class);
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ISkillActionsFactory instance = null;

	/**
	 * Looks up the factory on every call instead of keeping it. If the manager or its factory is
	 * absent, it logs which of the two was missing and returns null.
	 */
	private static SkillFactory getSkillFactory() {
		SkillFactory sf = null;
		ModelManager mm = ModelManager.getInstance();
		if (mm != null) {
			sf = mm.getSkillFactory();
			if (sf != null) {
				return sf;
			}
			else {
				logger.error("skillFactory == null");
			}
		}
		else {
			logger.error("modelManager == null");
		}
		return null;
	}
	
	private SkillActionsFactory() {
		logger.info("creates a SkillActionsFactory");
	}

	public static ISkillActionsFactory getInstance() {
		if (instance == null) {
			instance = new SkillActionsFactory();
		}
		return instance;
	}

	@Override
	public Role createRole(SkillFolder parent) throws ModelException {
		// A null parent is only warned about and yields null. A missing model factory yields null
		// after getSkillFactory has logged the error.
		if (parent != null) {
			SkillFactory factory = getSkillFactory();
			if (factory != null) {
				return factory.createRole(parent);
			}
		}
		else {
			logger.warn("parent is null");
		}
		return null;
	}

	@Override
	public Skill createSkill(SkillFolder parent) throws ModelException {
		// Same checks and results as createRole, applied to a plain skill.
		if (parent != null) {
			SkillFactory factory = getSkillFactory();
			if (factory != null) {
				return factory.createSkill(parent);
			}
		}
		else {
			logger.warn("parent is null");
		}
		return null;
	}

	@Override
	public SkillFolder createSkillFolder(SkillFolder parent) throws ModelException {
		// The checks run in the opposite order from createRole and createSkill: the factory is
		// fetched first. So with a null parent and no factory, only the factory error is logged,
		// not the parent error.
		SkillFactory factory = getSkillFactory();
		if (factory != null) {
			if (parent != null) {
				return factory.createSkillFolder(parent);
			}
			else {
				logger.error("parent (profile root) == null");
			}
		}
		return null;
	}

	@Override
	public boolean isRole(SimpleSkill node) throws ModelException {
		// A pure type test that never throws despite the declared ModelException. It returns false
		// for null, because instanceof is false for null.
		return (node instanceof Role);
	}

}
