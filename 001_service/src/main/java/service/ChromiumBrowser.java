package service;

import java.awt.Component;

import javax.swing.JFrame;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.handler.CefAppHandlerAdapter;

public class ChromiumBrowser extends JFrame {

  private static final long serialVersionUID = -5570653778104813836L;

  private final CefApp cefApp_;
  private final CefClient client_;
  private CefBrowser browser_;
  private Component browserUI_;
  /**
   * The constructor always overwrites these defaults. useOSR selects off-screen rendering,
   * isTransparent a transparent background.
   */
  private Boolean useOSR = true;
  private Boolean isTransparent = false;
  
  /**
   * Same values as the fields in ConstantDefinition; changing one copy does not change the other.
   */
  public static String URL_KATALOG_DEFAULT = "https://www.catalog.example";
  public static String URL_OPENID_DEFAULT = "https://auth.portal.example";
  public static String OPENID_URL = "https://auth.portal.example/login/openidconnectcatalog/?clientsession=";

  public ChromiumBrowser(Boolean useOSR, Boolean isTransparent) {
	    
	  this.useOSR = useOSR;
	  this.isTransparent = isTransparent;
	  
	  // Registered before CefApp.getInstance so the handler is in place when the app starts
	  // changing state.
	  CefApp.addAppHandler(new CefAppHandlerAdapter(null) {
	      @Override
	      public void stateHasChanged(org.cef.CefApp.CefAppState state) {
	        if (state == CefApp.CefAppState.TERMINATED) 
	        	
	        {
	        }
	      }
	    });

	    // Create the CefApp instance
	    CefSettings settings = new CefSettings();
	    cefApp_ = CefApp.getInstance(settings);
	    client_ = cefApp_.createClient();
	    
  }

  
  /**
   * Gibt ein GUI-Element welches einen Web-Browser repräsentiert zurück. 
   * Diese Component (GUI-Element) beinhaltet somit einen voll funktionslaen
   * Web-Browser (Chromium-Embedded).
   * 
   * Wird dieses GUI Element der ContentView beigefügt, so wird der darin integriere
   * Web-Browser sichtabr und kann mit dem Start einer URL gestartet werden.
   * 
   * @param startURL URL, die im Web-Browser aufgerufen werden soll.
   * @return GUI-Element, welches einen voll funktionalen Browser repräsentiert.
   */
  public Component getBrowser(String startURL) {
	
	// Each call creates a new browser and replaces the stored browser_ and browserUI_ references.
	browser_ = client_.createBrowser(startURL, useOSR, isTransparent);
	browserUI_ = browser_.getUIComponent();
	return browserUI_;
	  
  }
  
}
