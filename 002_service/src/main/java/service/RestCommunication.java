/*
 * Builds GET URLs by appending query parameters to a caller-given base url, fetches the JSON reply
 * through an AuthBibfk, and maps it with Jackson onto a DTO. Each getter first fills a DTO with
 * the values it sends and returns that object only when parsing throws; on success the parsed
 * object replaces it. Apart from setLoggingDto, every method logs the base url and a flattened
 * copy of the reply to the Debug passed in. Every call overwrites the shared request field, so it
 * only ever holds the latest request.
 */
package service;

import com.fasterxml.jackson.databind.ObjectMapper;

import service.DTO.AppsDto;
import service.DTO.AuthenticationDto;
import service.DTO.KeepAliveDto;
import service.DTO.KioskURLDto;
import service.DTO.PAPdto;

public class RestCommunication {
	
	/**
	 * Set only by the constructor; the methods that take a Debug parameter log to that parameter,
	 * which shadows this field.
	 */
	public Debug debug;
	/**
	 * Replaced by every method before fetching, so it refers to the most recent request only.
	 */
	private AuthBibfk request;
	
	public RestCommunication(Debug debug){
		this.debug = debug;
		
	}

	
	
	/**
	 * Get PAPdto per Rest
	 * 
	 */
	public PAPdto getPAP(String mac, String uuid, String version, String os, String status,String url, Debug debug){
		
		// Fallback result: if readValue throws, the caller gets this object with only mac set; on
		// success mac comes from the server JSON instead.
		PAPdto plainPAP = new PAPdto();
		plainPAP.mac = mac;		
		
		String url_parameter = url+"?mac="+mac+"&uuid="+uuid+"&version="+version+"&os="+os+"&status="+status;
		System.out.println(url_parameter);
		debug.addMessage(url_parameter, "DEBUG");
		
		request = new AuthBibfk(url_parameter);
		ObjectMapper objectMapper = new ObjectMapper();
		String response = request.getJsonResponse();
		
		try {
			// Any exception, including one from a null or malformed response, is caught and
			// printed, leaving the fallback from above in place.
			plainPAP = objectMapper.readValue(response, PAPdto.class);
		}catch (Exception p) {
			System.out.println("RestCommunication:PAPdto:Parse - Exception (getPAP): "+p.getMessage());
		}

		// Only the base url is logged here, not the query string.
		debug.addMessage("Webserver Response: " + url + "\n", "DEBUG");
		// Flattens the JSON for the log: {"id":3,"state":"ok"} becomes the lines id:3 and
		// state:ok, with blank lines where the braces were. Without a response the log says null.
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), "DEBUG");

		return plainPAP;
		
	}
	
	

	/**
	 * Get AuthenticationDto by UUID
	 * 
	 */
	public AuthenticationDto getAuthentication(String uuid, String url, Debug debug){
		
		// On a failed parse the caller gets back an object whose oidcsession is the uuid that was
		// sent.
		AuthenticationDto plainAuthentication = new AuthenticationDto();
		plainAuthentication.oidcsession = uuid;
		
		String url_parameter = url+"?uuid="+uuid;
		request = new AuthBibfk(url_parameter);
		ObjectMapper objectMapper = new ObjectMapper();
		String response = request.getJsonResponse();
		
		try {
			plainAuthentication = objectMapper.readValue(response, AuthenticationDto.class);
		}catch (Exception p) {
			System.out.println("RestCommunication:AuthenticationDto:Parse - Exception (getAuthentication): "+p.getMessage());
		}
		
		
		
		debug.addMessage("Webserver Response: " + url + "\n", "DEBUG");
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), "DEBUG");
		
		return plainAuthentication;
		
	}
	
	
	/**
	 * Get AuthenticationDto by Voucher
	 * 
	 */
	public AuthenticationDto getVouchercode(String vouchercode, int tenant, String url, Debug debug){
		
		AuthenticationDto plainAuthentication = new AuthenticationDto();
		plainAuthentication.vouchercode = vouchercode;
		// A failed parse returns the voucher code echoed with idvoucher 0.
		plainAuthentication.idvoucher = 0;
	
		
		// tenant is an int, so it appears as its decimal value, e.g. tenant 2 gives "&tenant=2".
		String url_parameter = url+"?vouchercode="+vouchercode+"&tenant="+tenant;
		request = new AuthBibfk(url_parameter);
		ObjectMapper objectMapper = new ObjectMapper();
		String response = request.getJsonResponse();
		
		try{
			plainAuthentication = objectMapper.readValue(response, AuthenticationDto.class);
		}catch (Exception p) {
			System.out.println("RestCommunication:AuthenticationDto:Parse - Exception (getVoucher): "+p.getMessage());
		}

		debug.addMessage("Webserver Response: " + url + "\n", "DEBUG");
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), "DEBUG");

		return plainAuthentication;
		
	}
	
	
	/**
	 * Get session AuthenticationDto by voucher id and tenant
	 * 
	 */
	public AuthenticationDto getSessionDto(int idvoucher, int addMilliseconds, int tenant, String url, Debug debug){
		
		AuthenticationDto sessionDto = new AuthenticationDto();
		sessionDto.idvoucher = idvoucher;
		
		// The query key is the lowercase "addmilliseconds", unlike the Java parameter name.
		String url_parameter = url+"?idvoucher="+idvoucher+"&tenant="+tenant+"&addmilliseconds="+addMilliseconds;
		request = new AuthBibfk(url_parameter);
		ObjectMapper objectMapper = new ObjectMapper();
		String response = request.getJsonResponse();
		

		try {
			// On success the idvoucher set above is replaced by whatever the server JSON holds.
			sessionDto = objectMapper.readValue(response, AuthenticationDto.class);
		}catch (Exception p) {
			System.out.println("RestCommunication:AuthenticationDto:Parse - Exception (getSessionDto): "+p.getMessage());
		}

		
		
		debug.addMessage("Webserver Response: " + url + "\n", "DEBUG");
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), "DEBUG");
		
		return sessionDto;
		
	}
	
	
	/**
	 * Get KioskURLDto by id
	 * 
	 */
	public KioskURLDto getKioskUrlDto(String url, int id, Debug debug){
		
		KioskURLDto plainKioskRequest = new KioskURLDto();
		// The id sent is kept as the fallback result when the reply cannot be parsed.
		plainKioskRequest.id = id;
		
		String url_parameter = url+"?id="+id;
		request = new AuthBibfk(url_parameter);
		ObjectMapper objectMapper = new ObjectMapper();
		String response = request.getJsonResponse();

		try {
			plainKioskRequest = objectMapper.readValue(response, KioskURLDto.class);
		}catch (Exception p) {
			System.out.println("RestCommunication:KioskURLDto:Parse - Exception (getKioskUrlDto): "+p.getMessage());
		}

		
		debug.addMessage("Webserver Response: " + url + "\n", "DEBUG");
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), "DEBUG");
		
		return plainKioskRequest;
		
	}
	

	/**
	 * Get AppsDto by id
	 * 
	 */
	public AppsDto getAppPathsDto(String url, int id, Debug debug){
		
		AppsDto plainAppRequest = new AppsDto();
		// As in getKioskUrlDto, a failed parse returns an AppsDto carrying just the requested id.
		plainAppRequest.id = id;
		
		String url_parameter = url+"?id="+id;
		request = new AuthBibfk(url_parameter);
		ObjectMapper objectMapper = new ObjectMapper();
		String response = request.getJsonResponse();
	
		try {
			plainAppRequest = objectMapper.readValue(response, AppsDto.class);
		}catch (Exception p) {
			System.out.println("RestCommunication:AppsDto:Parse - Exception (getAppPathsDto): "+p.getMessage());
		}
		
		
		debug.addMessage("Webserver Response: " + url + "\n", "DEBUG");
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), "DEBUG");
		
		return plainAppRequest;
	}
	
	/**
	 * Send logging data to the webserver
	 * 
	 */
	public void setLoggingDto(String url, String info, String mac_adresse, String tag, String debug_level) {
		
		// info is sent raw as log_info; nothing is parsed and nothing is written to a Debug.
		String url_parameter = url+"?mac_adresse="+mac_adresse+"&tag="+tag+"&log_info="+info+"&debug_level="+debug_level;
		request = new AuthBibfk(url_parameter);
		String response = request.getJsonResponse();
		
		// A null response is skipped silently; any other reply is only printed to standard output.
		if (response != null)
			System.out.println("RestCommunication:LoggingDto:Response: "+response);
		
	}
	
	/**
	 * Send keep-alive state
	 * 
	 */
	public KeepAliveDto setKeepAliveDto(String url, int id, String state, Debug debug){
		
		// The fallback echoes the id and state that were sent, so a failed parse looks like the
		// request itself.
		KeepAliveDto plainKeepAliveRequest = new KeepAliveDto();
		plainKeepAliveRequest.id = id;
		plainKeepAliveRequest.state = state;
		
		String url_parameter = url+"?id="+id+"&state="+state;
		 // Same shared field as the other methods; this call replaces whatever request was stored
		 // before.
		 request = new AuthBibfk(url_parameter);
		ObjectMapper objectMapper = new ObjectMapper();
		String response = request.getJsonResponse();
		
		try {
			plainKeepAliveRequest = objectMapper.readValue(response, KeepAliveDto.class);
		}catch (Exception p) {
			System.out.println("RestCommunication:KeepAliveDto:Parse - Exception (setKeepAliveDto): "+p.getMessage());
		}

		debug.addMessage("Webserver Response: " + url + "\n", "DEBUG");
		// The flattening turns each comma and brace into a line break and drops quotes, so nested
		// objects lose their structure in the log.
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), "DEBUG");

		return plainKeepAliveRequest;
	}
}
