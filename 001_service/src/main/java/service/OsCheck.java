/*
 * Classifies the OS by substring tests on os.name, lowercased with the English locale. If the
 * property is absent, "generic" is used, which yields Other.
 */
package service;

import java.util.Locale;

/**
 * Ermittelt das Betriebssystem aus der System-Property os.name.
 */
public class OsCheck
{
	public enum OSType
	{
		Windows, MacOS, Linux, Other
	};

	public static OSType getOperatingSystemType()
	{
		String os = System.getProperty("os.name", "generic").toLowerCase(Locale.ENGLISH);
		// Mac is tested before Windows because "darwin" contains "win".
		if (os.contains("mac") || os.contains("darwin"))
			return OSType.MacOS;
		if (os.contains("win"))
			return OSType.Windows;
		if (os.contains("nux"))
			return OSType.Linux;
		return OSType.Other;
	}
}
