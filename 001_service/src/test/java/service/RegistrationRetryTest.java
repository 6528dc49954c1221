package service;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static service.KioskRun.*;

import org.junit.jupiter.api.Test;

/** The portal can't be reached when the program starts, and answers later. */
public class RegistrationRetryTest
{
	@Test
	void registrationIsRepeatedUntilThePortalAnswers() throws Exception
	{
		start(freePort(), device -> {}, () -> waitFor(() -> output().contains("Verbindungsfehler"), 60));
		assertTrue(button(text("willkommen")).isShowing());
		assertTrue(received("provisioning_j20240418.php?mac="));
	}
}
