/*
 * One client start with the default portal data, then card logins in a fixed order. A user outside
 * the device's 18 to 100 age rule, a direct check of that rule, a card with under two minutes
 * left, and finally a card with time left whose countdown, session extension and quit are
 * followed. Each test starts from the screen the previous one left.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static service.KioskRun.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Login with library card in the embedded browser: each outcome, then the countdown. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class LoginTest
{
	@BeforeAll
	static void startProgram() throws Exception
	{
		start();
	}

	@Test
	@Order(2)
	void userOutsideTheAgeRuleIsToldTheDevicesAgeRange() throws Exception
	{
		// Card 1003 is refused by age; the ab_18 label tells the user the device's range.
		loginWithCard("1003", "3333");
		waitFor(() -> shownLabel(text("ab_18")) != null, 10);
	}

	@Test
	@Order(3)
	void ageRuleTakesTheBoundsOfTheDevice() throws Exception
	{
		Class<?>[] age = { int.class };
		// The bounds are inclusive: 17 and 101 fail, 18 and 100 pass.
		assertFalse((Boolean) call("checkUserCriteria", age, 17));
		assertTrue((Boolean) call("checkUserCriteria", age, 18));
		assertTrue((Boolean) call("checkUserCriteria", age, 100));
		assertFalse((Boolean) call("checkUserCriteria", age, 101));
	}

	@Test
	@Order(4)
	void userWithUnderTwoMinutesLeftIsToldSo() throws Exception
	{
		loginWithCard("1002", "2222");
		// The notice text and the hidden card button show that the login was refused.
		assertEquals(text("kein_zeitkontingent_mehr"), answerNotice(10));
		assertFalse(button(text("bibliotheksausweis")).isShowing());
	}

	@Test
	@Order(5)
	void userWithTimeLeftGetsTheCountdownThatExtendsTheSessionAndQuits() throws Exception
	{
		loginWithCard("1001", "1111");
		// With a 120-minute limit and 30 minutes used, 90 minutes remain, so the clock starts at
		// 01:29:xx.
		waitFor(() -> shownLabel("01:29:") != null, 10);
		assertFalse(button(text("willkommen")).isShowing());
		assertNotNull(shownLabel("90 min"));
		assertNotNull(shownLabel("120 min"));
		// After about a minute, 60000 ms more use is reported, which raises the stored
		// sitzungsdauer from 1800000 to 1860000.
		waitFor(() -> received("increasesitzungsdauer.php?idvoucher=501&tenant=7&addmilliseconds=60000"), 75);
		assertEquals(1860000, portal.data.get("cards").get(0).get("voucher").get("sitzungsdauer").asInt());
		// No warning appears, because far more than five minutes remain.
		assertFalse(noticeShown());
		click(text("beenden"));
		waitFor(() -> shownLabel(text("sperrung_hinweis")) != null, 10);
		assertTrue(received("state=OFFLINE"));
		// The echoed line proves that quitting ran the post-usage script.
		assertTrue(output().contains("Send command to console:: echo nach-nutzung: Sitzung beendet"));
	}
}
