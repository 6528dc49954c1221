/*
 * Tests how getPapFromServer walks the machine's network interfaces. A local HttpServer answers
 * provisioning requests with an empty object until a chosen request count, then with id 9. When an
 * id arrives, the result must land in ini.pap and ini.clientdata; without one both stay null and
 * one request was sent per MAC.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import service.DTO.PAPdto;

public class InitializePAPTest
{
	/** A portal that gives an id from the given provisioning request on, counted from 1. */
	static List<String> portal(int idFrom) throws Exception
	{
		// A Vector because the server's handler threads add to it while the test reads it.
		List<String> provisioning = new Vector<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = "{}";
			if (exchange.getRequestURI().getPath().contains("provisioning"))
			{
				provisioning.add(exchange.getRequestURI().getQuery());
				// Example: idFrom 2 answers the first request with {} and the second and later
				// ones with id 9. Integer.MAX_VALUE never gives an id.
				if (provisioning.size() >= idFrom)
					body = "{\"id\":\"9\",\"mode\":\"OPENID\"}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("REST_BASIC_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
		return provisioning;
	}

	static long macs() throws Exception
	{
		// Counts interfaces that have a hardware address; an interface whose lookup throws counts
		// as having none.
		return Collections.list(NetworkInterface.getNetworkInterfaces()).stream().filter(n -> {
			try
			{
				return n.getHardwareAddress() != null;
			}
			catch (Exception e)
			{
				return false;
			}
		}).count();
	}

	@Test
	void goesOnToTheNextMacUntilThePortalGivesAnId() throws Exception
	{
		// At least two MACs are needed to see the step to the next one, so the test is skipped on
		// machines with fewer.
		assumeTrue(macs() >= 2);
		List<String> provisioning = portal(2);
		InitializePAP ini = new InitializePAP(new Debug());
		PAPdto result = ini.getPapFromServer("2.1", "LINUX", "ONLINE");
		assertEquals(2, provisioning.size());
		// The mac parameter changes between the two tries, while the uuid that follows it stays
		// the same.
		assertNotEquals(provisioning.get(0).split("&")[0], provisioning.get(1).split("&")[0]);
		assertEquals(provisioning.get(0).split("&")[1], provisioning.get(1).split("&")[1]);
		assertEquals("9", result.id);
		assertEquals("9", ini.clientdata.getPapId());
		assertEquals(result, ini.pap.papObject);
	}

	@Test
	void withoutAnIdFromAnyMacNothingIsSet() throws Exception
	{
		List<String> provisioning = portal(Integer.MAX_VALUE);
		InitializePAP ini = new InitializePAP(new Debug());
		assertNull(ini.getPapFromServer("2.1", "LINUX", "ONLINE").id);
		// One provisioning request per MAC counted by macs().
		assertEquals(macs(), provisioning.size());
		assertNull(ini.pap);
		assertNull(ini.clientdata);
	}
}
