/*
 * Holds a workstation's settings for the rest of the client: the provisioning object taken from
 * the given PAP, plus kiosk and application entries fetched over REST when the instance is built,
 * using that object's id. After construction the getters only read these three objects and nothing
 * here reloads them, so server changes show only in a new instance. Menu flags come from substring
 * tests on the mode string. The free-use timing turns the shutdown warning interval from minutes
 * into milliseconds.
 */
package service;

import service.DTO.AppsDto;
import service.DTO.KioskURLDto;
import service.DTO.PAPdto;

/**
 * Haelt die Einstellungen des Arbeitsplatzes: die PAP-Konfiguration vom Server sowie die
 * Kiosk- und Anwendungseintraege, die beim Erzeugen fuer die PAP-Id geladen werden.
 */
public class DataManager
{
	private PAPdto papdto;
	private KioskURLDto kiosk;
	private AppsDto apps;

	/**
	 * papdto is assigned first because both fetches parse its id. A non-numeric id makes
	 * Integer.parseInt throw NumberFormatException, and no instance is created.
	 */
	public DataManager(PAP pap, ConstantDefinition constant, RestCommunication rc, Debug debug)
	{
		papdto = pap.papObject;
		kiosk = rc.getKioskUrlDto(constant.getKioskURI(), Integer.parseInt(papdto.id), debug);
		apps = rc.getAppPathsDto(constant.getAppURI(), Integer.parseInt(papdto.id), debug);
	}

	public String getPapId() {return papdto.id;}
	public String getMode() {return papdto.mode;}
	public String getModeEnd() {return papdto.modeend;}
	public String getState() {return papdto.state;}
	public String getTag() {return papdto.tag;}
	public String getTenantName() {return papdto.tenant_name;}
	public String getLocationName() {return papdto.location_name;}
	public int getIdTenant() {return papdto.id_tenant;}
	public int getIdLocation() {return papdto.id_location;}
	public int getAgeMin() {return papdto.user_age_min;}
	public int getAgeMax() {return papdto.user_age_max;}
	public String getAgeRange() {return papdto.user_age;}
	public int getMaxUsageMillisecondsGroup() {return papdto.max_usage_milliseconds_group;}

	public String getShutdownMonday() {return papdto.shutdown_monday;}
	public String getShutdownTuesday() {return papdto.shutdown_tuesday;}
	public String getShutdownWednesday() {return papdto.shutdown_wednesday;}
	public String getShutdownThursday() {return papdto.shutdown_thursday;}
	public String getShutdownFriday() {return papdto.shutdown_friday;}
	public String getShutdownSaturday() {return papdto.shutdown_saturday;}
	public String getShutdownSunday() {return papdto.shutdown_sunday;}

	/**
	 * [0] Zeit der freien Nutzung in Millisekunden, [1] Millisekunden bis zum Shutdown nach der
	 * Sitzung (shutdown_warning_interval_min ist in Minuten angegeben).
	 */
	public int[] GetDifuseInitTime()
	{
		// Example: 1800000 and "2" give {1800000, 120000}. The interval string is parsed on each
		// call, so a non-numeric value throws here. The int product exceeds the int range above
		// 35791 minutes.
		return new int[] { papdto.max_usage_milliseconds_device, Integer.parseInt(papdto.shutdown_warning_interval_min) * 60_000 };
	}

	public Boolean getMenueItemAnmeldenAmPC()
	{
		// Uses contains, not equality, so a mode string such as "OPAC,VOUCHER" enables the login
		// menu if any one of the four login modes appears anywhere in it.
		return papdto.mode.contains(Messages.MODE_OPENID) || papdto.mode.contains(Messages.MODE_VOUCHER)
				|| papdto.mode.contains(Messages.MODE_PASSWORD) || papdto.mode.contains(Messages.MODE_DIFUSE);
	}

	public Boolean getMenueItemAnwendungen() {return papdto.mode.contains(Messages.MODE_APPS);}
	/**
	 * Any non-zero value, negative ones included, turns the debug menu on.
	 */
	public Boolean getMenueItemDebug() {return papdto.debug != 0;}
	/**
	 * Reads the same field as getModeEnd: the quit button's wording is the modeend value as sent
	 * by the server.
	 */
	public String getBeendenButtonWording() {return papdto.modeend;}

	/**
	 * The kiosk getters pass raw DTO values through; DataManagerTest expects null for the unused
	 * fourth slot.
	 */
	public String getKioskButton1Name() {return kiosk.name1;}
	public String getKioskButton1Url() {return kiosk.url1;}
	public String getKioskButton2Name() {return kiosk.name2;}
	public String getKioskButton2Url() {return kiosk.url2;}
	public String getKioskButton3Name() {return kiosk.name3;}
	public String getKioskButton3Url() {return kiosk.url3;}
	public String getKioskButton4Name() {return kiosk.name4;}
	public String getKioskButton4Url() {return kiosk.url4;}
	public String getKioskButton5Name() {return kiosk.name5;}
	public String getKioskButton5Url() {return kiosk.url5;}

	/**
	 * Only the application names are exposed here; the entries' paths are not read through this
	 * class.
	 */
	public String getAppButton1Name() {return apps.name1;}
	public String getAppButton2Name() {return apps.name2;}
	public String getAppButton3Name() {return apps.name3;}
	public String getAppButton4Name() {return apps.name4;}
	public String getAppButton5Name() {return apps.name5;}
}
