package service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import portal.PortalStandIn;
import service.DTO.AuthenticationDto;
import service.DTO.KeepAliveDto;

/** Runs in both parts, each against its own RestCommunication. */
public class RestCommunicationTest
{
	static String answering(String body) throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@Test
	void answersThatDoNotParseOrDoNotComeGiveBackWhatWasSent() throws Exception
	{
		giveBackWhatWasSent("http://127.0.0.1:" + KioskRun.freePort() + "/api");
		assertTrue(giveBackWhatWasSent(answering("<html>Wartung</html>")).getMessages().contains("DEBUG: <html>Wartung</html>\n"));
	}

	/** Each call, against url, gives back the fields it was given; returns the messages' Debug. */
	static Debug giveBackWhatWasSent(String url)
	{
		RestCommunication rc = new RestCommunication(new Debug());
		Debug debug = new Debug();
		assertEquals("AA-BB", rc.getPAP("AA-BB", "u1", "2.1", "LINUX", "ONLINE", url, debug).mac);
		assertNull(rc.getPAP("AA-BB", "u1", "2.1", "LINUX", "ONLINE", url, debug).id);
		assertEquals("u2", rc.getAuthentication("u2", url, debug).oidcsession);
		AuthenticationDto voucher = rc.getVouchercode("V-1", 7, url, debug);
		assertEquals("V-1", voucher.vouchercode);
		assertEquals(0, voucher.idvoucher);
		assertEquals(33, rc.getSessionDto(33, 60000, 7, url, debug).idvoucher);
		assertEquals(5, rc.getKioskUrlDto(url, 5, debug).id);
		assertEquals(6, rc.getAppPathsDto(url, 6, debug).id);
		KeepAliveDto alive = rc.setKeepAliveDto(url, 8, "ONLINE", debug);
		assertEquals(8, alive.id);
		assertEquals("ONLINE", alive.state);
		return debug;
	}

	@Test
	void keepAliveAnswerWithAnUnknownKeyGivesBackWhatWasSent() throws Exception
	{
		String url = answering("{\"id\":1,\"state\":\"LOCK\",\"neu\":true}");
		KeepAliveDto alive = new RestCommunication(new Debug()).setKeepAliveDto(url, 8, "ONLINE", new Debug());
		assertEquals(8, alive.id);
		assertEquals("ONLINE", alive.state);
	}

	@Test
	void voucherCodeAndLoggingReachThePortal() throws Exception
	{
		PortalStandIn portal = new PortalStandIn(0);
		portal.start();
		String url = "http://127.0.0.1:" + portal.port() + "/api";
		RestCommunication rc = new RestCommunication(new Debug());
		AuthenticationDto voucher = rc.getVouchercode("V-502", 7, url + "/voucher/vouchercode.php", new Debug());
		assertEquals(502, voucher.idvoucher);
		assertEquals(60000, voucher.getRestzeitInMilliseconds());
		assertEquals(0, rc.getVouchercode("V-999", 7, url + "/voucher/vouchercode.php", new Debug()).idvoucher);
		rc.setLoggingDto(url + "/logging/update.php", "Neustart", "AA-BB", "PC-1", "INFO");
		assertEquals("AA-BB PC-1 INFO Neustart", portal.log.get(0));
		portal.stop();
	}
}
