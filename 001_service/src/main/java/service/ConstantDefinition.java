/*
 * Holds REST endpoint paths and default catalog and login addresses. It builds full endpoint URLs
 * by joining the base URL, a group path and a script path. The base URL and the three catalog and
 * login addresses can be overridden through JVM system properties, which are read when each
 * instance is created; every other value is fixed. The fields are public and not final, so
 * changing a field changes the URLs that instance returns afterwards.
 */
package service;

public class ConstantDefinition {
	
	/**
	 * For a base value B, getKeepAliveURI() returns B followed by "/device/keepalive.php". The
	 * base should therefore not end with a slash, or the result holds a double slash.
	 */
	public String REST_BASIC_URL = System.getProperty("REST_BASIC_URL", "https://auth.portal.example/api");
	public String REST_DEVICE_URI = "/device";
	public String REST_DEVICE_PROVISIONING_URI = "/provisioning_j20240418.php";
	public String REST_DEVICE_KEEPALIVE_URI = "/keepalive.php";
	public String REST_DEVICE_SCHEDULE_URI = "/schedule.php";
	public String REST_DEVICE_KIOSK_URI = "/kiosk.php";
	public String REST_DEVICE_APP_URI = "/app.php";
	
	public String REST_VOUCHER_URI = "/voucher";
	public String REST_VOUCHER_CHECK_URI = "/success.php";
	public String REST_VOUCHER_VOUCHERCODE_URI = "/vouchercode.php";
	public String REST_VOUCHER_COUNT_URI = "/sessionupdate.php";
	public String REST_VOUCHER_INCREASE_URI = "/increasesitzungsdauer.php";
	
	public String REST_LOGGING_URI = "/logging";
	public String REST_LOGGING_UPDATE_URI = "/update.php";
	
	public String NAME_KATALOG_DEFAULT = "KATALOG";
	public String URL_KATALOG_DEFAULT = System.getProperty("URL_KATALOG_DEFAULT", "https://www.catalog.example");
	public String URL_OPENID_DEFAULT = System.getProperty("URL_OPENID_DEFAULT", "https://auth.portal.example");
	public String OPENID_URL = System.getProperty("OPENID_URL", "https://auth.portal.example/login/openidconnectcatalog/?clientsession=");
	
	public String getRestBasicURL() {return REST_BASIC_URL;}
	public String getProvisioningURI() {return REST_BASIC_URL + REST_DEVICE_URI + REST_DEVICE_PROVISIONING_URI;}
	public String getKeepAliveURI() {return REST_BASIC_URL + REST_DEVICE_URI + REST_DEVICE_KEEPALIVE_URI;}
	public String getScheduleURI() {return REST_BASIC_URL + REST_DEVICE_URI + REST_DEVICE_SCHEDULE_URI;}
	public String getKioskURI() {return REST_BASIC_URL + REST_DEVICE_URI + REST_DEVICE_KIOSK_URI;}
	public String getAppURI() {return REST_BASIC_URL + REST_DEVICE_URI + REST_DEVICE_APP_URI;}
	
	public String getVoucherCheckURI() {return REST_BASIC_URL + REST_VOUCHER_URI + REST_VOUCHER_CHECK_URI;}
	public String getVoucherCodeURI() {return REST_BASIC_URL + REST_VOUCHER_URI + REST_VOUCHER_VOUCHERCODE_URI;}
	public String getVoucherCountURI() {return REST_BASIC_URL + REST_VOUCHER_URI + REST_VOUCHER_COUNT_URI;}
	public String getVoucherIncreaseURI() {return REST_BASIC_URL + REST_VOUCHER_URI + REST_VOUCHER_INCREASE_URI;}
	
	public String getLoggingUpdateURI() {return REST_BASIC_URL + REST_LOGGING_URI + REST_LOGGING_UPDATE_URI;}
	
	public String getKatalogDefaultName() {return NAME_KATALOG_DEFAULT;}
	public String getKatalogDefaultURI() {return URL_KATALOG_DEFAULT;}
	public String getOpenIdDefaultURI() {return URL_OPENID_DEFAULT;}
	public String getOpenIdURI() {return OPENID_URL;};
	
	/**
	 * The catalog address is the only value with a setter. After the call, getKatalogDefaultURI()
	 * returns the new value, while the system property itself stays unchanged.
	 */
	public void setKatalogDefaultUri(String katalogDefaultUri) {URL_KATALOG_DEFAULT = katalogDefaultUri;}
	

}
