package com.daldatec.game.net;

/**
 * The game's one socket (ServerConnect.initNet). MySocketConnection does the connecting, the
 * 0x0B framing and the reader and writer threads. This adds the reader lock, and stays silent
 * once closed.
 */
public class GameSocket extends MySocketConnection {

	private ConnectionListener mListener;

	/** readerLock 后读线程在交出下一个包之前等待 **/

	private boolean mReaderLocked = false;

	/**
	 * setColoseAll closes the socket whenever the client moves to another server (Login,
	 * ServerList1, EnterGame). That is no lost connection, so after close no state or package
	 * reaches the listener.
	 */
	private boolean mClosed = false;

	public GameSocket(ConnectionListener listener) {

		super(null);

		mListener = listener;

		// Runs on the reader thread, so waiting here holds back the next package.
		setConnectionListener(new ConnectionListener() {

			@Override
			public void connectStateNotify(int state) {

				if (!mClosed) {

					mListener.connectStateNotify(state);

				}

			}

			@Override
			public void receiveMessageNotify(byte[] data, int dataLen,

			byte msgType, byte eventType) {

				waitReader();

				if (!mClosed) {

					mListener.receiveMessageNotify(data, dataLen, msgType,

					eventType);

				}

			}

		});

	}

	/**
	 * Called while a package is being handled; the package after it waits for readerUnLock.
	 */
	public synchronized void readerLock() {

		mReaderLocked = true;

	}

	public synchronized void readerUnLock() {

		mReaderLocked = false;

		notifyAll();

	}

	@Override
	public void close() {

		synchronized (this) {

			mClosed = true;

			notifyAll();

		}

		super.close();

	}

	private synchronized void waitReader() {

		while (mReaderLocked && !mClosed) {

			try {

				wait();

			} catch (InterruptedException ex) {

				ex.printStackTrace();

			}

		}

	}

}
