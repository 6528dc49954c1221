/*
 * Sends one HTTP GET to the given URL while the object is constructed and keeps the response so
 * its body can be read later as a string. On a connection error the error is printed and the
 * response stays null.
 */
package service;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class AuthBibfk {
	
	private HttpClient client;
	private HttpRequest request;
	private HttpResponse<String> response = null;
	
	public AuthBibfk(String url_) {
		
		client = HttpClient.newHttpClient();
		request = HttpRequest.newBuilder()
				.uri(URI.create(url_))
				.build();
		try {
			System.out.println("URL: " + url_);
			// Blocks the calling thread until the whole body has arrived.
			response = client.send(request, HttpResponse.BodyHandlers.ofString());
		} catch (Exception e) {
			System.out.println("Verbindungsfehler: " + e);
		}

	}	
	
	public String getJsonResponse() {
		
		// Returns null both when the request failed and when no body is present.
		if (response != null && response.body() != null) {
			return response.body();
		}
		
		// im Fehlerfall
		return null;
		
	}
	
}
