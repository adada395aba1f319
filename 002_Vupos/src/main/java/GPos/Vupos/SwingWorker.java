package GPos.Vupos;

/**
 * Runs {@link #construct()} on a thread of its own, so that long work such as reading a plot
 * file leaves the event thread free.
 */
public abstract class SwingWorker {

	/**
	 * The work to do.
	 */
	public abstract Object construct ( );


	public void start ( ) {

		Thread thread = new Thread ( new Runnable ( ) {
			@Override
			public void run ( ) {
				construct ( );
			}
		} );
		thread.start ( );

	}


}
