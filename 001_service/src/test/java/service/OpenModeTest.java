package service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static service.KioskRun.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A device in mode OPEN, with no closing time. */
public class OpenModeTest
{
	@BeforeAll
	static void startProgram() throws Exception
	{
		start(device -> {
			device.put("mode", "OPEN");
			for (String day : new String[] { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" })
				device.remove("shutdown_" + day);
		}, () -> {});
	}

	@Test
	void modeOpenHidesTheMenuAndFreesTheDesktop() throws Exception
	{
		assertFalse(button(text("willkommen")).isShowing());
		assertTrue(output().contains("Send command to console:: /biba/bin/modify-taskbar.sh"));
	}

	@Test
	void withoutAClosingTimeNothingShutsDown() throws Exception
	{
		pause(2000);
		assertFalse(noticeShown());
		assertFalse(received("state=OFFLINE"));
	}
}
