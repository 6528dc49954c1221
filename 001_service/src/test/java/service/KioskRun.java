package service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;

import com.fasterxml.jackson.databind.node.ObjectNode;

import portal.PortalStandIn;

/**
 * Starts the portal stand-in and the program in this JVM as its start does, and drives the
 * program's windows: one start a JVM, since Chromium and the frames are set up once.
 */
public class KioskRun
{
	public static PortalStandIn portal;
	public static Dictionary dic = new Dictionary();
	private static ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Binds the stand-in, starts the program and, after beforeAnswering has run on the start
	 * screen, lets the stand-in answer with the data as the test changed it.
	 */
	public static void start(Consumer<ObjectNode> device, Runnable beforeAnswering) throws Exception
	{
		start(0, device, beforeAnswering);
	}

	/** As above; with a port other than 0, nothing listens on it until beforeAnswering has run. */
	public static void start(int port, Consumer<ObjectNode> device, Runnable beforeAnswering) throws Exception
	{
		portal = port == 0 ? new PortalStandIn(0) : null;
		String base = "http://127.0.0.1:" + (port == 0 ? portal.port() : port);
		System.setProperty("REST_BASIC_URL", base + "/api");
		System.setProperty("URL_OPENID_DEFAULT", "https://localhost");
		System.setProperty("OPENID_URL", base + "/login/openidconnectcatalog/?clientsession=");
		System.setProperty("URL_KATALOG_DEFAULT", base + "/pages/katalog");
		PrintStream console = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream()
		{
			public void write(int b)
			{
				console.write(b);
				synchronized (out) {out.write(b);}
			}
		}, true));
		Biba_Start.main(new String[0]);
		beforeAnswering.run();
		if (portal == null)
			portal = new PortalStandIn(port);
		device.accept((ObjectNode) portal.data.get("device"));
		portal.start();
		waitFor(() -> output().contains("Send command to console:: pcmanfm --desktop"), 60);
	}

	public static void start() throws Exception
	{
		start(device -> {}, () -> {});
	}

	/** Runs Biba_Start in a JVM of its own on a platform that Chromium has no build for; gives its exit code. */
	public static int startOnUnsupportedPlatform() throws Exception
	{
		Process start = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dos.arch=sparc", "-cp",
				System.getProperty("java.class.path"), "service.Biba_Start").inheritIO().start();
		if (!start.waitFor(60, TimeUnit.SECONDS))
			start.destroyForcibly().waitFor();
		return start.exitValue();
	}

	/** A port on this machine that nothing listens on. */
	public static int freePort() throws Exception
	{
		try (ServerSocket free = new ServerSocket(0))
		{
			return free.getLocalPort();
		}
	}

	public static String output()
	{
		synchronized (out) {return out.toString();}
	}

	public static String text(String key)
	{
		try
		{
			return dic.getValue(key, "de-DE");
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static void waitFor(BooleanSupplier condition, int seconds)
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean())
		{
			assertTrue(System.currentTimeMillis() < end, "still waiting after " + seconds + " s");
			pause(100);
		}
	}

	public static boolean received(String request)
	{
		return portal.received.stream().anyMatch(r -> r.contains(request));
	}

	public static List<Component> components()
	{
		List<Component> result = new ArrayList<Component>();
		for (Window window : Window.getWindows())
			collect(window, result);
		return result;
	}

	private static void collect(Component component, List<Component> result)
	{
		result.add(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				collect(child, result);
	}

	/** The shown button with this text, else a hidden one. */
	public static AbstractButton button(String text)
	{
		AbstractButton hidden = null;
		for (Component c : components())
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			{
				if (c.isShowing())
					return (AbstractButton) c;
				hidden = (AbstractButton) c;
			}
		return hidden;
	}

	public static void click(String text) throws Exception
	{
		AbstractButton button = button(text);
		assertTrue(button != null && button.isShowing(), "no button shown: " + text);
		SwingUtilities.invokeAndWait(button::doClick);
	}

	public static JLabel shownLabel(String part)
	{
		for (Component c : components())
			if (c instanceof JLabel && c.isShowing() && ((JLabel) c).getText() != null && ((JLabel) c).getText().contains(part))
				return (JLabel) c;
		return null;
	}

	/** Waits for a notice of the program, answers it with OK and returns its text. */
	public static String answerNotice(int seconds) throws Exception
	{
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> {
			for (Component c : components())
				if (c instanceof JOptionPane && c.isShowing())
					pane[0] = (JOptionPane) c;
			return pane[0] != null;
		}, seconds);
		String message = String.valueOf(pane[0].getMessage());
		SwingUtilities.invokeLater(() -> {
			pane[0].setValue(JOptionPane.OK_OPTION);
			SwingUtilities.getWindowAncestor(pane[0]).dispose();
		});
		waitFor(() -> !pane[0].isShowing(), 10);
		return message;
	}

	public static boolean noticeShown()
	{
		return components().stream().anyMatch(c -> c instanceof JDialog && c.isShowing());
	}

	/** The running MainFrame, as the listener of its first menu button holds it. */
	public static MainFrame mainFrame() throws Exception
	{
		for (ActionListener listener : button(text("willkommen")).getActionListeners())
		{
			Field outer = listener.getClass().getDeclaredField("this$0");
			outer.setAccessible(true);
			return (MainFrame) outer.get(listener);
		}
		throw new IllegalStateException("no MainFrame");
	}

	public static Object call(String method, Class<?>[] types, Object... args) throws Exception
	{
		Method m = MainFrame.class.getDeclaredMethod(method, types);
		m.setAccessible(true);
		return m.invoke(mainFrame(), args);
	}

	/**
	 * Opens the login with library card, fills in the form that the embedded browser shows and
	 * sends it, as a user does.
	 */
	public static void loginWithCard(String card, String pin) throws Exception
	{
		click(text("anmelden_pc"));
		click(text("bibliotheksausweis"));
		Field field = ChromiumBrowser.class.getDeclaredField("browser_");
		field.setAccessible(true);
		CefBrowser browser = (CefBrowser) field.get(mainFrame().CEFBROWSER);
		long posts = count("POST /login/");
		waitFor(() -> {
			browser.executeJavaScript("var f = document.forms[0]; if (f && f.card) {f.card.value = '" + card
					+ "'; f.pin.value = '" + pin + "'; f.submit();}", browser.getURL(), 0);
			long end = System.currentTimeMillis() + 1000;
			while (count("POST /login/") == posts && System.currentTimeMillis() < end)
				pause(100);
			return count("POST /login/") > posts;
		}, 30);
	}

	public static void pause(long milliseconds)
	{
		try
		{
			Thread.sleep(milliseconds);
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static long count(String request)
	{
		return portal.received.stream().filter(r -> r.contains(request)).count();
	}
}
