/*
 * Client for the server's REST interface. Every request method adds its arguments to a base URL as
 * a query string and fetches the answer through AuthBibfk. It then reads the JSON into the
 * matching DTO with Jackson. Before the request, each method fills a fallback DTO with the values
 * it sent. If parsing fails, for example because there was no response or the JSON is malformed,
 * that fallback is returned, so callers always get an object and never an exception. Each answer
 * is written to the Debug log, first as the base URL and then as the JSON, flattened.
 * setLoggingDto is the one method that only sends data and parses nothing.
 */
package service;

import com.fasterxml.jackson.databind.ObjectMapper;

import service.DTO.AppsDto;
import service.DTO.AuthenticationDto;
import service.DTO.KeepAliveDto;
import service.DTO.KioskURLDto;
import service.DTO.PAPdto;

public class RestCommunication
{
	public Debug debug;
	/**
	 * Replaced by every request method, so it only ever holds the most recent request.
	 */
	private AuthBibfk request;

	public RestCommunication(Debug debug)
	{

		// Debugging
		this.debug = debug;
	}

	/**
	 * The debug parameter hides the field of the same name, and the logging here uses the
	 * parameter. The fallback DTO carries only the mac.
	 */
	public PAPdto getPAP(String mac, String uuid, String version, String os, String status, String url, Debug debug)
	{
		PAPdto plainPAP = new PAPdto();
		plainPAP.mac = mac;
		// Values are added as they are, without URL encoding. A mac of AA-BB gives
		// "<url>?mac=AA-BB&uuid=...&status=..." unchanged, so values must not contain & or =.
		String url_parameter = url + "?mac=" + mac + "&uuid=" + uuid + "&version=" + version + "&os=" + os + "&status=" + status;
		System.out.println(url_parameter);
		debug.addMessage(url_parameter, Messages.DEBUG_LEVEL_DEBUG);
		request = new AuthBibfk(url_parameter);
        // A new mapper is made for every call; no mapper state is shared between requests.
        ObjectMapper objectMapper = new ObjectMapper();
        String response = request.getJsonResponse();
        try
        {
            // A null or unparsable response makes readValue throw. plainPAP then keeps the
            // fallback, which holds only the mac, and its id stays unset.
            plainPAP = objectMapper.readValue(response, PAPdto.class);
        }
        catch (Exception e)
        {
            System.out.println("RestCommunication:PAPdto:Parse - Exception (getPAP): " +e.getMessage());
        }
        // Only the base URL is logged here; the full request URL is logged before the call.
        debug.addMessage("Webserver Response: " + url + "\n", Messages.DEBUG_LEVEL_DEBUG);
		// Flattens the JSON for the log by turning commas and braces into line breaks and dropping
		// quotes. Without a response the log says null and the fallback DTO is returned.
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), Messages.DEBUG_LEVEL_DEBUG);
        return plainPAP;
	}

	/**
	 * Same steps as getPAP. The fallback keeps the given uuid in oidcsession, so a failed parse
	 * returns the caller's own session id.
	 */
	public AuthenticationDto getAuthentication(String uuid, String url, Debug debug)
	{
		AuthenticationDto plainAuthentication = new AuthenticationDto();
		plainAuthentication.oidcsession = uuid;
		String url_parameter = url + "?uuid=" + uuid;
		request = new AuthBibfk(url_parameter);
        ObjectMapper objectMapper = new ObjectMapper();
        String response = request.getJsonResponse();
        try
        {
            plainAuthentication = objectMapper.readValue(response, AuthenticationDto.class);
        }
        catch( Exception e)
        {
            System.out.println("RestCommunication:AuthenticationDto:Parse - Exception (getAuthentication): " +e.getMessage());
        }
        debug.addMessage("Webserver Response: " + url + "\n", Messages.DEBUG_LEVEL_DEBUG);
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), Messages.DEBUG_LEVEL_DEBUG);
        return plainAuthentication;
	}

	/**
	 * The fallback echoes the vouchercode and sets idvoucher to 0. A result with idvoucher 0
	 * therefore came from the fallback unless the server itself sent 0.
	 */
	public AuthenticationDto getVouchercode(String vouchercode, int tenant, String url, Debug debug)
	{
		AuthenticationDto plainAuthentication = new AuthenticationDto();
		plainAuthentication.vouchercode = vouchercode;
		plainAuthentication.idvoucher = 0;
		String url_parameter = url + "?vouchercode=" + vouchercode + "&tenant=" + tenant;
		request = new AuthBibfk(url_parameter);
        ObjectMapper objectMapper = new ObjectMapper();
        String response = request.getJsonResponse();
        try
        {
            plainAuthentication = objectMapper.readValue(response, AuthenticationDto.class);
        }
        catch( Exception e )
        {
            System.out.println("RestCommunication:AuthenticationDto:Parse - Exception (getVoucher): " +e.getMessage());
        }
        debug.addMessage("Webserver Response: " + url + "\n", Messages.DEBUG_LEVEL_DEBUG);
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), Messages.DEBUG_LEVEL_DEBUG);
		return plainAuthentication;
	}

	/**
	 * Sends the voucher id, the tenant and the extra time in milliseconds. On failure it returns a
	 * DTO that holds only the given idvoucher.
	 */
	public AuthenticationDto getSessionDto(int idvoucher, int addMilliseconds, int tenant, String url, Debug debug)
	{
		AuthenticationDto sessionDto = new AuthenticationDto();
		sessionDto.idvoucher = idvoucher;
		String url_parameter = url + "?idvoucher=" + idvoucher + "&tenant=" + tenant + "&addmilliseconds=" + addMilliseconds;
		request = new AuthBibfk(url_parameter);
        ObjectMapper objectMapper = new ObjectMapper();
        String response = request.getJsonResponse();
        try
        {
            sessionDto = objectMapper.readValue(response, AuthenticationDto.class);
        }
        catch( Exception e )
        {
            System.out.println("RestCommunication:AuthenticationDto:Parse - Exception (getSessionDto): " +e.getMessage());
        }
        debug.addMessage("Webserver Response: " + url + "\n", Messages.DEBUG_LEVEL_DEBUG);
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), Messages.DEBUG_LEVEL_DEBUG);
        return sessionDto;
	}

	/**
	 * Asks for the kiosk URL data of configuration id. A failed parse returns a DTO that holds
	 * only that id.
	 */
	public KioskURLDto getKioskUrlDto(String url, int id, Debug debug)
	{
		KioskURLDto plainKioskRequest = new KioskURLDto();
		plainKioskRequest.id = id;
		String url_parameter = url + "?id=" + id;
		request = new AuthBibfk(url_parameter);
        ObjectMapper objectMapper = new ObjectMapper();
        String response = request.getJsonResponse();
        try
        {
            plainKioskRequest = objectMapper.readValue(response, KioskURLDto.class);
        }
        catch( Exception e )
        {
            System.out.println("RestCommunication:KioskURLDto:Parse - Exception (getKioskUrlDto): " +e.getMessage());
        }
        debug.addMessage("Webserver Response: " + url + "\n", Messages.DEBUG_LEVEL_DEBUG);
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), Messages.DEBUG_LEVEL_DEBUG);
        return plainKioskRequest;
	}

	/**
	 * Same pattern as getKioskUrlDto, for the application path list of the given id.
	 */
	public AppsDto getAppPathsDto(String url, int id,  Debug debug)
	{
		AppsDto plainAppRequest = new AppsDto();
		plainAppRequest.id = id;
		String url_parameter = url + "?id=" + id;
		request = new AuthBibfk(url_parameter);
        ObjectMapper objectMapper = new ObjectMapper();
        String response = request.getJsonResponse();
        try
        {
            plainAppRequest = objectMapper.readValue(response, AppsDto.class);
        }
        catch( Exception e )
        {
            System.out.println("RestCommunication:AppsDto:Parse - Exception (getAppPathsDto): " +e.getMessage());
        }
        debug.addMessage("Webserver Response: " + url + "\n", Messages.DEBUG_LEVEL_DEBUG);
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), Messages.DEBUG_LEVEL_DEBUG);
        return plainAppRequest;
	}

	/**
	 * Sends one log entry. The info text goes into the query unencoded, and the answer is only
	 * printed to standard output, never parsed or sent to Debug.
	 */
	public void setLoggingDto(String url, String info, String mac_adresse, String tag, String debug_level)
	{
		String url_parameter = url + "?mac_adresse=" + mac_adresse + "&tag=" + tag + "&log_info=" + info + "&debug_level=" + debug_level;
		request = new AuthBibfk(url_parameter);
        String response = request.getJsonResponse();
        if (response != null) System.out.println("RestCommunication:LoggingDto:Response: " + response);
	}

	/**
	 * Reports the client state for id. The fallback echoes both id and state, so a failed parse
	 * returns what was sent.
	 */
	public KeepAliveDto setKeepAliveDto(String url, int id, String state, Debug debug)
	{
		KeepAliveDto plainKeepAliveRequest = new KeepAliveDto();
		plainKeepAliveRequest.id = id;
		plainKeepAliveRequest.state = state;
		String url_parameter = url + "?id=" + id + "&state=" + state;
		request = new AuthBibfk(url_parameter);
        ObjectMapper objectMapper = new ObjectMapper();
        String response = request.getJsonResponse();
        try
        {
            plainKeepAliveRequest = objectMapper.readValue(response, KeepAliveDto.class);
        }
        catch( Exception e )
        {
            System.out.println("RestCommunication:KeepAliveDto:Parse - Exception (setKeepAliveDto): " +e.getMessage());
        }
        debug.addMessage("Webserver Response: " + url + "\n", Messages.DEBUG_LEVEL_DEBUG);
		debug.addMessage(String.valueOf(response).replace(",", "\n").replace("{", "\n").replace("}", "\n").replace("\"", ""), Messages.DEBUG_LEVEL_DEBUG);
        return plainKeepAliveRequest;
	}
}
