/*
 * Starts the client with every weekday's closing time just over five minutes ahead and follows the
 * scheduled shutdown. The debug log must report a delay of at most six seconds, then the console
 * gets a five-minute shutdown command, a notice with limit 5 appears and the device reports
 * OFFLINE. A second test calls the private diffMillisecondsFromNowtoShutdown directly through
 * reflection.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static service.KioskRun.*;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Closing time six seconds more than five minutes away, on every day. */
public class ClosingTimeTest
{
	@BeforeAll
	static void startProgram() throws Exception
	{
		// Five minutes and six seconds ahead: the test expects the logged delay to be the
		// remaining six seconds or less, that is at most 6000 ms.
		String closing = LocalTime.now().plusMinutes(5).plusSeconds(6).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		start(device -> {
			for (String day : new String[] { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" })
				device.put("shutdown_" + day, closing);
		}, () -> {});
	}

	@Test
	void fiveMinutesBeforeClosingTheShutdownCommandThenTheNotice() throws Exception
	{
		String messages = String.join("", debugMessages());
		Matcher delay = Pattern.compile("DEBUG: Millisekunden bis zum Shutdown: (\\d+)").matcher(messages);
		assertTrue(delay.find(), messages);
		assertTrue(Integer.parseInt(delay.group(1)) <= 6000, delay.group(1));
		waitFor(() -> output().contains("Send command to console:: shutdown -h +5"), 15);
		assertEquals(text("abmeldung_shutdown").replace("[LIMIT]", "5"), answerNotice(5));
		assertTrue(received("state=OFFLINE"));
	}

	@Test
	void closingTimePastGivesNoShutdownAndWithinFiveMinutesAShutdownAtOnce() throws Exception
	{
		Class<?>[] types = { String.class, Debug.class };
		// Midnight is already past during the run and must give -1. A time two minutes ahead lies
		// inside the five-minute window and must give 0.
		assertEquals(-1, call("diffMillisecondsFromNowtoShutdown", types, "00:00:00", new Debug()));
		String soon = LocalTime.now().plusMinutes(2).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		assertEquals(0, call("diffMillisecondsFromNowtoShutdown", types, soon, new Debug()));
	}

	static java.util.List<String> debugMessages() throws Exception
	{
		// Reads MainFrame's private debug collector from the running frame that KioskRun.mainFrame
		// finds.
		java.lang.reflect.Field debug = MainFrame.class.getDeclaredField("debug");
		debug.setAccessible(true);
		return ((Debug) debug.get(mainFrame())).getMessages();
	}
}
