/*
 * Starts the client with a device for ages 6 to 17 and a 66-second free-use time. Test 1 logs in
 * an adult by card and expects the under-18 notice. Test 2 continues from that screen and runs
 * free use through its warnings to lock and shutdown, so the fixed order is needed.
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

/** A device for users under 18 with a short free-use time: the age notice, then free use to its end. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class FreeUseTest
{
	@BeforeAll
	static void startProgram() throws Exception
	{
		start(device -> {
			// 66000 ms is one minute and six seconds. The free-use button therefore reads limit 1
			// and the countdown starts at 00:01:0x.
			device.put("max_usage_milliseconds_device", 66000);
			device.put("user_age", "<18");
			device.put("user_age_min", 6);
			device.put("user_age_max", 17);
		}, () -> {});
	}

	@Test
	@Order(1)
	void adultOnADeviceForUnder18IsToldSo() throws Exception
	{
		loginWithCard("1001", "1111");
		waitFor(() -> shownLabel(text("unter_18")) != null, 10);
	}

	@Test
	@Order(2)
	void freeUseCountsDownWarnsAndLocksAtTheEnd() throws Exception
	{
		click(text("anmelden_pc"));
		click(text("freie_nutzung").replace("[LIMIT]", "1"));
		waitFor(() -> shownLabel("00:01:0") != null, 10);
		assertNotNull(shownLabel("1 min"));
		// Both the five-minute and the one-minute warnings must appear, even though only about a
		// minute is granted.
		assertEquals(text("abmeldung_in_5_minuten"), answerNotice(10));
		assertEquals(text("abmeldung_in_1_minute"), answerNotice(15));
		waitFor(() -> shownLabel(text("sperrung_hinweis")) != null, 75);
		waitFor(() -> output().contains("Send command to console:: shutdown -h +1"), 10);
		assertTrue(received("state=OFFLINE"));
		// Free use must not report session time to the portal, unlike a card login.
		assertFalse(received("increasesitzungsdauer"));
	}
}
