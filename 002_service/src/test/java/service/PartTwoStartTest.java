package service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static service.KioskRun.*;

import org.junit.jupiter.api.Test;

public class PartTwoStartTest
{
	@Test
	void partTwoStartsTheProgramWithItsOwnRestCommunication() throws Exception
	{
		start();
		assertTrue(button(text("willkommen")).isShowing());
		assertNotNull(shownLabel("Status: ONLINE    | Modus: OPENID,VOUCHER,PASSWORD,DIFUSE,OPAC,KIOSK,APPS"));
		assertTrue(received("GET /api/device/kiosk.php?id=1"));
		for (Class<?> own : new Class<?>[] { Biba_Start.class, RestCommunication.class })
			assertTrue(own.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith("002_service/target/classes/"), own.getName());
		assertTrue(MainFrame.class.getProtectionDomain().getCodeSource().getLocation().getPath().contains("001_service"));
	}

	@Test
	void startEndsWithAnErrorWhenChromiumCannotBeSetUp() throws Exception
	{
		assertEquals(1, startOnUnsupportedPlatform());
	}
}
