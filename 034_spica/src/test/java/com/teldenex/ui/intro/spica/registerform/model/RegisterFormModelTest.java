/*
 * Builds models and answers directly, without the UI or network. It checks the validity flag of
 * each field, that the data map is filled only for a valid form, and how RequestResult turns the
 * service's raw text into success and a message.
 */
package com.teldenex.ui.intro.spica.registerform.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * The registration form refuses an empty or malformed field and sends the filled form; the
 * service's answer is read from its CDATA marker.
 */
public class RegisterFormModelTest {

	@Test
	public void emptyOrMalformedFieldIsRefused() {
		RegisterFormModel model = new RegisterFormModel("", "Jean", "jean@site.org");
		assertFalse(model.isDataValid());
		assertFalse(model.getInvalidData().isLastnameValid());
		assertTrue(model.getInvalidData().isFirstNameValid());
		// An invalid form yields an empty data map, so there is nothing to send.
		assertTrue(model.getData().isEmpty());

		// A digit in the first name and an email without a dot after the @ are each refused, while
		// the last name alone passes.
		InvalidData bad = new RegisterFormModel("Dupont", "J2", "jean@site").getInvalidData();
		assertTrue(bad.isLastnameValid());
		assertFalse(bad.isFirstNameValid());
		assertFalse(bad.isEmailValid());
	}

	@Test
	public void filledFormIsSent() {
		// An apostrophe, a hyphen and an accented letter are accepted, and the values reach the
		// map unchanged.
		RegisterFormModel model = new RegisterFormModel("O'Brien-Smith", "Zoé", "zoe.obrien@site.org");
		assertTrue(model.isDataValid());
		Map<String, String> data = model.getData();
		assertEquals("O'Brien-Smith", data.get(RegisterFormModel.LASTNAMEKEY));
		assertEquals("Zoé", data.get(RegisterFormModel.FIRSTKEY));
		assertEquals("zoe.obrien@site.org", data.get(RegisterFormModel.EMAILKEY));
		// Besides the three fields, the map carries the default locale's language code.
		assertEquals(Locale.getDefault().getLanguage(), data.get(RegisterFormModel.LANGUAGE));
	}

	@Test
	public void nameWithASpaceIsSent() {
		assertTrue(new RegisterFormModel("Van Damme", "Jean Claude", "jc@site.org").isDataValid());
	}

	@Test
	public void answerOfTheService() {
		assertTrue(new RequestResult("<r><![CDATA[true]]></r>").isSucces());
		RequestResult refused = new RequestResult("<r><![CDATA[false]]></r>");
		assertFalse(refused.isSucces());
		assertEquals(Messages.RequestResult_no_success_msg + ".", refused.getMessage());
		// unreachable service: NetRequest answers null
		RequestResult unreachable = new RequestResult(null);
		assertFalse(unreachable.isSucces());
		assertEquals(Messages.RequestResult_no_result_msg, unreachable.getMessage());
		// Text without the CDATA marker gives the unknown-result message, which differs from the
		// null, no-result case.
		assertEquals(Messages.RequestResult_unknow_result_msg, new RequestResult("<html/>").getMessage());
	}
}
