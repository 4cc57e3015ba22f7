/*
 * construct runs on a thread that is created in the constructor but started only by start. Its
 * result is stored under the lock, and then finished is queued on the event thread. get waits for
 * the thread to end and returns the stored value.
 */
package utils;

import javax.swing.SwingUtilities;

/**
	Runs construct() on a new thread, then finished() on the event thread.
**/

public abstract class SwingWorker {

	private Object value;
	private Thread thread;

	public SwingWorker() {
		thread = new Thread(new Runnable() {
			public void run() {
				setValue(construct());
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		});
	}

	public abstract Object construct();

	public void finished() {
	}

	public void start() {
		thread.start();
	}

	private synchronized void setValue(Object v) {
		value = v;
	}

	public Object get() {
		try {
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag. The value returned is then whatever is stored, which is
			// null if construct has not finished.
			Thread.currentThread().interrupt();
		}
		return getValue();
	}

	private synchronized Object getValue() {
		return value;
	}
}
