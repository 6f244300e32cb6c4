/*
 * Checks that a condition tag read under version 1.1 turns its level attribute into an index in
 * the skill's level set. setUp installs a reading context and a two-level skill. read fills a tag,
 * posts it and returns it. The tests then check the resolved levels and the context's error flag.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.dao.factory.SkillFactory;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;

import org.junit.Before;
import org.junit.Test;

/**
 * A condition of a 1.1 file gives its level as an index in the skill's level set.
 */
public class ConditionTagTest {

	private Skill java;

	@Before
	public void setUp() throws Exception {
		// A new reading context is set before each test, ahead of any post, so the error flag read
		// by the second test comes from that test's context.
		DigesterContext.setCurrentInstance(new CompleteXMLReading(Version.V1_1));
		// Junior is at index 0 and Senior at index 1, so "1" is the last valid index.
		SkillLevelSet levels = SkillFactory.createSkillLevelSet("Levels", "Junior", "Senior");
		java = SkillFactory.createSkill("Java", 2, levels, null);
	}

	private ConditionTag read(String level) throws Exception {
		ConditionTag tag = new ConditionTag();
		tag.getInnerObject().setSkill(java);
		tag.setLevel(level);
		// post runs only after the skill and the level are set, because it resolves the level
		// against that skill's level set.
		tag.post();
		return tag;
	}

	@Test
	public void levelIndexNamesTheLevelAtThatPlace() throws Exception {
		ConditionTag tag = read("1");
		assertEquals("Senior", tag.getInnerObject().getMinLevel().getName());
		assertEquals("Senior", tag.getInnerObject().getMaxLevel().getName());
	}

	@Test
	public void levelIndexOutOfTheSetIsReported() throws Exception {
		// Index 2 is one past Senior, the last of the two levels. No min level is set, and the
		// error shows up on the context rather than as an exception, which would fail the test.
		ConditionTag tag = read("2");
		assertNull(tag.getInnerObject().getMinLevel());
		assertTrue(DigesterContext.getInstance().isError());
	}
}
