/*
 * Shared string and number constants for the service. They cover the operating modes, the online
 * states, how a session ends, the close flags, the German texts shown to users, the timeout and
 * warning times, and the log-level names. The timeout and warning values are not final, so code
 * elsewhere can change them while the program runs. Most of the other names are final strings that
 * are compared against values from the server or passed on to it.
 */
package service;

public class Messages
{
	// Hauptmodi
	public static final String MODE_LOCK = "LOCK";
	public static final String MODE_FREE = "FREE";
	public static final String MODE_PRINT = "PRINT";
	public static final String MODE_VOUCHER = "VOUCHER";
	public static final String MODE_OPENID = "OPENID";
	public static final String MODE_PASSWORD = "PASSWORD";
	
	// Sondermodi
	public static final String MODE_OPAC = "OPAC";
 	public static final String MODE_DIFUSE = "DIFUSE";
 	public static final String MODE_KIOSK = "KIOSK";
 	public static final String MODE_APPS = "APPS";
	
	/**
	 * Callers must compare against the string value "UNKNOWN", which is what this constant holds.
	 */
	public static final String STATE_ONLINE = "ONLINE";
	public static final String STATE_UNREG = "UNREG";
	public static final String STATE_UNKOWN = "UNKNOWN";
	
	public static final String END_MODE_REBOOT = "REBOOT";
	public static final String END_MODE_LOGOFF = "LOGOFF";
	public static final String END_MODE_SHUTDOWN = "SHUTDOWN";
	public static final String END_MODE_EXIT = "EXIT";
	public static final String END_MODE_CONTROLLER = "CONTROLLER";
	
	public static final String CLIENT_CLOSE_TRUE = "TRUE";
	public static final String CLIENT_CLOSE_FALSE = "FALSE";
	
	// Please define all Messages here!
	
	public static final String OPENID_TIMEOUT_USER = "Zeit\ufffdberschreitung. Bitte beginnen Sie den Anmeldevorgang erneut.";
	/**
	 * Not final, so code elsewhere can assign a different timeout while the program runs.
	 */
	public static int OPENID_TIMEOUT_VALUE = 1000 * 120; // Timeout set to 120 seconds
	/**
	 * Built once when the class loads: 120000 / 1000 gives "120 Sekunden". If OPENID_TIMEOUT_VALUE
	 * is changed later, this text still says 120.
	 */
	public static String OPENID_HILFE_ANMELDUNG = "Bitte melden Sie sich innerhab von " +(OPENID_TIMEOUT_VALUE/1000) + " Sekunden an.";

	// Undock Timer Config
	public static int SESSION_WARNING_SECONDS_FIRST_VALUE = 3 * 60; // in Sekunden
	public static String SESSION_WARNING_FIRST_TEXT = "Sie werden in wenigen Minuten abgemeldet. Bitte speichern Sie ihre Daten!";
	/**
	 * 1 * 60 = 60 seconds, the point for the second and last warning.
	 */
	public static int SESSION_WARNING_SECONDS_LAST_VALUE = 1 * 60; // in Sekunden
	public static String SESSION_WARNING_LAST_TEXT = "Sie werden in einer Minute abgemeldet. Bitte speichern Sie ihre Daten!";
		
	// Log level
	public static final String REMOTE_DEBUG_LEVEL_INFO = "INFO";
	/**
	 * The remote and the client level names hold the same strings, so either set matches the other
	 * in a string comparison.
	 */
	public static final String REMOTE_DEBUG_LEVEL_DEBUG = "DEBUG";
	// LOG-Level für Clientseite
	public static final String DEBUG_LEVEL_INFO = "INFO";
	public static final String DEBUG_LEVEL_DEBUG = "DEBUG";
}
