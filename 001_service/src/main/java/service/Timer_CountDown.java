/*
 * Swing panel that shows the time left of a usage quota as HH:MM:SS and ends the session when the
 * quota runs out. A javax.swing.Timer ticks once a second on the event thread. Outside DIFUSE mode
 * it asks MainFrame to check the session about once a minute. Under five and under one minute it
 * asks for shutdown warnings. Once the time is used up, or mustStop is set, it disables the
 * screen, calls BIBA_Stop and stops itself. The end time is fixed at construction, so the
 * countdown follows the wall clock rather than the number of ticks.
 */
package service;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.Duration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.xml.xpath.XPathExpressionException;

public class Timer_CountDown extends JPanel
{
	JLabel label;
	Timer cd;

	final Boolean isDifuse;
	int count = 0;

	long starttime = 0;
	long endtime = 0;
	public long remainingtime = 0;
	/**
	 * Public stop request; once it is true, the next tick takes the end branch, whatever time is
	 * left.
	 */
	public Boolean mustStop = false;

	private Duration duration;

	public Timer_CountDown(MainFrame mainframe, int kontingentInSec, int nutzungsdauerInSec, String buttonName, Boolean isDifuse, String languageCode, float fontSize)
	{
		this.isDifuse = isDifuse;

		starttime = System.currentTimeMillis();
		// An int multiplication, so it only holds for kontingentInSec up to 2147483; larger values
		// overflow before the sum is widened to long.
		endtime = starttime + kontingentInSec * 1000; // Sekunden in Millisekunden

		duration = Duration.ofMillis(endtime - starttime);

		label = new JLabel("Nutzungsdauer");

		setLayout(new GridBagLayout());

		add(label);

		cd = new Timer(1000, new ActionListener() // 1 Second ActionEvent
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				if (!isDifuse) // In Difusemodus wird Systemsession nicht überprüft
				{
					// count counts 1 to 60 on the first 60 ticks, and the session check runs on
					// the 61st tick, which then resets count. The check therefore comes about
					// every 61 seconds.
					if (count < 60)
					{
						count++;
					}
					else // Nach 60 Sekunden wird die Sitzung über Systemsession überprüft
					{
						mainframe.checkSitzungsdauer(60000);
						count = 0; // Alle 60sec. Systemsession überprüfen, deshalb wird count wieder auf 0 gesetzt.
					}
				}

				duration = Duration.ofMillis(endtime - System.currentTimeMillis());
				// toSeconds truncates, so with 800 ms left it returns 0 and the end branch runs;
				// this is also where a negative remainder lands.
				if (duration.toSeconds() > 0 && !mustStop)
				{
					label.setText(String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart()));
					label.setFont(new Font("Arial", Font.PLAIN, 30));
					// Runs on every tick below five minutes, not only once. Below one minute, both
					// warning calls are made on each tick.
					if (duration.toMinutes() < 5)
					{
						mainframe.showShutdownWarning(5);
					}

					if (duration.toMinutes() < 1)
					{
						mainframe.showShutdownWarning(1);
					}
				}
				else // Wenn Kontingent aufgebraucht oder Stopp angefordert
				{
					try
					{
						mainframe.DisableScreen();
						mainframe.BIBA_Stop(mainframe.default_milliseconds_to_shutdown, false);
					}
					catch (XPathExpressionException e)
					{
						e.printStackTrace();
					}
					// Without this stop, every later tick would call DisableScreen and BIBA_Stop
					// again.
					cd.stop(); // Countdown stoppen
					System.out.println("CountDownThread stopped.");
				}
			}
		});
		// With no initial delay the first tick runs at once, so the label shows the time left at
		// once instead of the placeholder text.
		cd.setInitialDelay(0); // Wert in ms
		cd.start();
	}

	@Override
	public Dimension getPreferredSize()
	{
		// A fixed 200 x 200 size, whatever the length of the label text.
		return new Dimension(200, 200);
	}

}
