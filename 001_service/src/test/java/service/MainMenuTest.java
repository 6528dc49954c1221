/*
 * Drives one start of the client through its menu, with test methods run in order and sharing
 * state. That state is the start-screen labels captured before the portal answers, the device id
 * read after registration, and the console output. Later tests rely on screens that earlier ones
 * opened: tests 14 and 15 reuse the login screen, and the last test quits the program.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static service.KioskRun.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import screens.StartScreen;

/** One start of part 1, driven through its menu in order, and quit at the end. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class MainMenuTest
{
	/**
	 * Filled during start's beforeAnswering step. At that point the portal is not answering yet,
	 * so the start screen is still shown.
	 */
	static List<String> startScreen = new ArrayList<String>();
	static String id;

	@BeforeAll
	static void startProgram() throws Exception
	{
		// A one-second keepalive lets the keepalive test see two more calls within its 10 seconds.
		start(device -> device.put("keepalive_interval", 1000), () -> {
			waitFor(() -> components().stream().anyMatch(c -> c instanceof StartScreen && c.isShowing()), 60);
			for (Component c : components())
				if (c instanceof JLabel && c.getParent() instanceof StartScreen && c.isShowing())
					startScreen.add(((JLabel) c).getText());
		});
		// The only registered device; its id is checked in later request URLs.
		id = portal.devices.values().iterator().next().get("id").asText();
	}

	@Test
	@Order(1)
	void startScreenShowsPreparationNoticeInFiveLanguages() throws Exception
	{
		for (String lang : new String[] { "de-DE", "en-US", "es-ES", "fr-FR", "ru-RU" })
			assertTrue(startScreen.contains(dic.getValue("vorbereitung_hinweis", lang)), lang);
	}

	@Test
	@Order(1)
	void startEndsWithAnErrorWhenChromiumCannotBeSetUp() throws Exception
	{
		// Runs in a separate JVM with a changed os.arch, so this JVM's Chromium setup is
		// untouched; exit code 1 is expected.
		assertEquals(1, startOnUnsupportedPlatform());
	}

	@Test
	@Order(2)
	void registersAndLoadsTheDevicesEntries()
	{
		assertEquals(1, portal.devices.size());
		String mac = portal.devices.keySet().iterator().next();
		// mac and uuid come first in the provisioning query, and version, OS and status come last.
		assertTrue(received("provisioning_j20240418.php?mac=" + mac + "&uuid="));
		assertTrue(received("&version=2.1&os=LINUX&status=ONLINE"));
		assertTrue(received("GET /api/device/kiosk.php?id=" + id));
		assertTrue(received("GET /api/device/app.php?id=" + id));
	}

	@Test
	@Order(3)
	void keepAliveSendsIdAndStateAtTheInterval() throws Exception
	{
		// Counts from the current total, so the check does not depend on how many keepalives have
		// already arrived.
		long before = count("keepalive.php?id=" + id + "&state=ONLINE");
		waitFor(() -> count("keepalive.php?id=" + id + "&state=ONLINE") >= before + 2, 10);
		assertEquals("ONLINE", portal.devices.values().iterator().next().get("state").asText());
		assertTrue(portal.devices.values().iterator().next().has("last_seen"));
	}

	@Test
	@Order(4)
	void preUsageAndPrinterScriptsRunCommandByCommand() throws Exception
	{
		String out = output();
		int first = out.indexOf("Send command to console:: echo vor-nutzung: Arbeitsplatz bereit");
		int second = out.indexOf("Send command to console:: echo vor-nutzung: Profil geladen");
		int printer = out.indexOf("Send command to console:: echo drucker: Warteschlange bereit");
		// The pre-usage script's two commands run in order and before the printer script, and
		// nothing from the post-usage script has run yet.
		assertTrue(first >= 0 && first < second && second < printer, out);
		assertFalse(out.contains("nach-nutzung"));
	}

	@Test
	@Order(5)
	void scriptThatIsNoBase64RunsNothing() throws Exception
	{
		// Equal piece counts before and after show that no console command was sent for input that
		// is not Base64.
		int before = output().split("Send command to console").length;
		call("Execute_Script", new Class<?>[] { String.class }, "kein base64!");
		assertEquals(before, output().split("Send command to console").length);
	}

	@Test
	@Order(6)
	void menuFooterAndWelcomeFollowTheDevice() throws Exception
	{
		for (String key : new String[] { "willkommen", "anmelden_pc", "katalog", "kiosk", "anwendungen", "sprache", "schriftgroesse", "info", "beenden", "debug" })
			assertTrue(button(text(key)).isShowing(), key);
		assertFalse(button(text("drucken")).isShowing());
		// The footer joins state, mode, workstation, library and location with four spaces and a
		// bar.
		assertNotNull(shownLabel("Status: ONLINE    | Modus: OPENID,VOUCHER,PASSWORD,DIFUSE,OPAC,KIOSK,APPS    | Arbeitsplatz: Lesesaal-PC"
				+ "    | Bibliothek: Stadtbibliothek Musterstadt    | Standort: Zentralbibliothek"));
		assertNotNull(shownLabel(text("bibliotheksarbeitsplatz") + "<br/><br/>Stadtbibliothek Musterstadt<br>Zentralbibliothek"));
	}

	@Test
	@Order(7)
	void catalogOpensInTheEmbeddedBrowser() throws Exception
	{
		click(text("katalog"));
		waitFor(() -> received("GET /pages/katalog"), 30);
	}

	@Test
	@Order(8)
	void kioskShowsTheNamedButtonsAndOpensTheirPages() throws Exception
	{
		click(text("kiosk"));
		// Only three kiosk slots are named, so only three buttons show, in slot order.
		assertEquals(Arrays.asList("Stadtinfo", "Veranstaltungen", "Fernleihe"), shownButtons(button("Stadtinfo").getParent()));
		click("Veranstaltungen");
		waitFor(() -> received("GET /pages/veranstaltungen"), 30);
	}

	@Test
	@Order(9)
	void applicationsShowTheNamedButtons() throws Exception
	{
		click(text("anwendungen"));
		assertEquals(Arrays.asList("Textverarbeitung", "Tabellen"), shownButtons(button("Tabellen").getParent()));
		click("Tabellen");
		// The console line names the button's number, 2 for the second application.
		assertTrue(output().contains("AppButton 2"));
	}

	@Test
	@Order(10)
	void languageSwitchesMenuAndFooter() throws Exception
	{
		click(text("sprache"));
		click("English");
		// After switching language, both the menu buttons and the footer labels must be in
		// English.
		assertTrue(button("Welcome").isShowing());
		assertTrue(button("Log in to PC").isShowing());
		assertTrue(button("Quit").isShowing());
		assertNotNull(shownLabel("Mode: OPENID"));
		assertNotNull(shownLabel("Location: Zentralbibliothek"));
		click("Русский");
		assertTrue(button(dic.getValue("beenden", "ru-RU")).isShowing());
		click("Deutsch");
		assertTrue(button(text("willkommen")).isShowing());
		assertNotNull(shownLabel("Modus: OPENID"));
	}

	@Test
	@Order(11)
	void fontSizeGrowsAndShrinksEveryButton() throws Exception
	{
		click(text("schriftgroesse"));
		click(text("vergroessern"));
		// One grow step sets every button to 20, whether in the menu, the kiosk panel or the font
		// panel; one shrink step then gives 15.
		assertEquals(20, button(text("willkommen")).getFont().getSize());
		assertEquals(20, button("Fernleihe").getFont().getSize());
		assertEquals(20, button(text("vergroessern")).getFont().getSize());
		click(text("verkleinern"));
		assertEquals(15, button(text("beenden")).getFont().getSize());
		assertEquals(15, button("Tabellen").getFont().getSize());
	}

	@Test
	@Order(12)
	void infoShowsTheReleaseData() throws Exception
	{
		click(text("info"));
		assertNotNull(shownLabel("Version: 2.1"));
	}

	@Test
	@Order(13)
	void debugShowsTheCollectedMessages() throws Exception
	{
		click(text("debug"));
		JTextArea area = (JTextArea) components().stream().filter(c -> c instanceof JTextArea && c.isShowing()).findFirst().get();
		// Waits until the area is laid out before its text is read.
		waitFor(() -> area.getWidth() > 0, 5);
		assertTrue(area.getText().contains("INFO: Software-Version: 2.1\n"));
		assertTrue(area.getText().contains("INFO: OS: Found Linux.\n"));
	}

	@Test
	@Order(14)
	void voucherAndPasswordButtonsStopTheLoginTimers() throws Exception
	{
		click(text("anmelden_pc"));
		for (String key : new String[] { "voucher", "benutzername_kennwort" })
		{
			// Card login starts polling success.php. Clicking voucher or password must stop it, so
			// no new poll may arrive during the following 3.2 seconds.
			long before = count("success.php");
			click(text("bibliotheksausweis"));
			waitFor(() -> count("success.php") > before, 10);
			click(text(key));
			long stopped = count("success.php");
			pause(3200);
			assertEquals(stopped, count("success.php"), key);
		}
		assertTrue(output().contains("Anmeldung ueber Voucher"));
		assertTrue(output().contains("Anmeldung ueber Benutzername und Kennwort"));
	}

	@Test
	@Order(15)
	void cardLoginShowsThePortalsLoginPageAndGivesUpAfterTheTimeout() throws Exception
	{
		// A 4-second timeout makes the card login give up quickly; the value is set back to 120000
		// only if the steps before it pass.
		Messages.OPENID_TIMEOUT_VALUE = 4000;
		click(text("bibliotheksausweis"));
		waitFor(() -> received("GET /login/openidconnectcatalog/?clientsession="), 30);
		// The login URL carries tenant 7, location 3 and the device's id.
		assertTrue(received("&tenant=7&location=3&device=" + id));
		waitFor(() -> !button(text("bibliotheksausweis")).isShowing(), 10);
		long stopped = count("success.php");
		assertTrue(stopped > 0);
		pause(2000);
		assertEquals(stopped, count("success.php"));
		Messages.OPENID_TIMEOUT_VALUE = 120_000;
	}

	@Test
	@Order(16)
	void shutdownWeekListsTheClosingTimes() throws Exception
	{
		// One line per weekday with its German name, each with the default closing time 23:59:59.
		assertEquals("Montag: 23:59:59\nDienstag: 23:59:59\nMittwoch: 23:59:59\nDonnerstag: 23:59:59\n"
				+ "Freitag: 23:59:59\nSonnabend: 23:59:59\nSonntag: 23:59:59\n", mainFrame().getShutdownWeek());
	}

	@Test
	@Order(17)
	void quitLocksRunsPostUsageScriptGoesOfflineAndShutsDown() throws Exception
	{
		click(text("beenden"));
		waitFor(() -> shownLabel(text("sperrung_hinweis")) != null, 10);
		String out = output();
		// Both post-usage commands run in script order.
		assertTrue(out.indexOf("echo nach-nutzung: Sitzung beendet") < out.indexOf("echo nach-nutzung: Verlauf geleert"));
		assertTrue(received("keepalive.php?id=" + id + "&state=OFFLINE"));
		assertEquals("OFFLINE", portal.devices.values().iterator().next().get("state").asText());
		// shutdown -h +1 halts the machine after one minute.
		assertTrue(out.contains("Send command to console:: shutdown -h +1"));
		assertFalse(button(text("willkommen")).isShowing());
	}

	/**
	 * Collects the texts of the shown buttons in the panel's child order.
	 */
	static List<String> shownButtons(Container panel)
	{
		List<String> names = new ArrayList<String>();
		for (Component c : panel.getComponents())
			if (c instanceof AbstractButton && c.isShowing())
				names.add(((AbstractButton) c).getText());
		return names;
	}
}
