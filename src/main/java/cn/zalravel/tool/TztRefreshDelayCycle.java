package cn.zalravel.tool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs doDelayAction every nDelay ms on a timer thread until stop(); the first run is at once
 * when bRunAtOnce, else after nDelay.
 */
public abstract class TztRefreshDelayCycle {
	private final int m_nDelay;
	private final boolean m_bRunAtOnce;
	private Timer m_pTimer;

	public TztRefreshDelayCycle(int nDelay, boolean bRunAtOnce) {
		m_nDelay = nDelay;
		m_bRunAtOnce = bRunAtOnce;
	}

	public abstract void doDelayAction();

	public synchronized void start() {
		stop();
		m_pTimer = new Timer();
		m_pTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				doDelayAction();
			}
		}, m_bRunAtOnce ? 0 : m_nDelay, m_nDelay);
	}

	public synchronized void stop() {
		if (m_pTimer != null) {
			m_pTimer.cancel();
			m_pTimer = null;
		}
	}
}
