package service;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;
import javax.xml.xpath.XPathExpressionException;

import me.friwi.jcefmaven.CefAppBuilder;
import me.friwi.jcefmaven.CefInitializationException;
import me.friwi.jcefmaven.UnsupportedPlatformException;
import me.friwi.jcefmaven.impl.progress.ConsoleProgressHandler;

public class Biba_Start {

	/**
	 * Settings on the builder only take effect if applied before build(); the bundle goes into
	 * jcef-bundle relative to the working directory.
	 */
	public static void main(String[] args) throws XPathExpressionException, IOException {

		CefAppBuilder builder = new CefAppBuilder();

		// Set the installation directory to "jcef-bundle" subfolder
        builder.setInstallDir(new File("jcef-bundle"));

        // Set the progress handler
        builder.setProgressHandler(new ConsoleProgressHandler());

        // Adding browser arguments
        builder.addJcefArgs("--disable-gpu");

        // Disable windowless rendering
        builder.getCefSettings().windowless_rendering_enabled = false;

        // Set the browser locale
        builder.getCefSettings().locale = "de";

        // A failed build is printed and ends the start with exit code 1.
        try {
			builder.build();
		} catch (IOException e1) {
			e1.printStackTrace();
			System.exit(1);
        } catch (UnsupportedPlatformException e1) {
			e1.printStackTrace();
			System.exit(1);
        } catch (InterruptedException e1) {
			e1.printStackTrace();
			System.exit(1);
        } catch (CefInitializationException e1) {
			e1.printStackTrace();
			System.exit(1);
		}

        // MainFrame is created on the Swing event thread, and its errors are printed rather than
        // rethrown.
        SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					new MainFrame();
                } catch (XPathExpressionException | IOException e) {
					e.printStackTrace();
                }
			}
        });

	}

}
