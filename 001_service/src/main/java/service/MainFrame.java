/*
 * Runs a library workstation client in Swing. A full-screen start screen appears at once, while a
 * background thread pings the server host, fetches the workstation configuration with growing
 * retry delays, starts a repeating keep-alive timer and a one-shot closing-time timer, and then
 * builds the menu desktop. The configuration in ini.clientdata decides which menu buttons and
 * sub-buttons are visible, and each handler swaps what fills the shared content panel. A card
 * login polls the server under a per-attempt UUID until a voucher arrives, then checks age and
 * remaining time before opening a countdown window. BIBA_Stop ends a session by halting timers,
 * reporting OFFLINE and locking, logging off, rebooting, shutting down or freeing the desktop.
 */
package service;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.ParseException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.xml.xpath.XPathExpressionException;

import screens.LockedScreen;
import screens.StartScreen;

import service.DTO.AuthenticationDto;
import service.DTO.KeepAliveDto;
import service.DTO.PAPdto;

/**
 * Nearly all windows, panels and buttons are static fields, so every MainFrame instance shares
 * them. Handlers reach them directly and rebuild content in place instead of passing components
 * around. Timers, configuration objects and session flags are instance fields that are shared
 * between the background thread, the Swing timers and the button listeners.
 */
public class MainFrame {
	
	//////////////////////////////////////////////////////////
	// GLOBALE VARIABLEN 
	//////////////////////////////////////////////////////////
	int fontSize = 15;
	/**
	 * Set to true only by the free-use login button just before showCountdown, which hands it to
	 * Timer_CountDown. Nothing in this class sets it back to false, so it stays true for the rest
	 * of the run.
	 */
	Boolean difuseMode_is_user_choice = false;
	/**
	 * Every caption, dialog text and footer label is fetched from this by key and language code.
	 * It is created first in the constructor because the start screen already receives it.
	 */
	private static Dictionary dic;
	/**
	 * Current language code such as de-DE or en-US. It is static, so every dic lookup after an
	 * assignment follows the last value. The language buttons set it, and the catalogue, kiosk and
	 * app buttons reset it to de-DE.
	 */
	private static String lang;
	/**
	 * Undecorated full-screen window. It first holds the start screen, and DisableScreen later
	 * refills it with the locked screen.
	 */
	private static JFrame frame_extended;
	/**
	 * Menu desktop built by initializeDesktop. It is hidden while a countdown session runs and
	 * whenever the screen is locked.
	 */
	private static JFrame frame_normal;
	/**
	 * Small countdown window. It stays null until the first showCountdown call, which is why
	 * BIBA_Stop checks it before hiding or repainting it.
	 */
	private static JFrame frame_countdown;
	/**
	 * panel_content is the single swap area: each menu handler empties it with removeAll and then
	 * adds its own view. Each panel_menuoptions_* panel holds one sub-menu row, and a menu click
	 * makes at most one of them visible.
	 */
	private static JPanel panel_header, panel_content, panel_footer, panel_menu_info, panel_menu, panel_menuoptions, panel_menuoptions_willkommen,
	panel_menuoptions_anmelden, panel_menuoptions_drucken, panel_menuoptions_katalog, panel_menuoptions_kiosk, panel_menuoptions_anwendungen,
	panel_menuoptions_sprache, panel_menuoptions_barrierefrei;
	/**
	 * Top-level buttons 1 to 11 match the numbers passed to ShowMenuButtonActive. A name such as
	 * button5_3 is sub-button 3 of menu 5. Both font-size handlers set a font on each of these
	 * buttons one by one, so a new button must be added to both lists.
	 */
	private static  JButton button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button2_1, button2_2, button2_3, button2_4,
	button4_1, button5_1, button5_2, button5_3, button5_4, button5_5,
	button6_1, button6_2, button6_3, button6_4, button6_5,
	button7_1, button7_2, button7_3, button7_4, button7_5,
	button11_1, button11_2;
	/**
	 * Font size applied by the accessibility buttons, stepped by 5 between 15 and 35. It is also
	 * passed to each new Timer_CountDown.
	 */
	private int font_size = 15;
	private static JLabel footer_text, willkommen_label, info_label;
	/**
	 * Labels of the countdown window. They are reused across sessions, and showCountdown sets
	 * their text again each time.
	 */
	private JLabel pc_nutzung = new JLabel(), kontingent = new JLabel(), pc_nutzung_dauer = new JLabel(), kontingent_dauer = new JLabel();
	/**
	 * Replaced with a freshly labelled button in every showCountdown call, so this initial
	 * instance is never placed in a window.
	 */
	private JButton beenden_button = new JButton("beenden");
	/**
	 * Holds the server configuration in clientdata. Most methods read ini.clientdata without a
	 * null check, so it must be set before initializeDesktop and any later handler run.
	 */
	private InitializePAP ini;
	/**
	 * Result of getPapFromServer. Right after the retry loop ends, its keep-alive interval and
	 * scripts are read, and DisableScreen reads its post-usage script.
	 */
	private PAPdto pap;
	/**
	 * Latest poll result of the card login. checkSitzungsdauer reads its idvoucher, so a
	 * successful login must have filled it first.
	 */
	private AuthenticationDto authenticationDto;
	/**
	 * Result of the last checkSitzungsdauer call. It is null when the server gave no answer.
	 */
	public AuthenticationDto sessionDto;
	private RestCommunication restcommunication;
	private KeepAliveDto keepAlive;
	/**
	 * One embedded browser, created in the constructor and reused by showBrowser for the
	 * catalogue, kiosk and login pages.
	 */
	public ChromiumBrowser CEFBROWSER = null;
	private ConstantDefinition constant;
	private Debug debug = new Debug();
	private List<String> tmp_debug;
	private Boolean OSisWindows = false;
	/**
	 * Built by OSisWINDOWS and run by isOnline. It stays null when the OS type reaches the default
	 * branch, and isOnline then reports offline because exec fails.
	 */
	private String ping_command;
	/**
	 * Counts failed configuration passes. Each pass sleeps RetryCounter seconds, so every further
	 * failure waits one second longer.
	 */
	private int RetryCounter = 0;
	private Messages message;
	private UUID uuid;
	/**
	 * Set by Initialisierung to either ONLINE or UNKNOWN. It is sent with every keep-alive and to
	 * getPapFromServer, while BIBA_Stop sends the literal OFFLINE without changing this field.
	 */
	public String STATE_CURRENT 	= "UNKNOWN";
	/**
	 * Becomes true inside BIBA_Stop and is never reset in this class. DisableScreen checks it so
	 * the post-usage script does not run a second time while the client is closing.
	 */
	private Boolean shouldBibaClose = false;
	/**
	 * Delay passed to BIBA_Stop by both end buttons. It is 10,000 ms unless the free-use button
	 * replaces it with the second value of GetDifuseInitTime.
	 */
	public int default_milliseconds_to_shutdown = 10_000;
	/**
	 * Set once the matching warning thread has been started. Nothing in this class clears these
	 * flags, so each warning can appear once per run.
	 */
	private Boolean five_min_warning_shown = false;
	private Boolean one_min_warning_shown  = false;
	/**
	 * Each thread shows one modal warning dialog, so whoever calls showShutdownWarning is not
	 * blocked while the dialog waits for a click.
	 */
	private Thread fiveMinuteWarning, oneMinuteWarning;
	/**
	 * Runs Initialisierung, so network retries and configuration loading never hold up the
	 * constructor.
	 */
	private Thread BackgroundWorker;
	/**
	 * timerTimeoutOpenID fires once and timerOpenIDSuccessCheck repeats every 1.5 s. Both exist
	 * only during a card login and are stopped together by StopOpenIdTimer. timerKeepAlive repeats
	 * for the whole run.
	 */
	private Timer timerTimeoutOpenID, timerOpenIDSuccessCheck, timerKeepAlive;
	/**
	 * Countdown component of the running session. BIBA_Stop ends it by setting its mustStop flag.
	 */
	private Timer_CountDown tcd;
	/**
	 * One-shot timer that calls BIBA_Stop in closing-time mode. It is started only when today has
	 * a closing time that still lies ahead.
	 */
	private Timer timerPAPShutdown;

	/**
	 * Shows the start screen immediately and hands all network and configuration work to
	 * BackgroundWorker. The constructor therefore returns while the server may still be
	 * unreachable, and the menu desktop appears only once Initialisierung gets through.
	 */
	public MainFrame() throws XPathExpressionException, IOException {
		////////////////////////////////////////
		// CONSTRUCTOR
		////////////////////////////////////////
		
		// Create dictionary
		dic = new Dictionary();

		// Init language (default)
		lang = "de-DE";
		
		// Initialize default messages
		message = new Messages();
		
		//Initialize the Background-Chromium Browser.
        if (CEFBROWSER == null) {
            // A single browser instance is made here and reused later, so showBrowser never
            // creates another one.
            this.CEFBROWSER = new ChromiumBrowser(OSisWindows, false);
        }

        // Create the main frame
		frame_extended = new JFrame("BIBA - Client 2.1");
		// Undecorated and maximized, so the start screen, and later the locked screen, covers the
		// whole display with no title bar to close it.
		frame_extended.setUndecorated(true);
		frame_extended.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame_extended.setLayout(new BorderLayout());
		JPanel content = new JPanel(new BorderLayout());
		frame_extended.getContentPane().add(BorderLayout.CENTER, content);

		
		// Show the STARTSCREEN
		StartScreen stscr = new StartScreen(dic);
		// The start screen fills the centre of the content panel until DisableScreen replaces
		// everything in the frame's content pane.
		content.add(BorderLayout.CENTER, stscr);
		frame_extended.setVisible(true);
		
	
		//Backgroundtask - LongRunningAktion - Initializing_Data_from_RDBM_Server
		BackgroundWorker = new Thread(new Runnable() { 
			public void run() { 
				try {
					Initialisierung();
				} catch (XPathExpressionException | IOException e) {
					e.printStackTrace();
				}
		   } 
		} );
		BackgroundWorker.start();

	}
	
