/*
 * Starts the application. It first installs and initialises the embedded Chromium runtime, then
 * opens the main window on the Swing event thread.
 */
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
	
	public static void main(String[] args) throws XPathExpressionException, IOException {
		
	    // Initialize CEF using the maven loader
	    CefAppBuilder builder = new CefAppBuilder();
	    // Native files go into the jcef-bundle folder, relative to the working directory. Download
	    // and install progress is printed to the console.
	    builder.setInstallDir(new File("jcef-bundle"));
	    builder.setProgressHandler(new ConsoleProgressHandler());
	    builder.addJcefArgs("--disable-gpu");
	    // GPU use is switched off by the flag above, and Chromium renders in its own window
	    // instead of off-screen.
	    builder.getCefSettings().windowless_rendering_enabled = false;
	    builder.getCefSettings().locale = "de";
	    
	    try {
			// On any of these errors the stack trace is printed and the start ends with exit code 1.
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
	    
		// MainFrame is created on the event dispatch thread only after build() has succeeded.
		// Errors from its constructor are printed but do not end the process.
		SwingUtilities.invokeLater(new Runnable() {
	        public void run() {
	            try {
	                new MainFrame();
	            }
				catch (XPathExpressionException | IOException e) {
	    			e.printStackTrace();
	    		}
	        }
	    });
		
	}

}
