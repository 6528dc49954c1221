/*
 * Holds the PAPdto received from the server and offers three ways to end the session through
 * operating-system commands. Each method rounds its delay up to whole minutes, starts the command,
 * and then ends the JVM at once with System.exit(0). None of them waits for the command to finish.
 */
package service;

import java.io.IOException;

import service.DTO.PAPdto;

public class PAP
{
	public PAPdto papObject;
	
	public PAP(PAPdto pap)
	{
		papObject = pap;
	}

	public void shutdown(int seconds, Boolean warning) throws IOException
	{
		String info = "";
		// The delay is rounded up to whole minutes: 90 seconds gives ceil(1.5) = 2, and 0 seconds
		// gives 0, which means right away.
		int time = (int) Math.ceil(seconds / 60.0);
		if (warning)
		{
			info = " 'Der Computer wird in " + time + "min neu gestartet. Sichern Sie alle \ufffdnderungen.'";
		}
		
		Runtime runtime = Runtime.getRuntime();
		runtime.exec("shutdown -h " + time + info);
		// exec only starts the process, so the JVM ends right after the command is launched.
		System.exit(0); // Programm beenden
	}
	
	public void reboot(int seconds, Boolean warning) throws IOException
	{
		String info = "";
		int time = (int) Math.ceil(seconds / 60.0);
		if (warning)
		{
			info = " 'Der Computer wird in " + time + "min neu gestartet. Sichern Sie alle \ufffdnderungen.'";
		}

		Runtime runtime = Runtime.getRuntime();
		runtime.exec("shutdown -r " + time + info);
		System.exit(0);
	}

	public void logoff(int seconds, Boolean warning) throws IOException
	{
		String info = "";
		int time = (int) Math.ceil(seconds / 60.0);
		if (warning)
		{
			info = " 'Der Computer wird in " + time + "min neu gestartet. Sichern Sie alle \ufffdnderungen.'";
		}

		Runtime runtime = Runtime.getRuntime();
		// Ends every session of the user named by the JVM's user.name property.
		runtime.exec("loginctl terminate-user " + System.getProperty("user.name"));
		System.exit(0);
	}
	
	
}