	/**
	 * Runs on BackgroundWorker. The order matters: constant must exist before OSisWINDOWS, which
	 * builds ping_command from constant.URL_OPENID_DEFAULT, and ping_command must exist before
	 * isOnline runs in the loop. After the loop, timers are started, a UUID is drawn for the first
	 * card login, the desktop is built, and then the configured scripts run.
	 */
	private void Initialisierung() throws XPathExpressionException, IOException {
		
		////////////////////////////////////////
		// Main-Initialisierung:
		// * Constants
		// * RestAPI Communication
		// * PAP Konfiguration vom Sterver anfordern
		// * Anzeigen der Startseite
		////////////////////////////////////////
		
		// Set retry couner to 0
		this.RetryCounter = 0;
		
		// Initialize constants
		constant = new ConstantDefinition();

		// Check OS typte
		this.OSisWindows = OSisWINDOWS();

		// RDBM Server-Kommunikation initialisieren (Rest API)
		restcommunication = new RestCommunication(debug);
			
		// Try to initialize PAP configuration (retry while not successfully initialized)
		while (pap == null || pap.id == null) {

		    // Each pass pings again, so a workstation that comes online later is picked up on the
		    // next pass. While offline, the short-circuit && means ini is never dereferenced, even
		    // though it may still be null on the first passes.
		    this.STATE_CURRENT = isOnline() ? "ONLINE" : "UNKNOWN";
		    
		    // PAP initialisieren
			if (STATE_CURRENT == "ONLINE" && (ini == null || ini.clientdata == null)) {
				// A new InitializePAP is created only while ini or its clientdata is missing, so
				// the pass that receives clientdata also breaks out at the next check.
				ini = new InitializePAP(debug);
				// The software version, the OS family and the current state travel with the
				// request.
				pap = ini.getPapFromServer(dic.GetSoftwareVersion(), OSisWindows ? "WINDOWS" : "LINUX", STATE_CURRENT);
			}

			// Wenn es ohne Fehlermeldung weiter gegangen ist
			if (STATE_CURRENT == "ONLINE" && ini.clientdata != null) {
				// Leaves as soon as clientdata exists, even when pap or pap.id is still null. The
				// pap == null check after the loop handles that case.
				System.out.println("Successfully initialized.");
				break;
			}
			
			// Show console status
			System.out.println("Status: " + STATE_CURRENT);
			debug.addMessage("Status: " + STATE_CURRENT, "DEBUG");
			
			// Set new retry counter and wait
			try {
			    RetryCounter++;
				// Linear back-off: the first failed pass sleeps 1 s, the second 2 s and the fifth
				// 5 s. There is no upper limit on passes or delay, so the loop keeps trying while
				// the server stays unreachable.
				Thread.sleep(this.RetryCounter * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// pap can be null here only when clientdata arrived but getPapFromServer returned null.
		// The workstation is then locked instead of getting its menu.
		if (pap == null) {
			DisableScreen();
		} else {  
			
			// Start the KEEP ALIVE Process
		   timerKeepAlive = new Timer(pap.keepalive_interval, new ActionListener() {
			      public void actionPerformed(ActionEvent arg0) {
			          keepAlive = restcommunication.setKeepAliveDto(constant.getKeepAliveURI(), Integer.parseInt(ini.clientdata.getPapId()), STATE_CURRENT, debug);				    	  
			      }
			   });
			   // The listener runs on the Swing event thread every pap.keepalive_interval ms. Each
			   // time it sends the PAP id, parsed from its string form, together with the current
			   // STATE_CURRENT.
			   timerKeepAlive.setRepeats(true);
				System.out.println("Timer-KeepAlive-Prozess wird gestartet.");
	            timerKeepAlive.start();

	           //Start the Timer until today shutdown
	           try {
				   // getPAPShutdownToday returns the delay to five minutes before today's closing
				   // time, and the listener schedules the OS shutdown five minutes later. For
				   // example, with closing at 18:00 the timer fires at 17:55, and
				   // BIBA_Stop(300_000, true) issues shutdown -h +5, which lands at 18:00.
				   timerPAPShutdown = new Timer(getPAPShutdownToday(debug), new ActionListener() {
				      public void actionPerformed(ActionEvent arg0) {
				    	  	System.out.println("Definierter Bibliotheksschluss -> Shutdown");
							try {
								BIBA_Stop(300_000, true);
							} catch (XPathExpressionException e) {
								e.printStackTrace();
							}
				      }
				   });
				} catch (ParseException e) {
					e.printStackTrace();
				}
			   // One-shot, so the closing-time stop happens at most once per day of running.
			   timerPAPShutdown.setRepeats(false);
			   // Ohne Schliesszeit heute, oder wenn sie schon vorbei ist (-1), wird kein Shutdown geplant.
			   if (timerPAPShutdown.getInitialDelay() >= 0) {
				System.out.println("Timer-ShutDown-Prozess wird gestartet.");
				timerPAPShutdown.start();
			   }
	           
			// Set new calculated UUID
			setNewUUID();

			// PAP initialisiert - hier werden die Hauptfunktionen angezeigt:
			initializeDesktop();
			
			// Execute pre_usage_script (if set)
			String pre_usage_script = pap.pre_usage_script_code; 
			String printer_script = pap.printer_script_code; 
			// Without braces, only the call directly below depends on this check. The
			// printer-script check and the pcmanfm desktop command run in every case, after the
			// pre-usage script. A script of three characters or fewer is skipped.
			if (pre_usage_script != null && pre_usage_script.length() > 3)
				Execute_Script(pre_usage_script);
				if (printer_script != null && printer_script.length() > 3)
					 Execute_Script(printer_script);
				Execute_Command("pcmanfm --desktop");
		}
	}

	/**
	 * Called from Initialisierung, so it runs on BackgroundWorker itself. The interrupt call
	 * therefore only sets the current thread's interrupt flag. The start frame is hidden first,
	 * and the menu frame then takes over the screen.
	 */
	private void initializeDesktop() throws XPathExpressionException, IOException {
		
		// Create a desktop window
		this.frame_extended.setVisible(false);
		
		// Initialisierung beenden
		BackgroundWorker.interrupt();
		
		//////////////////////////////////////////
		// Anzeige auf dem Desktop generieren 
		//////////////////////////////////////////
		
		// Create the main frame
		frame_normal = new JFrame("BIBA - Client 2.1");
		// Maximized and undecorated like the start frame, so the menu covers the display and
		// cannot be moved or closed from a title bar.
		frame_normal.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame_normal.setLayout(new BorderLayout());
		frame_normal.setUndecorated(true);
		
		// Create Full Hight Panels (Header, Content, Footer) 
		panel_header = new JPanel(new BorderLayout());
		panel_content = new JPanel(new BorderLayout());
		panel_footer = new JPanel();
		    		
		// Footerbereich vorbereiten
		footer_text = new JLabel();
		// The footer label is created empty here, and ShowFooter fills its text later.
		panel_footer.add(footer_text);
		
		// Elemente zum Frame hinzufuegen
		frame_normal.getContentPane().add(BorderLayout.NORTH, panel_header);
		frame_normal.getContentPane().add(BorderLayout.CENTER, panel_content);
		frame_normal.getContentPane().add(BorderLayout.SOUTH, panel_footer);
		frame_normal.setVisible(true);
		
		// Anzeigen
		ShowMenu();
		// ShowFooter must run before the next line because it creates willkommen_label, which is
		// still null until then. ShowMenu comes first because its visibility rules may hide
		// frame_normal again in OPEN mode.
		ShowFooter();
		panel_content.add(BorderLayout.CENTER, willkommen_label);
		
		//Aktuelle PAP ShutDown Zeiten ins Debug schreiben
		try {
			// The return value is discarded. The call only writes to the debug log how far away a
			// fixed 17:00:00 closing would be.
			diffMillisecondsFromNowtoShutdown("17:00:00", debug);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the three header rows, every main and sub-button with its listener, and then applies
	 * visibility from ini.clientdata. It needs panel_header from initializeDesktop and a loaded
	 * ini.clientdata, because several captions, including the free-use limit and the kiosk and app
	 * names, are read from the configuration while the buttons are created.
	 */
	private void ShowMenu() throws XPathExpressionException {

		////////////////////////////////////////////
		//  Menupunkte dem Header hinzufuegen
		////////////////////////////////////////////
		
		// Main menu panel
		panel_menu_info = new JPanel(new BorderLayout());

		// Info-Text
		JLabel info = new JLabel("BIBA - Client 2.1");
		info.setBorder(BorderFactory.createEmptyBorder(10,10,10,0));
		panel_menu_info.add(BorderLayout.WEST, info);				
		
		// Main menu panel
		panel_menu = new JPanel(new FlowLayout());
		panel_menu.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
		
		// Menu details panel
		panel_menuoptions = new JPanel(new FlowLayout());
		
		// Create a panel for each menu option
		panel_menuoptions_willkommen = new JPanel(new FlowLayout());
		panel_menuoptions_anmelden = new JPanel(new FlowLayout());
		panel_menuoptions_drucken = new JPanel(new FlowLayout());
		panel_menuoptions_katalog = new JPanel(new FlowLayout());
		panel_menuoptions_kiosk = new JPanel(new FlowLayout());
		panel_menuoptions_anwendungen = new JPanel(new FlowLayout());
		panel_menuoptions_sprache = new JPanel(new FlowLayout());
		panel_menuoptions_barrierefrei = new JPanel(new FlowLayout());
		
		// add panels to details panel
		panel_menuoptions.add(panel_menuoptions_willkommen);
		panel_menuoptions.add(panel_menuoptions_anmelden);
		panel_menuoptions.add(panel_menuoptions_drucken);
		panel_menuoptions.add(panel_menuoptions_katalog);
		panel_menuoptions.add(panel_menuoptions_kiosk);
		panel_menuoptions.add(panel_menuoptions_anwendungen);
		panel_menuoptions.add(panel_menuoptions_sprache);
		panel_menuoptions.add(panel_menuoptions_barrierefrei);

		// Add menu panels to header panel
		panel_header.add(BorderLayout.NORTH, panel_menu_info);
		panel_header.add(BorderLayout.CENTER, panel_menu);
		panel_header.add(BorderLayout.SOUTH, panel_menuoptions);
		
		// Start button "Willkommen"
		button1 = new JButton(dic.getValue("willkommen", lang));
		panel_menu.add(button1);
		button1.addActionListener(new ActionListener() {
		      // Puts back whichever welcome label ShowFooter created last, so after a language
		      // change the welcome text shown is the translated one.
		      public void actionPerformed(ActionEvent e)
		      {
					// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
					
					// Show sub-elements
					panel_menuoptions_willkommen.setVisible(true);
					panel_menuoptions_anmelden.setVisible(false);
					panel_menuoptions_drucken.setVisible(false);
					panel_menuoptions_katalog.setVisible(false);
					panel_menuoptions_kiosk.setVisible(false);
					panel_menuoptions_anwendungen.setVisible(false);
					panel_menuoptions_sprache.setVisible(false);
					panel_menuoptions_barrierefrei.setVisible(false);
					
					// Set active button
					ShowMenuButtonActive(1);
					
					// Show welcome screen
					panel_content.add(BorderLayout.CENTER, willkommen_label);
					
		      }    
		   } );
		
		// Start button "Anmelden am PC"
		button2 = new JButton(dic.getValue("anmelden_pc", lang));
		panel_menu.add(button2);
		button2.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
					// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
					
					// Show sub-elements
					panel_menuoptions_willkommen.setVisible(false);
					panel_menuoptions_anmelden.setVisible(true);
					panel_menuoptions_drucken.setVisible(false);
					panel_menuoptions_katalog.setVisible(false);
					panel_menuoptions_kiosk.setVisible(false);
					panel_menuoptions_anwendungen.setVisible(false);
					panel_menuoptions_sprache.setVisible(false);
					panel_menuoptions_barrierefrei.setVisible(false);
					
					// Set active button
					ShowMenuButtonActive(2);
					
		      }    
		   } );
		
		// Start button "Drucken"
		button3 = new JButton(dic.getValue("drucken", lang));
		panel_menu.add(button3);
		button3.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {			    	  		    	  
					// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
					
					// Show sub-elements
					panel_menuoptions_willkommen.setVisible(false);
					panel_menuoptions_anmelden.setVisible(false);
					panel_menuoptions_drucken.setVisible(true);
					panel_menuoptions_katalog.setVisible(false);
					panel_menuoptions_kiosk.setVisible(false);
					panel_menuoptions_anwendungen.setVisible(false);
					panel_menuoptions_sprache.setVisible(false);
					panel_menuoptions_barrierefrei.setVisible(false);
					
					// Set active button
					ShowMenuButtonActive(3);		    	  
		      }    
		   } );
		
		// Start button "Katalog"
		button4 = new JButton(dic.getValue("katalog", lang)); 
		panel_menu.add(button4);
		button4.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    		// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
		    	  	
		    	  	// Show sub-elements
		    	  	panel_menuoptions_willkommen.setVisible(false);
		    	  	panel_menuoptions_anmelden.setVisible(false);
		    	  	panel_menuoptions_drucken.setVisible(false);
		    	  	panel_menuoptions_katalog.setVisible(true);
		    	  	panel_menuoptions_kiosk.setVisible(false);
		    	  	panel_menuoptions_anwendungen.setVisible(false);
		    	  	panel_menuoptions_sprache.setVisible(false);
		    	  	panel_menuoptions_barrierefrei.setVisible(false);
		    	  	
		    	  	// Set active button
		    	  	ShowMenuButtonActive(4);
		    	  	
			    	System.out.println("Katalog - Recherche");
			    	// Resets the shared language to German without relabelling any button. Later
			    	// dialogs, the footer and the countdown then use German, while the menu keeps
			    	// its current captions. Each kiosk and app button below does the same.
			    	lang = "de-DE";
			    	
			    	// Zeige den Katalog
			    	try {
						// The catalogue page replaces whatever panel_content held, through the
						// shared browser instance.
						showBrowser(constant.getKatalogDefaultURI());
					} catch (XPathExpressionException | IOException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		
		// Start button "Kiosk"
		button5 = new JButton(dic.getValue("kiosk", lang));
		panel_menu.add(button5);
		button5.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      { 	
		    		// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
		    	  	
		    	  	// Show sub-elements
		    	  	panel_menuoptions_willkommen.setVisible(false);
		    	  	panel_menuoptions_anmelden.setVisible(false);
		    	  	panel_menuoptions_drucken.setVisible(false);
		    	  	panel_menuoptions_katalog.setVisible(false);
		    	  	panel_menuoptions_kiosk.setVisible(true);
		    	  	panel_menuoptions_anwendungen.setVisible(false);
		    	  	panel_menuoptions_sprache.setVisible(false);
		    	  	panel_menuoptions_barrierefrei.setVisible(false);
		    	  	
		    	  	// Set active button
		    	  	ShowMenuButtonActive(5);
		      }    
		   } );
		
