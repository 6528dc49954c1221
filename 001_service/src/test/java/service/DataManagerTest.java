/*
 * Builds DataManager instances from hand-filled PAPdto objects against a local PortalStandIn,
 * whose address is passed on through the REST_BASIC_URL property. The constructor's kiosk and app
 * fetches therefore reach that server with id 4. Checks the menu flags for each mode, the free-use
 * timing and the entries loaded for that id.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import portal.PortalStandIn;
import service.DTO.PAPdto;

public class DataManagerTest
{
	static PortalStandIn portal;

	@BeforeAll
	static void startPortal() throws Exception
	{
		// Port 0 lets the system pick the port; portal.port() supplies it for the base URL.
		portal = new PortalStandIn(0);
		portal.start();
		// This must be set before the first device() call, because every DataManager fetches from
		// the portal in its constructor.
		System.setProperty("REST_BASIC_URL", "http://127.0.0.1:" + portal.port() + "/api");
	}

	@AfterAll
	static void stopPortal()
	{
		portal.stop();
	}

	static DataManager device(String mode, int debug)
	{
		PAPdto dto = new PAPdto();
		dto.id = "4";
		dto.mode = mode;
		dto.debug = debug;
		dto.max_usage_milliseconds_device = 1_800_000;
		// "2" minutes must become 120000 ms in GetDifuseInitTime.
		dto.shutdown_warning_interval_min = "2";
		return new DataManager(new PAP(dto), new ConstantDefinition(), new RestCommunication(new Debug()), new Debug());
	}

	@Test
	void loginMenuForEachLoginModeAndApplicationsForApps()
	{
		for (String mode : new String[] { "OPENID", "VOUCHER", "PASSWORD", "DIFUSE" })
		{
			assertTrue(device(mode, 0).getMenueItemAnmeldenAmPC(), mode);
			assertFalse(device(mode, 0).getMenueItemAnwendungen(), mode);
		}
		// No login mode appears in this string, so the login menu is off and the applications menu
		// is on.
		DataManager kiosk = device("OPAC,KIOSK,APPS", 0);
		assertFalse(kiosk.getMenueItemAnmeldenAmPC());
		assertTrue(kiosk.getMenueItemAnwendungen());
		assertFalse(kiosk.getMenueItemDebug());
		assertTrue(device("OPAC", 1).getMenueItemDebug());
	}

	@Test
	void freeUseTimeAndShutdownDelayInMilliseconds()
	{
		assertArrayEquals(new int[] { 1_800_000, 120_000 }, device("DIFUSE", 0).GetDifuseInitTime());
	}

	@Test
	void kioskAndAppEntriesAreLoadedForTheDevicesId()
	{
		DataManager data = device("KIOSK,APPS", 0);
		// The request log proves that both fetches used the id from the PAPdto.
		assertTrue(portal.received.contains("GET /api/device/kiosk.php?id=4"));
		assertTrue(portal.received.contains("GET /api/device/app.php?id=4"));
		assertEquals("Fernleihe", data.getKioskButton3Name());
		assertEquals("http://127.0.0.1:" + portal.port() + "/pages/fernleihe", data.getKioskButton3Url());
		// The portal data names three kiosk entries and two applications, so kiosk slot 4 and app
		// slot 3 stay null.
		assertNull(data.getKioskButton4Name());
		assertEquals("Tabellen", data.getAppButton2Name());
		assertNull(data.getAppButton3Name());
	}
}