		// Start button "Anwendungen"
		button6 = new JButton(dic.getValue("anwendungen", lang));
		panel_menu.add(button6);
		button6.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      { 	
		    		// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
		    	  		    	  	
		    	  	// Show sub-elements
		    	  	panel_menuoptions_willkommen.setVisible(false);
		    	  	panel_menuoptions_anmelden.setVisible(false);
		    	  	panel_menuoptions_drucken.setVisible(false);
		    	  	panel_menuoptions_katalog.setVisible(false);
		    	  	panel_menuoptions_kiosk.setVisible(false);
		    	  	panel_menuoptions_anwendungen.setVisible(true);
		    	  	panel_menuoptions_sprache.setVisible(false);
		    	  	panel_menuoptions_barrierefrei.setVisible(false);
		    	  	
		    	  	// Set active button
		    	  	ShowMenuButtonActive(6);
		    	  	
		      }    
		    		
		   } );
		
		// Start button "Sprache"
		button7 = new JButton(dic.getValue("sprache", lang));
		panel_menu.add(button7);
		button7.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      { 
		    		// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
					    	  	
		    	  	// Show sub-elements
		    	  	panel_menuoptions_willkommen.setVisible(false);
		    	  	panel_menuoptions_anmelden.setVisible(false);
		    	  	panel_menuoptions_drucken.setVisible(false);
		    	  	panel_menuoptions_katalog.setVisible(false);
		    	  	panel_menuoptions_kiosk.setVisible(false);
		    	  	panel_menuoptions_anwendungen.setVisible(false);
		    	  	panel_menuoptions_sprache.setVisible(true);
		    	  	panel_menuoptions_barrierefrei.setVisible(false);
		    	  	
		    	  	// Set active button
		    	  	ShowMenuButtonActive(7);  
		      }    
		   } );
		
		// Start button "Barrierefrei"
		button11 = new JButton(dic.getValue("schriftgroesse", lang));
		panel_menu.add(button11);
		button11.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		      		// Hide all previous content (menu + inner frame)
					  panel_content.removeAll();
		    	  	
		      		// Show sub-elements
		      		panel_menuoptions_willkommen.setVisible(false);
		      		panel_menuoptions_anmelden.setVisible(false);
		      		panel_menuoptions_drucken.setVisible(false);
		      		panel_menuoptions_katalog.setVisible(false);
		      		panel_menuoptions_kiosk.setVisible(false);
		      		panel_menuoptions_anwendungen.setVisible(false);
		      		panel_menuoptions_sprache.setVisible(false);
		      		panel_menuoptions_barrierefrei.setVisible(true);
		    	  	
		      		// Set active button
		      		ShowMenuButtonActive(11);  
		      }    
		   } );
		
		// Start button "Info"
		button9 = new JButton(dic.getValue("info", lang));
		panel_menu.add(button9);
		button9.addActionListener(new ActionListener() { 
		      public void actionPerformed(ActionEvent e)
		      { 
		    		// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
					    	  	
		    	  	// Show sub-elements
		    	  	panel_menuoptions_willkommen.setVisible(false);
		    	  	panel_menuoptions_anmelden.setVisible(false);
		    	  	panel_menuoptions_drucken.setVisible(false);
		    	  	panel_menuoptions_katalog.setVisible(false);
		    	  	panel_menuoptions_kiosk.setVisible(false);
		    	  	panel_menuoptions_anwendungen.setVisible(false);
		    	  	panel_menuoptions_sprache.setVisible(false);
		    	  	panel_menuoptions_barrierefrei.setVisible(false);
		    	  	
		    	  	// Set active button
		    	  	ShowMenuButtonActive(9);
		    	  	
		    	  	// Try to get the software version from the local system
		    	  	try {
			    	  	// Release data come from dic. Only an XPathExpressionException switches to
			    	  	// the fixed HTML contact notice built below.
			    	  	info_label = new JLabel(dic.GetReleaseData());   	
	    	  		} catch (XPathExpressionException e1) {
							
							e1.printStackTrace();
							
							String editorial = "";
							editorial 		+= "<html>";
							editorial		+= "<p>entwickelt von:<br/>Beispiel Software GmbH<br/>Musterstrasse 1<br/>12345 Musterstadt<br/>Deutschland</p>";
							editorial		+= "<p>Tel: +49 000 0000000<br/>Email: info[at]beispiel.example</p>";
							editorial 		+= "</html>";
							
				    	  	info_label      = new JLabel(editorial);  
						}

		    		if (info_label != null) {		    			
					    	info_label.setFont(new Font("Arial", Font.PLAIN,  18));
					    	info_label.setHorizontalAlignment(SwingConstants.CENTER);
					    	info_label.setVerticalAlignment(SwingConstants.CENTER);
					    	// Unlike the plain menu handlers, this one revalidates and repaints so
					    	// the new label appears at once.
					    	panel_content.add(BorderLayout.CENTER, info_label);
					    	panel_content.revalidate();
					    	panel_content.repaint();
		    		}
		      }    
		   } );		
		
		// Start button "Beenden"
		button10 = new JButton(dic.getValue("beenden", lang));
		panel_menu.add(button10);
		button10.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {   
			   		// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
					
					// Show sub-elements
		    	  	panel_menuoptions_willkommen.setVisible(false);
		    	  	panel_menuoptions_anmelden.setVisible(false);
		    	  	panel_menuoptions_drucken.setVisible(false);
		    	  	panel_menuoptions_katalog.setVisible(false);
		    	  	panel_menuoptions_kiosk.setVisible(false);
		    	  	panel_menuoptions_anwendungen.setVisible(false);
		    	  	panel_menuoptions_sprache.setVisible(false);
		    	  	panel_menuoptions_barrierefrei.setVisible(false);
		    	  	
		    	  	// Set active button
		    	  	ShowMenuButtonActive(10);  

		    	  	// Ausstoppen lassen
		    	  	try {
						DisableScreen();
						// The millisecond argument only feeds the seconds and minutes of the
						// closing-time branch, and this call with false does not take that branch.
						BIBA_Stop(default_milliseconds_to_shutdown, false);
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );	
		
		// Start button "Debug"
		button8 = new JButton(dic.getValue("debug", lang));
		panel_menu.add(button8);
		button8.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {   
		    		// Hide all previous content (menu + inner frame)
					panel_content.removeAll();
					
					// Show sub-elements
					StringBuffer sb = new StringBuffer();
		    	  	panel_menuoptions_willkommen.setVisible(false);
		    	  	panel_menuoptions_anmelden.setVisible(false);
		    	  	panel_menuoptions_drucken.setVisible(false);
		    	  	panel_menuoptions_katalog.setVisible(false);
		    	  	panel_menuoptions_kiosk.setVisible(false);
		    	  	panel_menuoptions_anwendungen.setVisible(false);
		    	  	panel_menuoptions_sprache.setVisible(false);
		    	  	panel_menuoptions_barrierefrei.setVisible(false);
		    	  	
		    	  	// Set active button
		    	  	ShowMenuButtonActive(8);  
		    	  	
		    	  	// Show debug data
		    	  	tmp_debug = debug.getMessages();
		    	  	// Messages are appended back to back exactly as Debug stores them, with no
		    	  	// separator added here.
		    	  	for (int i = 0;i < tmp_debug.size();i++) {
		    	  		sb.append(tmp_debug.get(i));
		    	  	}
		    	  	 
		    	  	// Scrollpane
		    	  	JTextArea debug_display = new JTextArea(16, 58);
		    	  debug_display.setEditable(false); 
		    	  debug_display.setText(sb.toString());
		    	  JScrollPane scroll = new JScrollPane(debug_display);
		    	  scroll.setVerticalScrollBarPolicy( 
		    			    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		    	  panel_content.add(scroll);
		    	  panel_content.revalidate();
		    	  panel_content.repaint();
		      }    
		   } );	
		
		////////////////////////////////////
		// Submenu - Willkommen
		////////////////////////////////////
		// Empty sub-menu, only used to occupy some space in menu bar
		// (see main menu Button "Willkommen (default)"
		
		////////////////////////////////////
		// Submenu - Anmelden am PC
		////////////////////////////////////
		
		// Start submenu-button "Anmeldung mit Bibliotheksausweis"
		button2_1 = new JButton(dic.getValue("bibliotheksausweis", lang));
		button2_1.setBackground(Color.WHITE);
		button2_1.setForeground(Color.BLUE);
		panel_menuoptions_anmelden.add(button2_1);
		button2_1.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	// Detail-Funktionalitaet -> Hier wird der OPENID Vorgang gestartet
		    	    System.out.println("Anmeldung mit Bibliotheksausweis");
		    	  	// Timers from any earlier attempt are stopped before new ones are created, so
		    	  	// two polls never run against different UUIDs at once.
		    	  	StopOpenIdTimer();
					// One-shot. If no voucher has arrived after message.OPENID_TIMEOUT_VALUE ms,
					// both login timers stop, all menu buttons return to inactive, the login row
					// hides, and the content area is cleared, which also removes the login page.
					timerTimeoutOpenID = new Timer(message.OPENID_TIMEOUT_VALUE, new ActionListener() {
					      public void actionPerformed(ActionEvent arg0) {
					    	  System.out.println("2 min sind um. Der Prozess wird gestoppt.");
					    	  StopOpenIdTimer();
					    	  		
			    	  	// Set active button
			    	  	ShowMenuButtonActive(0);
					    	  		
			    	  	// SOUTH
						panel_menuoptions_anmelden.setVisible(false);
					    	  		
					    	  	// CENTER 
						panel_content.removeAll();
							    frame_normal.revalidate();
							    frame_normal.repaint();
					      }
					   });
					timerTimeoutOpenID.setRepeats(false);
					System.out.println("Timer-Prozess wird gestartet.");
					timerTimeoutOpenID.start();
		    	  	
					// Polls every 1.5 s with three outcomes. No response is only logged. A DTO
					// without a voucher code means the login is still in progress, so nothing
					// happens. A voucher code ends the attempt and leads to the age and quota
					// checks.
					timerOpenIDSuccessCheck = new Timer(1_500, new ActionListener() {
					      public void actionPerformed(ActionEvent arg0) {
					    	   
					    	  System.out.println("Authentifizierung wird gestartet."); 
					    	  // Uses the same uuid that getOpenIDurl put into the login page, so
					    	  // setNewUUID must not run between opening the page and the voucher
					    	  // arriving.
					    	  authenticationDto = restcommunication.getAuthentication(uuid.toString(), constant.getVoucherCheckURI(), debug);
					    	  if (authenticationDto == null) {
					    		  
					    		  System.out.println("Keine Antwort bekommen");
					    	  } else if ( authenticationDto.vouchercode == null ){
					    		  
					    		  // wir sind noch mitten in der Authentifizierung, es soll NICHTS gemacht werden
					    	  } else {		  
					    		  // Persoenliche Daten wurden verifiziert, Kontrollprozess wird gestoppt
					    		  StopOpenIdTimer();
					    		  // From here on the attempt is finished. The remaining-time check
					    		  // below needs at least 120 s: a voucher with 90 s left gets the
					    		  // no-quota message and a new UUID, while one with 120 s left
					    		  // opens a 120 s countdown.
					    		  System.out.println("Persoenliche Daten verifiziert. KontrollProzesse werden beendet.");
					    		  
					    		  // Ueberpruefe den Benutzer (Alterskriterium)
					    		  if (checkUserCriteria(authenticationDto.user_age)) {
					    			  
					    			  // Ueberpruefe das Zeitkontigent des Benutzers
						    		  if (authenticationDto.getRestzeitInSeconds() < 120) { 
						    			  		// SOUTH
							    			 	panel_menuoptions_anmelden.setVisible(false);
								    			
							    			  	// Hide all previous content (menu + inner frame)
							    			  	ShowMenuButtonActive(0);
												  
													// CENTER
												 	panel_content.removeAll();
													    frame_normal.revalidate();
													    frame_normal.repaint();
									    		  	// no Time left - Message
									    		   
									    		  	try {
									    		   			// Modal dialog on the event thread. Both login
									    		   			// timers are already stopped, so polling cannot fire
									    		   			// again while the dialog waits.
									    		   			JOptionPane.showMessageDialog(null, dic.getValue("kein_zeitkontingent_mehr", lang), "Information", JOptionPane.INFORMATION_MESSAGE);
									    		   		} catch (HeadlessException e) {
									    		   			e.printStackTrace();
									    		   		} catch (XPathExpressionException e) {
									    		   			e.printStackTrace();
									    		   		}  
									    		  	
									    		  	// Debug Information
									    		  	debug.addMessage("Es ist kein Zeitkontingent mehr vorhanden: " + calcMillisecondsToMinutes(authenticationDto.sitzungsdauer), "INFO");
									    		  	
									    		  	// Get a new UUID
									    		  	setNewUUID();
					    		  } else {
					    		 	  
					    		  	try {
					    		  		// The remaining seconds become both the countdown length
					    		  		// and the quota shown in the countdown window.
					    		  		showCountdown(authenticationDto.getRestzeitInSeconds());
									} catch (InterruptedException e) {
										e.printStackTrace();
									} catch (XPathExpressionException e) {
										e.printStackTrace();
									}
				    		  	}
					    	  		
				    		  	} else {
				    		  	
				    		  		// The age is outside the PAP limits, so the voucher is not
				    		  		// used. After the message, a new UUID is drawn, as in the
				    		  		// no-quota case, so the next login polls under a fresh id.
				    		  		debug.addMessage("Alter des Nutzers entspricht nicht den PAP Vorgaben.", "INFO");
				    		  		
				    		  		// Unter 18-Jahren 
				    		  		if (ini.clientdata.getAgeRange().equals("<18")) {
					 			  		// The message depends on the configured age-range string:
					 			  		// exactly "<18" gives the under-18 text, and any other
					 			  		// value gives the 18-and-over text.
					 			  		try {
							    			info_label = new JLabel(dic.getValue("unter_18", lang));
							    			if (info_label != null) {
							    				panel_content.removeAll();
							    		    	info_label.setFont(new Font("Arial", Font.PLAIN,  18));
							    		    	info_label.setHorizontalAlignment(SwingConstants.CENTER);
							    		    	info_label.setVerticalAlignment(SwingConstants.CENTER);
								    			panel_content.add(BorderLayout.CENTER, info_label);
								    			panel_content.revalidate();
							    		    	panel_content.repaint();
							    			}
						    	  		} catch (HeadlessException e) {
											  e.printStackTrace();
											} catch (XPathExpressionException e) {
											  e.printStackTrace();
											} 
				    		  		} else {
					    		  		// Ueber 18_Jahren 
					    		  		try {
							    			info_label = new JLabel(dic.getValue("ab_18", lang));
							    			if (info_label != null) {
							    				panel_content.removeAll();
							    		    	info_label.setFont(new Font("Arial", Font.PLAIN,  18));
							    		    	info_label.setHorizontalAlignment(SwingConstants.CENTER);
							    		    	info_label.setVerticalAlignment(SwingConstants.CENTER);
								    			panel_content.add(BorderLayout.CENTER, info_label);
								    			panel_content.revalidate();
							    		    	panel_content.repaint();
							    			}
						    	  		} catch (HeadlessException e) {
											  e.printStackTrace();
											} catch (XPathExpressionException e) {
											  e.printStackTrace();
											}  
				    		  		}
					    		  
					    	  		// Get a new UUID
					    	  		setNewUUID();
				    		  	}
					    	    
					    	  }
					      } 
					   } );	
					// Keeps polling until StopOpenIdTimer is called on success, by the timeout, by
					// a main menu click or by another login button.
					timerOpenIDSuccessCheck.setRepeats(true);
					System.out.println("SuccessCheck-Prozess wird gestartet.");
					timerOpenIDSuccessCheck.start();
				    	 		
				    // Show OPENID Browser
					System.out.println("OPENID: " + getOpenIDurl());
					try {
						// The login page replaces the content area. The polling timers started
						// above keep running beside it.
						showBrowser(getOpenIDurl());
					} catch (XPathExpressionException | IOException e1) {
						e1.printStackTrace();
		      	}
		      }   
		});
		
		// Start submenu-button "Anmeldung mit Voucher"
		button2_2 = new JButton(dic.getValue("voucher", lang));
		button2_2.setBackground(Color.WHITE);
		button2_2.setForeground(Color.BLUE);
		panel_menuoptions_anmelden.add(button2_2);
		button2_2.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  		System.out.println("Anmeldung ueber Voucher");
		    	  		// Voucher login only cancels a running card-login poll and logs a line.
		    	  		StopOpenIdTimer();
		      }    
		   } );		
		
		// Start submenu-button "Anmeldung mit Benutzername/Kennwort"
		button2_3 = new JButton(dic.getValue("benutzername_kennwort", lang));
		button2_3.setBackground(Color.WHITE);
		button2_3.setForeground(Color.BLUE);
		panel_menuoptions_anmelden.add(button2_3);
		button2_3.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  System.out.println("Anmeldung ueber Benutzername und Kennwort");
		    	  // Password login likewise only cancels a running card-login poll and logs a
		    	  // line.
		    	  StopOpenIdTimer();
		      }    
		   } );	
		
		// Start submenu-button "Freie Nutzung"
		button2_4 = new JButton(dic.getValue("freie_nutzung", lang).replace("[LIMIT]", Integer.toString(ini.clientdata.GetDifuseInitTime()[0] / 60000)));
		button2_4.setBackground(Color.WHITE);
		button2_4.setForeground(Color.BLUE);
		panel_menuoptions_anmelden.add(button2_4);
		button2_4.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  System.out.println("Anmeldung ueber freie Nutzung");
		    	  StopOpenIdTimer();
					// Ruf den Countdown auf
					try {
						//Set Shutdown-Value for Timer.
						difuseMode_is_user_choice = true;
						// The second configured value replaces the delay that both end buttons
						// later pass to BIBA_Stop.
						default_milliseconds_to_shutdown = ini.clientdata.GetDifuseInitTime()[1];
						// Converts milliseconds to seconds for the countdown. For example,
						// 1,800,000 ms gives 1800 s, which the countdown window shows as 30 min.
						showCountdown( ini.clientdata.GetDifuseInitTime()[0] / 1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		////////////////////////////////////
		// Submenu - Drucken
		////////////////////////////////////
		// No submenu available
		
		////////////////////////////////////
		// Submenu - Katalog
		////////////////////////////////////
		// No submenu available
		
		////////////////////////////////////
		// Submenu - Kiosk
		////////////////////////////////////
		// Start submenu-button Kiosk1
		button5_1 = new JButton(this.ini.clientdata.getKioskButton1Name());
		button5_1.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Kiosk Button 1");
		    	  	lang = "de-DE";
			    	// Zeige die Kiosk-Seite
			    	try {
						// Each kiosk button opens its own configured URL in the shared browser,
						// replacing the content area.
						showBrowser(ini.clientdata.getKioskButton1Url());
					} catch (XPathExpressionException | IOException e1) {
						e1.printStackTrace();
					}	
		      }    
		   } );
		button5_1.setBackground(Color.WHITE);
		button5_1.setForeground(Color.BLUE);
		panel_menuoptions_kiosk.add(button5_1);
		
		// Start submenu-button Kiosk2
		button5_2 = new JButton(this.ini.clientdata.getKioskButton2Name());
		button5_2.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Kiosk Button 2");
		    	  	lang = "de-DE";
			    	// Zeige die Kiosk-Seite
			    	try {
						showBrowser(ini.clientdata.getKioskButton2Url());
					} catch (XPathExpressionException | IOException e1) {
						e1.printStackTrace();
					}	
		      }    
		   } );
		button5_2.setBackground(Color.WHITE);
		button5_2.setForeground(Color.BLUE);
		panel_menuoptions_kiosk.add(button5_2);
				
		// Start submenu-button Kiosk3
		button5_3 = new JButton(this.ini.clientdata.getKioskButton3Name());
		button5_3.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {  	
		    	  	System.out.println("Kiosk Button 3");
		    	  	lang = "de-DE";
			    	// Zeige die Kiosk-Seite
			    	try {
						showBrowser(ini.clientdata.getKioskButton3Url());
					} catch (XPathExpressionException | IOException e1) {
						e1.printStackTrace();
					}
			    		
		      }    
		   } );
		button5_3.setBackground(Color.WHITE);
		button5_3.setForeground(Color.BLUE);
		panel_menuoptions_kiosk.add(button5_3);
		
		// Start submenu-button Kiosk4
		button5_4 = new JButton(this.ini.clientdata.getKioskButton4Name());
		button5_4.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Kiosk Button 4");
		    	  	lang = "de-DE";
			    	// Zeige die Kiosk-Seite
			    	try {
						showBrowser(ini.clientdata.getKioskButton4Url());
					} catch (XPathExpressionException | IOException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		button5_4.setBackground(Color.WHITE);
		button5_4.setForeground(Color.BLUE);
		panel_menuoptions_kiosk.add(button5_4);
		
		// Start submenu-button Kiosk5
		button5_5 = new JButton(this.ini.clientdata.getKioskButton5Name());
		button5_5.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Kiosk Button 5");
		    	  	lang = "de-DE";
			    	// Zeige die Kiosk-Seite
			    	try {
						showBrowser(ini.clientdata.getKioskButton5Url());
					} catch (XPathExpressionException | IOException e1) {
						e1.printStackTrace();
					}
			    		
		      }    
		   } );
		button5_5.setBackground(Color.WHITE);
		button5_5.setForeground(Color.BLUE);
		panel_menuoptions_kiosk.add(button5_5);
		
		////////////////////////////////////
		// Submenu - Anwendungen
		////////////////////////////////////
		// Start submenu-button Anwendungen 1
		button6_1 = new JButton(this.ini.clientdata.getAppButton1Name());
		// Each application button only logs a line and resets the language to German.
		button6_1.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("AppButton 1");
		    	  	lang = "de-DE";
			    		
		      }    
		   } );
		button6_1.setBackground(Color.WHITE);
		button6_1.setForeground(Color.BLUE);
		panel_menuoptions_anwendungen.add(button6_1);
		
		// Start submenu-button Anwendungen 2
		button6_2 = new JButton(this.ini.clientdata.getAppButton2Name());
		button6_2.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("AppButton 2");
		    	  	lang = "de-DE";
		    	  		
		      }    
		   } );
		button6_2.setBackground(Color.WHITE);
		button6_2.setForeground(Color.BLUE);
		panel_menuoptions_anwendungen.add(button6_2);
		
		// Start submenu-button Anwendungen 3
		button6_3 = new JButton(this.ini.clientdata.getAppButton3Name());
		button6_3.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("AppButton 3");
		    	  	lang = "de-DE";
		    	  		
		      }    
		   } );
		button6_3.setBackground(Color.WHITE);
		button6_3.setForeground(Color.BLUE);
		panel_menuoptions_anwendungen.add(button6_3);
		
		// Start submenu-button Anwendungen 4
		button6_4 = new JButton(this.ini.clientdata.getAppButton4Name());
		button6_4.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("AppButton 4");
		    	  	lang = "de-DE";
		    	  		
		      }    
		   } );
		button6_4.setBackground(Color.WHITE);
		button6_4.setForeground(Color.BLUE);
		panel_menuoptions_anwendungen.add(button6_4);
		
		// Start submenu-button Anwendungen 5
		button6_5 = new JButton(this.ini.clientdata.getAppButton5Name());
		button6_5.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("AppButton 5");
		    	  	lang = "de-DE";
		    	  		
		      }    
		   } );
		button6_5.setBackground(Color.WHITE);
		button6_5.setForeground(Color.BLUE);
		panel_menuoptions_anwendungen.add(button6_5);
		
		////////////////////////////////////
		// Submenu - Sprache
		////////////////////////////////////		
		// Start submenu-button Sprache 1
		button7_1 = new JButton(dic.getValue("sprache_def", "de-DE")); //Deutsch
		button7_1.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Sprache: Deutsch");
		    	  	lang = "de-DE";
		    	  	try {
						// The field is assigned first and then passed, so the footer built inside
						// changeLanguage and every later lookup use the new language.
						changeLanguage(lang);
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					} 
		      }    
		   } );
		button7_1.setBackground(Color.WHITE);
		button7_1.setForeground(Color.BLUE);
		panel_menuoptions_sprache.add(button7_1);
		
		// Start submenu-button Sprache 2
		button7_2 = new JButton(dic.getValue("sprache_def", "en-US")); //Englisch
		button7_2.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Sprache: Englisch");
		    	  	lang = "en-US";
		    	  	try {
						changeLanguage(lang);
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		button7_2.setBackground(Color.WHITE);
		button7_2.setForeground(Color.BLUE);
		panel_menuoptions_sprache.add(button7_2);
		
		// Start submenu-button Sprache 3
		button7_3 = new JButton(dic.getValue("sprache_def", "es-ES")); //Spanisch
		button7_3.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Sprache: Spanisch");
		    	  	lang = "es-ES";
		    	  	try {
						changeLanguage(lang);
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		button7_3.setBackground(Color.WHITE);
		button7_3.setForeground(Color.BLUE);
		panel_menuoptions_sprache.add(button7_3);
		
		// Start submenu-button Sprache 4
		button7_4 = new JButton(dic.getValue("sprache_def", "fr-FR")); //Franzoesisch
		button7_4.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Sprache: Franzoesisch");
		    	  	lang = "fr-FR";
			    	try {
						changeLanguage(lang);
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		button7_4.setBackground(Color.WHITE);
		button7_4.setForeground(Color.BLUE);
		panel_menuoptions_sprache.add(button7_4);
		
		// Start submenu-button Sprache 5
		button7_5 = new JButton(dic.getValue("sprache_def", "ru-RU")); //Russisch
		button7_5.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	System.out.println("Sprache: Russisch");
		    	  	lang = "ru-RU";
			    	try {
						changeLanguage(lang);
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		button7_5.setBackground(Color.WHITE);
		button7_5.setForeground(Color.BLUE);
		panel_menuoptions_sprache.add(button7_5);
		
		// Start submenu-button Schriftgroesse vergroessern
		button11_1 = new JButton(dic.getValue("vergroessern", lang));
		button11_1.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
		    	  	   // Grows by 5 only while the size is 30 or less, so 15 steps to 20, 25, 30
		    	  	   // and 35, and stops there.
		    	  	   if (font_size <= 30) { font_size += 5; } 
		    	  	   button1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button8.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button9.setFont(new Font("Arial", Font.BOLD, font_size));	
		    	  	   button10.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button11.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button11_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button11_2.setFont(new Font("Arial", Font.BOLD, font_size));
		      }    
		   } );
		button11_1.setBackground(Color.WHITE);
		button11_1.setForeground(Color.BLUE);
		panel_menuoptions_barrierefrei.add(button11_1);
		
		// Start submenu-button Schriftgroesse verkleinern
		button11_2 = new JButton(dic.getValue("verkleinern", lang)); 
		button11_2.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      {
			    	   // Shrinks by 5 only above 15, so 35 steps down to 30, 25, 20 and 15, and
			    	   // never below that.
			    	   if (font_size > 15 ) { font_size -= 5; } 
		    	  	   button1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button2_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button5_5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button6_5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_2.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_3.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_4.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button7_5.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button8.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button9.setFont(new Font("Arial", Font.BOLD, font_size));	
		    	  	   button10.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button11.setFont(new Font("Arial", Font.BOLD, font_size));			    	  	   
		    	  	   button11_1.setFont(new Font("Arial", Font.BOLD, font_size));
		    	  	   button11_2.setFont(new Font("Arial", Font.BOLD, font_size));
		      }    
		   } );
		button11_2.setBackground(Color.WHITE);
		button11_2.setForeground(Color.BLUE);
		panel_menuoptions_barrierefrei.add(button11_2);
		
		////////////////////////////////////////////////////////
		// Default-Einstellungen (global) fuer die Menuepunkte
		////////////////////////////////////////////////////////	
		panel_menuoptions_willkommen.setVisible(false);
		panel_menuoptions_anmelden.setVisible(false);
		panel_menuoptions_drucken.setVisible(false);
		panel_menuoptions_katalog.setVisible(false);
		panel_menuoptions_kiosk.setVisible(false);
		panel_menuoptions_anwendungen.setVisible(false);
		panel_menuoptions_sprache.setVisible(false);
		panel_menuoptions_barrierefrei.setVisible(false);
		
		////////////////////////////////////////////////////////
		// Menue-Einstellungen ueber die PAP Konfiguration
		////////////////////////////////////////////////////////
		
		// Anmelden am PC
		if (ini.clientdata.getMenueItemAnmeldenAmPC())
			button2.setVisible(true);
		else
			button2.setVisible(false);
			
		// Anmelden am PC - OPENID
		if (ini.clientdata.getMode().contains("OPENID"))
			button2_1.setVisible(true);
		else
			button2_1.setVisible(false);
		
		// Anmelden am PC - VOUCHER
		if (ini.clientdata.getMode().contains("VOUCHER"))
			button2_2.setVisible(true);
		else
			button2_2.setVisible(false);
		
		// Anmelden am PC - PASSWORD
		if (ini.clientdata.getMode().contains("PASSWORD"))
			button2_3.setVisible(true);
		else
			button2_3.setVisible(false);
		
		// Anmelden am PC - DIFUSE
		if (ini.clientdata.getMode().contains("DIFUSE"))
			button2_4.setVisible(true);
		else
			button2_4.setVisible(false);
				
		// Mode OPEN: Menue ausblenden und Desktop freigeben
		if (ini.clientdata.getMode().equals("OPEN")) {
			// The checks above test getMode() with contains, so several login kinds and menus can
			// be active together. This check uses equals, so a mode that only contains OPEN, such
			// as OPENID, does not land here. In OPEN mode the menu hides and Enable_Screen frees
			// the desktop right after startup.
			frame_normal.setVisible(false);
		    Enable_Screen();
		} else {
			frame_normal.setVisible(true);
		}
		
		// Drucken - Menü
		button3.setVisible(false);
		
		// Katalogrecherche
		if (ini.clientdata.getMode().contains("OPAC"))
			button4.setVisible(true);
		else
			button4.setVisible(false);
		
		// Kiosk Anwendungen
		if (ini.clientdata.getMode().contains("KIOSK"))
			button5.setVisible(true);
		else
			button5.setVisible(false);
		
		// Kiosk Button 1
		if (ini.clientdata.getKioskButton1Name()== null || ini.clientdata.getKioskButton1Name().equals(""))
			button5_1.setVisible(false);
		else
			button5_1.setVisible(true);
		
		// Kiosk Button 2
		if (ini.clientdata.getKioskButton2Name()== null || ini.clientdata.getKioskButton2Name().equals(""))
			button5_2.setVisible(false);
		else
			button5_2.setVisible(true);
		
		// Kiosk Button 3
		if (ini.clientdata.getKioskButton3Name()== null || ini.clientdata.getKioskButton3Name().equals(""))
			button5_3.setVisible(false);
		else
			button5_3.setVisible(true);
		
			// Kiosk Button 4
		if (ini.clientdata.getKioskButton4Name()== null || ini.clientdata.getKioskButton4Name().equals(""))
			button5_4.setVisible(false);
		else
			button5_4.setVisible(true);
		
		// Kiosk Button 5
		if (ini.clientdata.getKioskButton5Name()== null || ini.clientdata.getKioskButton5Name().equals(""))
			button5_5.setVisible(false);
		else
			button5_5.setVisible(true);
			
		// Anwendungen fuer den PC
		if (ini.clientdata.getMenueItemAnwendungen())
			button6.setVisible(true);
		else
			button6.setVisible(false);
		
		// Anwendung 1
		if (ini.clientdata.getAppButton1Name()== null || ini.clientdata.getAppButton1Name().equals(""))
			button6_1.setVisible(false);
		else
			button6_1.setVisible(true);
		
		// Anwendung 2
		if (ini.clientdata.getAppButton2Name()== null || ini.clientdata.getAppButton2Name().equals(""))
			button6_2.setVisible(false);
		else
			button6_2.setVisible(true);
		
		// Anwendung 3
		if (ini.clientdata.getAppButton3Name()== null || ini.clientdata.getAppButton3Name().equals(""))
			button6_3.setVisible(false);
		else
			button6_3.setVisible(true);
		
			// Anwendung 4
		if (ini.clientdata.getAppButton4Name()== null || ini.clientdata.getAppButton4Name().equals(""))
			button6_4.setVisible(false);
		else
			button6_4.setVisible(true);
		
		// Anwendung 5
		if (ini.clientdata.getAppButton5Name()== null || ini.clientdata.getAppButton5Name().equals(""))
			button6_5.setVisible(false);
		else
			button6_5.setVisible(true);
		
		// Debug-Info
		if (ini.clientdata.getMenueItemDebug())
			button8.setVisible(true);
		else
			button8.setVisible(false);
	}
	
	/**
	 * Rebuilds the footer line and creates a new welcome label each time it is called. The footer
	 * reads like "status: value    | mode: value    | ..." with translated labels. The new welcome
	 * label is not added anywhere here: initializeDesktop and the Welcome button put it into
	 * panel_content.
	 */
	private void ShowFooter() throws XPathExpressionException
	{
		
		// StringBuffer fuer die Ausgabe
		StringBuffer result = new StringBuffer(); 
		
		result.append(dic.getValue("status", lang));
		result.append(": ");
		// Each value falls back to UNKNOWN while pap is null. The welcome text below reads
		// ini.clientdata without this check.
		result.append(pap != null ? ini.clientdata.getState() : "UNKNOWN");
		result.append("    | ");
		result.append(dic.getValue("modus", lang));
		result.append(": ");
		result.append(pap != null ? ini.clientdata.getMode() : "UNKNOWN");
		result.append("    | ");
		result.append(dic.getValue("arbeitsplatz", lang));
		result.append(": ");
		result.append(pap != null ? ini.clientdata.getTag() : "UNKNOWN");
		result.append("    | ");
		result.append(dic.getValue("bibliothek", lang));
		result.append(": ");
		result.append(pap != null ? ini.clientdata.getTenantName() : "UNKNOWN");
		result.append("    | ");
		result.append(dic.getValue("standort", lang));
		result.append(": ");
		result.append(pap != null ? ini.clientdata.getLocationName() : "UNKNOWN");
		
		// Set the new Footer text
		footer_text.setText(result.toString());
		
		// Main Welcome Label
		String willkommen_html = "";
		// Rendered as HTML, so the tenant and location appear as centred lines under the
		// workstation title.
		willkommen_html += "<html><body style=\"text-align:center;\"><p>" + dic.getValue("bibliotheksarbeitsplatz", lang) + "<br/><br/>";
		willkommen_html += ini.clientdata.getTenantName() + "<br>" + ini.clientdata.getLocationName() + "</p></body></html>\"";
		willkommen_label = new JLabel(willkommen_html); 
		willkommen_label.setFont(new Font("Arial", Font.PLAIN,  30));
		willkommen_label.setHorizontalAlignment(SwingConstants.CENTER);
		willkommen_label.setVerticalAlignment(SwingConstants.CENTER);
		
	}	
		
	/**
	 * Called by every main menu handler, so opening any menu also cancels a running card-login
	 * poll. All eleven top buttons are reset to grey on black before one is highlighted. A number
	 * such as 0, which matches no case, leaves every button inactive.
	 */
	private void ShowMenuButtonActive(int buttonNr)
	{
		// Stop all timers
		StopOpenIdTimer();
		
		// Set default color to all elements
		button1.setBackground(Color.LIGHT_GRAY);
		button1.setForeground(Color.BLACK);
		button2.setBackground(Color.LIGHT_GRAY);
		button2.setForeground(Color.BLACK);
		button3.setBackground(Color.LIGHT_GRAY);
		button3.setForeground(Color.BLACK);
		button4.setBackground(Color.LIGHT_GRAY);
		button4.setForeground(Color.BLACK);
		button5.setBackground(Color.LIGHT_GRAY);
		button5.setForeground(Color.BLACK);
		button6.setBackground(Color.LIGHT_GRAY);
		button6.setForeground(Color.BLACK);
		button7.setBackground(Color.LIGHT_GRAY);
		button7.setForeground(Color.BLACK);
		button8.setBackground(Color.LIGHT_GRAY);
		button8.setForeground(Color.BLACK);
		button9.setBackground(Color.LIGHT_GRAY);
		button9.setForeground(Color.BLACK);
		button10.setBackground(Color.LIGHT_GRAY);
		button10.setForeground(Color.BLACK);
		button11.setBackground(Color.LIGHT_GRAY);
		button11.setForeground(Color.BLACK);
		switch (buttonNr) {
		case 1: 
			button1.setBackground(Color.WHITE);
			button1.setForeground(Color.BLUE);
			break;
		case 2: 
			button2.setBackground(Color.WHITE);
			button2.setForeground(Color.BLUE);
			break;
		case 3: 
			button3.setBackground(Color.WHITE);
			button3.setForeground(Color.BLUE);
			break;
		case 4: 
			button4.setBackground(Color.WHITE);
			button4.setForeground(Color.BLUE);
			break;
		case 5: 
			button5.setBackground(Color.WHITE);
			button5.setForeground(Color.BLUE);
			break;
		case 6: 
			button6.setBackground(Color.WHITE);
			button6.setForeground(Color.BLUE);
			break;
		case 7: 
			button7.setBackground(Color.WHITE);
			button7.setForeground(Color.BLUE);
			break; 
		case 8: 
			button8.setBackground(Color.WHITE);
			button8.setForeground(Color.BLUE);
			break;
		case 9: 
			button9.setBackground(Color.WHITE);
			button9.setForeground(Color.BLUE);
			break;
		case 10: 
			button10.setBackground(Color.WHITE);
			button10.setForeground(Color.BLUE);
			break;
		case 11: 
			button11.setBackground(Color.WHITE);
			button11.setForeground(Color.BLUE);
			break;
		}
	}
	
	/**
	 * The parameter shadows the static lang field. Callers set the field first, so both hold the
	 * same code. Kiosk and app buttons keep their configured names, and the language buttons keep
	 * their self-named captions. The footer and welcome label are rebuilt at the end.
	 */
	private void changeLanguage(String lang) throws XPathExpressionException, IOException
	{
		button1.setText(dic.getValue("willkommen", lang));
		button2.setText(dic.getValue("anmelden_pc", lang));
		button3.setText(dic.getValue("drucken", lang));
		button4.setText(dic.getValue("katalog", lang));
		button5.setText(dic.getValue("kiosk", lang));
		button6.setText(dic.getValue("anwendungen", lang));
		button7.setText(dic.getValue("sprache", lang));
		button8.setText(dic.getValue("debug", lang));
		button9.setText(dic.getValue("info", lang));
		button10.setText(dic.getValue("beenden", lang));
		button11.setText(dic.getValue("schriftgroesse", lang));
		
		button2_1.setText(dic.getValue("bibliotheksausweis", lang));
		button2_2.setText(dic.getValue("voucher", lang));
		button2_3.setText(dic.getValue("benutzername_kennwort", lang));
		// The free-use caption is rebuilt with the same [LIMIT] minutes as when it was created.
		button2_4.setText(dic.getValue("freie_nutzung", lang).replace("[LIMIT]", Integer.toString(ini.clientdata.GetDifuseInitTime()[0] / 60000)));
		button11_1.setText(dic.getValue("vergroessern", lang));
		button11_2.setText(dic.getValue("verkleinern", lang));
		
		// Aktualisierung der Footerzeile
		ShowFooter();
	}
	
	/**
	 * Locks the workstation. It runs the post-usage script once, hides the menu, and replaces
	 * everything in the full-screen frame with the locked screen, so the start screen is gone
	 * after the first call.
	 */
	public void DisableScreen() throws XPathExpressionException {	
		
		// Execute post_usage_script (if set), once: not again while the client is closing
		String post_usage_script = pap.post_usage_script_code; 
		// Skipped once BIBA_Stop has set shouldBibaClose, and also when the script has three
		// characters or fewer.
		if (!shouldBibaClose && post_usage_script != null && post_usage_script.length() > 3)
			Execute_Script(post_usage_script);
		
		// ausgabe uebernehmen
		frame_normal.setVisible(false);	
		frame_extended.setExtendedState(JFrame.MAXIMIZED_BOTH);	
		frame_extended.getContentPane().removeAll();
		frame_extended.getContentPane().add(BorderLayout.CENTER, new LockedScreen(dic.getValue("sperrung_hinweis", this.lang)));
		frame_extended.setVisible(true);
	}

	private void showBrowser(String url) throws XPathExpressionException, IOException {
		
		// Bereits erstellte Objekte entfernen
		panel_content.removeAll();
		// Each call replaces the content with the browser component for the given URL, taken from
		// the single shared browser.
		panel_content.add(CEFBROWSER.getBrowser(url));
    	frame_normal.revalidate();
    	frame_normal.repaint();
	}

	// STOP Funktion des Clienten.
	// Stoppt Countdown und Timer und meldet den Arbeitsplatz OFFLINE.
	// Bei Bibliotheksschluss wird der PC nach der uebergebenen Zeit heruntergefahren,
	// sonst wird je nach Endmodus gesperrt, abgemeldet, neu gestartet oder der Desktop freigegeben.

	public void BIBA_Stop(int milliseconds_to_shutdown, Boolean isBibliotheksschluss) throws XPathExpressionException {
		
		// Only the closing-time branch uses these values. With 300,000 ms, sec is 300 and min is
		// 5, giving shutdown /s /f /t 300 on Windows or shutdown -h +5 elsewhere. Integer division
		// cuts off the rest, so 10,000 ms gives 0 minutes.
		int sec = milliseconds_to_shutdown	/ 1_000;
		int min = sec / 60;

		
		System.out.println("Counter ist 0.");
		System.out.println("BIBA STOP.");

		// Stopp Countdown();
		if (tcd != null) {
			// Countdown stop is signalled through a flag on the component, not a direct stop call.
			tcd.mustStop = true;
		}
		
		if (timerKeepAlive != null) {
			timerKeepAlive.stop();
		}
		
		debug.addMessage("ExecuteExit() wird ausgeloest", "INFO");
		// One final keep-alive reports the workstation OFFLINE. STATE_CURRENT itself keeps its
		// last value.
		keepAlive = restcommunication.setKeepAliveDto(constant.getKeepAliveURI(), Integer.parseInt(ini.clientdata.getPapId()), "OFFLINE", debug);
		timerKeepAlive.stop();
		timerPAPShutdown.stop();
		debug.addMessage("Zustand shouldBibaClose alt: " + shouldBibaClose.toString(), "DEBUG");
		// Set before any DisableScreen call in the switch below, so the post-usage script is not
		// run again during shutdown, logoff or reboot.
		shouldBibaClose = true;
		debug.addMessage("Zustand shouldBibaClose neu: " + shouldBibaClose.toString(), "DEBUG");
		
		// The closing-time branch shuts the PC down with the given delay, then shows a notice
		// giving the minutes until shutdown. The configured end mode is ignored in this branch.
		if (isBibliotheksschluss) {
			
			// Durch den definierten Bibliotheksschluss wird der Shutdown des PCs in [Zahl] Minuten ausgeloest.
			// Danach wird noch ein Dialog eingeblendet.
			
			try {												
				// PC ausschalten, der User is fuer diese Zeit abgemeldet.
				if (OSisWindows)
					Execute_Command("shutdown /s /f /t " + sec);
				else
					Execute_Command("shutdown -h +" + min);
				
				// Abmelde-Hinweis anzeigen
				JOptionPane.showMessageDialog(null, dic.getValue("abmeldung_shutdown", this.lang).replace("[LIMIT]", String.valueOf(min)), "Information", JOptionPane.INFORMATION_MESSAGE);
				
			} catch (HeadlessException e2) {
				e2.printStackTrace();
			} catch (XPathExpressionException e2) {
				e2.printStackTrace();
			}						
			
		} else {
		
			// The configured end mode picks the action. Any value other than SHUTDOWN, LOGOFF or
			// REBOOT, including an empty string, takes the default branch.
			switch (ini.clientdata.getModeEnd()) {
	
				// Locks first, then schedules the OS shutdown: 60 s on Windows, and +1 (one
				// minute) with the Linux shutdown syntax.
				case "SHUTDOWN":
	
					// Sperre den Desktop
					DisableScreen();
					
					// Fahre den PC nach 60 Sekunden herunter
					if (OSisWindows)
						Execute_Command("shutdown /s /f /t 60");
					else
						Execute_Command("shutdown -h +1");
					break;
	
				// Locks first, then ends the user session: shutdown /l on Windows, or loginctl
				// terminating the user named by the user.name property.
				case "LOGOFF":

					// Sperre den Desktop
					DisableScreen();
					
					// Melde den Benutzer ab
					if (OSisWindows)
						Execute_Command("shutdown /l /f");
					else
						Execute_Command("loginctl terminate-user " + System.getProperty("user.name"));
					break;

				// Locks first, then schedules a restart one minute later.
				case "REBOOT":
					
					// Sperre den Desktop
					DisableScreen();
					
					//Starte den PC nach 60 Sekunden neu
					if (OSisWindows)
						Execute_Command("shutdown /r /f /t 60");
					else
						Execute_Command("shutdown -h -r +1");
					break;
	
				// Frees the desktop instead of locking it. All three windows are hidden, the
				// countdown window only if it exists, and Enable_Screen then runs the taskbar
				// script.
				default: // alle anderen Expressions (MODE)
	
					// Entferne den Desktop, damit der naechste User wieder die passende Umgebung vorfindet.
					this.frame_extended.setVisible(false);
					this.frame_normal.setVisible(false);
					
					if (this.frame_countdown != null) {
						this.frame_countdown.setVisible(false);
					}
					frame_normal.repaint();
					frame_extended.repaint();
					if (this.frame_countdown != null) {
						this.frame_countdown.repaint();
					}
	
					Enable_Screen();
					frame_normal.repaint();
					frame_extended.repaint();
					if (this.frame_countdown != null) {
						this.frame_countdown.repaint();
					}
					break;
			}
		}
	}
	
	
	// Diese Funktion versteckt das Menue und zeigt das Countdown-Fenster.
	// Das Fenster kann nicht geschlossen werden; danach wird der Desktop freigegeben.
	private void showCountdown(int maxSessionTimeSeconds) throws InterruptedException, XPathExpressionException {
		
		// The menu hides while the session runs, and the countdown window becomes the only client
		// window.
		this.frame_normal.setVisible(false);
		frame_normal.repaint();	

		// Create a new window (this is the I4S window)
		frame_countdown = new JFrame("BIBA - Countdown");
		// The close button is disabled, so the window can only end through its end button or
		// through BIBA_Stop.
		frame_countdown.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame_countdown.setUndecorated(false);
		frame_countdown.setResizable(false);
		frame_countdown.setVisible(true);
		frame_countdown.setSize(new Dimension(200, 200));
		// Fixed 200x200 size at screen position 1580,10, regardless of the display size.
		frame_countdown.setLocation(1580, 10);
		frame_countdown.getContentPane().removeAll();
		     
		// Self made button
		beenden_button = new JButton(dic.getValue("beenden", lang));
		beenden_button.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e)
		      { 
					// Ausstoppen lassen
					 try {
						 //Sperre Desktop wenn beenden gedrueckt wurde
						 DisableScreen();
						 BIBA_Stop(default_milliseconds_to_shutdown, false);
					} catch (XPathExpressionException e1) {
						e1.printStackTrace();
					}
		      }    
		   } );
		
		// Place this button
		beenden_button.setBounds(40, 110, 100, 30);
		frame_countdown.getContentPane().add(beenden_button);

		// Info - Nutzung
		pc_nutzung.setText(dic.getValue("pc_nutzung", lang));
		pc_nutzung.setFont(new Font("Arial", Font.PLAIN,  12));
		pc_nutzung.setBounds(10, 0, 120, 25);
		
		// Info - Kontingent
		kontingent.setText(dic.getValue("kontingent", lang));
		kontingent.setFont(new Font("Arial", Font.PLAIN,  12));
		kontingent.setBounds(10, 20, 120, 20);
		
		// Info - Nutzung Aktuell
		pc_nutzung_dauer.setText(calcMillisecondsToSeconds(this.ini.clientdata.getMaxUsageMillisecondsGroup()) / 60 + " min");
		pc_nutzung_dauer.setFont(new Font("Arial", Font.PLAIN,  12));
		pc_nutzung_dauer.setBounds(130, 0, 120, 20);
		
		// Info - Kontingent
		kontingent_dauer.setText((maxSessionTimeSeconds / 60) + " min");
		kontingent_dauer.setFont(new Font("Arial", Font.PLAIN,  12));
		kontingent_dauer.setBounds(130, 20, 120, 20);
		
		frame_countdown.getContentPane().add(pc_nutzung);
		frame_countdown.getContentPane().add(kontingent);
		frame_countdown.getContentPane().add(pc_nutzung_dauer);
		frame_countdown.getContentPane().add(kontingent_dauer);

		// Create a colored border for this frame
		frame_countdown.getRootPane().setBorder(BorderFactory.createMatteBorder(4, 4, 4,4, Color.BLUE));
		
		// The countdown receives the session seconds, the group maximum in seconds, the end-button
		// wording, the free-use flag, the language and the font size as they are at this moment.
		tcd = new Timer_CountDown(this, maxSessionTimeSeconds, calcMillisecondsToSeconds(ini.clientdata.getMaxUsageMillisecondsGroup()), ini.clientdata.getBeendenButtonWording(), difuseMode_is_user_choice, lang, font_size);
		tcd.setBounds(10, 50, 200, 30);
		//Ausgabe des Thermometers
		frame_countdown.getContentPane().add(tcd);	    	
		
		// Set the final components
		frame_countdown.setVisible(true);  
		// Brought to the front so it sits above the desktop that Enable_Screen is about to free.
		frame_countdown.toFront();	
		frame_countdown.repaint();
		
		// Desktop entsperren !
		Enable_Screen();
	}
	
	/**
	 * Shows each warning once and in order. A call with 5 starts the five-minute dialog only if
	 * neither warning has been shown, and a call with 1 starts the one-minute dialog only after
	 * the five-minute one. So 5, 5, 1 shows two dialogs, while a first call with 1 shows nothing.
	 * After both are shown, every call returns at once.
	 */
	public void showShutdownWarning(int minute) {
		
		if (five_min_warning_shown && one_min_warning_shown) {
			return;
		}

		try {
			// Abmelde-Hinweis
			if (minute == 5 && !five_min_warning_shown && !one_min_warning_shown) {
				five_min_warning_shown = true;
				// The modal dialog runs on its own thread, so the countdown that calls this keeps
				// running while the notice waits for a click.
				fiveMinuteWarning = new Thread(new Runnable() { 
					public void run() { 
						try {
							JOptionPane.showMessageDialog(null, dic.getValue("abmeldung_in_5_minuten", lang), "Information", JOptionPane.INFORMATION_MESSAGE);
							fiveMinuteWarning.interrupt();
						} catch (XPathExpressionException e) {
							e.printStackTrace();
						}
				   } 
				} );
				fiveMinuteWarning.start();
			}
			
			// Abmelde-Hinweis
			if (minute == 1 && five_min_warning_shown && !one_min_warning_shown) {
				one_min_warning_shown = true;
				oneMinuteWarning = new Thread(new Runnable() { 
					public void run() { 
						try {
							JOptionPane.showMessageDialog(null, dic.getValue("abmeldung_in_1_minute", lang), "Information", JOptionPane.INFORMATION_MESSAGE);
							oneMinuteWarning.interrupt();
						} catch (XPathExpressionException e) {
							e.printStackTrace();
						}
				   } 
				} );
				oneMinuteWarning.start();
			}			
		} catch (HeadlessException e2) {
			e2.printStackTrace();
		}

	}
	
	/**
	 * A new random id is drawn before the first login and after each ended attempt. Polling and
	 * the login URL must use the same value.
	 */
	private void setNewUUID() {
		uuid = UUID.randomUUID();
	}

	/**
	 * Limits of exactly 0 and 100 mean no restriction, so any age passes, even 120. Otherwise the
	 * range is inclusive: with a minimum of 16 and a maximum of 65, ages 16 and 65 pass and 15
	 * does not.
	 */
	private Boolean checkUserCriteria(int user_age) {
		
		Boolean userOk = false;

		// Wenn die Alterskriterien NICHT definiert sind, dann darf man sich
		// anmelden.
		if (ini.clientdata.getAgeMin() == 0 && ini.clientdata.getAgeMax() == 100) {
			userOk = true;
		}

		// Wenn die Alterskriterien definiert sind, muessen die entsprechend
		// ueberprueft werden.
		else if (ini.clientdata.getAgeMin() <= user_age && user_age <= ini.clientdata.getAgeMax()) {
			userOk = true;
		}
		
		return userOk;
	}
	
	/**
	 * Rounds up to whole minutes: 60,000 gives 1, 60,001 gives 2, and 0 gives 0.
	 */
	public int calcMillisecondsToMinutes(int milliseconds) {
		return (int) Math.ceil (milliseconds / 60_000.0);
	}
	
	/**
	 * Rounds up to whole seconds, so 1,500 ms gives 2 s.
	 */
	public int calcMillisecondsToSeconds(int milliseconds) {
		return (int) Math.ceil (milliseconds / 1000.0);
	}
	
	private Boolean OSisWINDOWS() {

		Boolean result = false;
		
		OsCheck.OSType ostype = OsCheck.getOperatingSystemType();
		switch (ostype) {
		
			case Windows: 
				result = true; 
				System.out.println("OS: Found Windows.");
				debug.addMessage("OS: Found Windows.", "INFO");
				ping_command = "ping -n 1 " + constant.URL_OPENID_DEFAULT.replace("https://", "");
				debug.addMessage(ping_command, "INFO");
				break;
				
			case MacOS: 
				result = false; 
				System.out.println("OS: Found MacOS.");
				debug.addMessage("OS: Found MacOS.", "INFO");
				ping_command = "ping -c 1 " + constant.URL_OPENID_DEFAULT.replace("https://", "");
				debug.addMessage(ping_command, "INFO");
				break;
				
			case Linux: 
				result = false; 
				System.out.println("OS: Found Linux.");
				debug.addMessage("OS: Found Linux.", "INFO");
				ping_command = "ping -c 1 " + constant.URL_OPENID_DEFAULT.replace("https://", "");
				debug.addMessage(ping_command, "INFO");
				break;
				
			case Other: 
				result = false; 
				System.out.println("OS: Found other.");
				debug.addMessage("OS: Found other.", "INFO");
				ping_command = "ping -c 1 " + constant.URL_OPENID_DEFAULT.replace("https://", "");
				debug.addMessage(ping_command, "INFO");
				break;
				
			// ping_command stays null in this branch, so isOnline reports offline.
			default: 
				break;
		}
		
		return result;
	}
	
	/**
	 * Online means one ping exits with status 0. Any other exit status, or any exception such as a
	 * null or unrunnable command, counts as offline. waitFor blocks the calling thread for as long
	 * as the ping takes.
	 */
	private Boolean isOnline() {
		
	    try {
	       Process myProcess = Runtime.getRuntime().exec(ping_command);
	       myProcess.waitFor();
	       
	       if (myProcess.exitValue() == 0) 
	           return true;
	       else 
	          return false;
	    } catch(Exception e) {
	       e.printStackTrace();
	       return false;
	    }
	}
	
	/**
	 * The UUID is appended directly after the base login URI, followed by tenant, location and
	 * device as & parameters. The same UUID is used by the poll in the card-login handler.
	 */
	private String getOpenIDurl()
	{
		
		return constant.getOpenIdURI() 
				+ uuid.toString()
				+ "&tenant=" + ini.clientdata.getIdTenant()
				+ "&location=" + ini.clientdata.getIdLocation()
				+ "&device=" + ini.clientdata.getPapId();

	}
	
	/**
	 * Asks the server to extend the voucher from the last successful login by addMilliseconds for
	 * this tenant. It needs authenticationDto to be set, and the reply lands in the public
	 * sessionDto.
	 */
	public void checkSitzungsdauer(int addMilliseconds) {
		
		// An das RDBM Server die Nachricht schicken, dass ein neuer Sitzungs-Wert gesetzt werden kann.
		sessionDto = restcommunication.getSessionDto(authenticationDto.idvoucher , addMilliseconds, ini.clientdata.getIdTenant(), constant.getVoucherIncreaseURI(), debug);
		
		if (sessionDto == null) {
		}
	}
	
	public void Execute_Script(String programmStelle, String language, String script) {
	}
	
	/**
	 * Stopping an already stopped timer has no effect, so this can be called at any time. The null
	 * checks cover the state before the first card login.
	 */
	private void StopOpenIdTimer()
	{
        // Timer fuer die Messung der Timeouts.
		if (timerOpenIDSuccessCheck != null) 
			timerOpenIDSuccessCheck.stop();
		if (timerTimeoutOpenID != null)
			timerTimeoutOpenID.stop();
	}
	
	/**
	 * Returns the delay to five minutes before today's closing time, or -1 when today has no
	 * closing time or it has already passed. Only the branch for today's weekday can match, so at
	 * most one closing time is evaluated.
	 */
	private int getPAPShutdownToday(Debug debug) throws ParseException {
			
		int tick = -1;
		
		LocalDate dt = LocalDate.now();
		
		debug.addMessage("Heute ist der Wochentag: " + dt.getDayOfWeek(), "DEBUG"); 
		
		if ( (dt.getDayOfWeek() == DayOfWeek.MONDAY) && ini.clientdata.getShutdownMonday() != null ) {
			debug.addMessage("Bibliotheksschliesszeit ist: " + ini.clientdata.getShutdownMonday(), "DEBUG");
			 tick = diffMillisecondsFromNowtoShutdown(ini.clientdata.getShutdownMonday(), debug);
		} 
		
		if ( (dt.getDayOfWeek() == DayOfWeek.TUESDAY) && ini.clientdata.getShutdownTuesday() != null ) {
			debug.addMessage("Bibliotheksschliesszeit ist: " + ini.clientdata.getShutdownTuesday(), "DEBUG");
			tick = diffMillisecondsFromNowtoShutdown(ini.clientdata.getShutdownTuesday(), debug);
		}
		
		if ( (dt.getDayOfWeek() == DayOfWeek.WEDNESDAY) && ini.clientdata.getShutdownWednesday() != null ) {
			debug.addMessage("Bibliotheksschliesszeit ist: " + ini.clientdata.getShutdownWednesday(), "DEBUG");
			tick = diffMillisecondsFromNowtoShutdown(ini.clientdata.getShutdownWednesday(), debug);
		}
		
		if ( (dt.getDayOfWeek() == DayOfWeek.THURSDAY) && ini.clientdata.getShutdownThursday() != null ) {
			debug.addMessage("Bibliotheksschliesszeit ist: " + ini.clientdata.getShutdownThursday(), "DEBUG");
			tick = diffMillisecondsFromNowtoShutdown(ini.clientdata.getShutdownThursday(), debug);
		}
		
		if ( (dt.getDayOfWeek() == DayOfWeek.FRIDAY) && ini.clientdata.getShutdownFriday() != null ) {
			debug.addMessage("Bibliotheksschliesszeit ist: " + ini.clientdata.getShutdownFriday(), "DEBUG");
			tick = diffMillisecondsFromNowtoShutdown(ini.clientdata.getShutdownFriday(), debug);
		}
		
		if ( (dt.getDayOfWeek() == DayOfWeek.SATURDAY) && ini.clientdata.getShutdownSaturday() != null ) {
			debug.addMessage("Bibliotheksschliesszeit ist: " + ini.clientdata.getShutdownSaturday(), "DEBUG");
			tick = diffMillisecondsFromNowtoShutdown(ini.clientdata.getShutdownSaturday(), debug);
		}
		
		if ( (dt.getDayOfWeek() == DayOfWeek.SUNDAY) && ini.clientdata.getShutdownSunday() != null ) {
			debug.addMessage("Bibliotheksschliesszeit ist: " + ini.clientdata.getShutdownSunday(), "DEBUG");
			tick = diffMillisecondsFromNowtoShutdown(ini.clientdata.getShutdownSunday(), debug);

		}
		
		debug.addMessage("Millisekunden bis zum Shutdown: " + tick, "DEBUG"); 
		
		return tick;
	}
	
	/**
	 * Parses an HH:MM:SS closing time, builds today's date with that time, and subtracts now plus
	 * five minutes. Fields are parsed in order, so a failure keeps the values parsed before it and
	 * the defaults of 17, 0 and 0 for the rest. A null string falls back to 17:00:00 entirely.
	 */
	private int diffMillisecondsFromNowtoShutdown(String shutdownTime, Debug debug) throws ParseException {
		
		  int result = -1;
		  
		  int end_hour = 17;
		  int end_minute = 0;
		  int end_second = 0;
		  
		  try {
			  // Fixed positions: for 18:30:00, characters 0-1 give 18, 3-4 give 30 and 6-7 give 0.
			  // Any other layout, such as 8:30:00, fails to parse and keeps the defaults.
			  end_hour = Integer.parseInt(shutdownTime.substring(0, 2));
			  end_minute = Integer.parseInt(shutdownTime.substring(3, 5));
			  end_second = Integer.parseInt(shutdownTime.substring(6, 8));
		  } catch (Exception e) {
			  System.out.println(e.getMessage());
		  }

		 	
		  Date now = new Date();
		  
		  // Schliesszeit von heute
		  Calendar schliesszeit = Calendar.getInstance();
		  schliesszeit.setTime(new Date());
		  // Only hour, minute and second are set. The milliseconds stay at those of the separate
		  // new Date() above, so the result can differ from whole seconds by a few milliseconds.
		  schliesszeit.set(Calendar.HOUR_OF_DAY, end_hour);
		  schliesszeit.set(Calendar.MINUTE, end_minute);
		  schliesszeit.set(Calendar.SECOND, end_second);
		  
		  // With closing at 18:30:00 and now at 18:00:00, the result is 1,800,000 − 300,000 =
		  // 1,500,000 ms.
		  long difference = (schliesszeit.getTime().getTime() - now.getTime()) - 300_000; 	// 5 min (300.000 ms) vor der Schliesszeit
		  
		  debug.addMessage("Zeitdifferenz von jetzt (" + now + ") bis 5min vor heutiger Shutdownzeit (" + shutdownTime + ") betraegt: " + difference, "INFO");

		  // At 18:27:00 the difference is −120,000, which lies within the last five minutes, so 0
		  // means stop at once. At 18:31:00 it is −360,000, so -1 is returned and no stop is
		  // scheduled.
		  if (difference > 0)
			  result = (int) difference;
		  else if (difference > -300_000)	// Schliesszeit noch nicht erreicht: sofort
			  result = 0;
		  
		  return result;
	}
	
	/**
	 * One line per configured weekday, in the form "Montag: HH:MM:SS" followed by a newline.
	 * Weekdays without a closing time are left out, so the result is an empty string when none is
	 * set.
	 */
	public String getShutdownWeek() {
		String result = "";
		if (ini.clientdata.getShutdownMonday() != null)
			result += "Montag: " + ini.clientdata.getShutdownMonday() + "\n";
		if (ini.clientdata.getShutdownTuesday() != null)
			result += "Dienstag: " + ini.clientdata.getShutdownTuesday() + "\n";
		if (ini.clientdata.getShutdownWednesday() != null)
			result += "Mittwoch: " + ini.clientdata.getShutdownWednesday() + "\n";
		if (ini.clientdata.getShutdownThursday() != null)
			result += "Donnerstag: " + ini.clientdata.getShutdownThursday() + "\n";
		if (ini.clientdata.getShutdownFriday() != null)
			result += "Freitag: " + ini.clientdata.getShutdownFriday() + "\n";
		if (ini.clientdata.getShutdownSaturday() != null)
			result += "Sonnabend: " + ini.clientdata.getShutdownSaturday() + "\n";
		if (ini.clientdata.getShutdownSunday() != null)
			result += "Sonntag: " + ini.clientdata.getShutdownSunday() + "\n";

		return result;
	}
	
	/**
	 * Frees the desktop by running a fixed script path through Execute_Command.
	 */
	public void Enable_Screen() {
		Execute_Command("/biba/bin/modify-taskbar.sh");
	}

	/**
	 * Commands of three characters or fewer are ignored. Any failure is printed and swallowed, so
	 * a failing command never stops the caller.
	 */
	private void Execute_Command(String command) {
		 try { 
		    	 if (command != null && command.length() > 3) {
			    	System.out.println("Send command to console:: " + command);
				 	// No shell is involved: the text is split on whitespace into program and
				 	// arguments, so shutdown -h +5 becomes three arguments, and quotes or pipes
				 	// are passed through literally. inheritIO sends the command's output to this
				 	// process's console, and waitFor blocks until it exits.
				 	Process myProcess = new ProcessBuilder(command.trim().split("\\s+")).inheritIO().start();
			        myProcess.waitFor();     
		    	 }	     
		    } catch(Exception e) {
		       e.printStackTrace();
		    }
	}
	
	/**
	 * Decodes a Base64 script and runs its lines one after another. A decoding error skips the
	 * whole script. Because Execute_Command catches its own failures, one failing line does not
	 * stop the lines after it.
	 */
	private void Execute_Script(String base64String) {
		if (base64String != null) {
			try {
				byte[] decoded_commands = Base64.getDecoder().decode(base64String);
				// Decoded with the platform's default charset.
				String tmp = new String(decoded_commands);
				
				// Fuehre die einzelnen Commandoes aus (das Trennzeischen sind ###NEWLINE###)
				if (tmp != null) {
					// Lines are separated by the literal marker ###NEWLINE###, not by real line
					// breaks, so each part between markers is run as one command.
					String[] commands = tmp.split("###NEWLINE###");
					for (int i = 0;i < commands.length;i++) {
						Execute_Command(commands[i]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
