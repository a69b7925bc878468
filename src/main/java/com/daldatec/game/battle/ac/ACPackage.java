/*
 * Runs a batch of animation commands: commands come from the constructor or addCommand, submit()
 * starts the batch, and update(elapsed) is then called each frame to advance every command and
 * submit those still pending. isSubmitNextCommand throttles submission so that commands start at
 * least 50 ms apart. isDone() turns true once every command is both submitted and finished.
 * isWait() lets the caller pause while any unit plays its resurrection. The command list is
 * guarded by synchronizing on the Vector itself.
 */
package com.daldatec.game.battle.ac;

import java.util.Vector;

public class ACPackage {
	private boolean started = false;
	long curTime;
	private Vector<AniCommand> vCommands = new Vector<AniCommand>();
	/**
	 * Time of the last allowed submission; it starts at 0, so the first gate check passes.
	 */
	long lastTimeMillis;
	public String marker;

	public ACPackage(AniCommand[] commands) {
		for (int i = 0; i < commands.length; i++) {
			vCommands.addElement(commands[i]);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isWait() {

		if (!vCommands.isEmpty()) {
			for (int i = 0; i < vCommands.size(); i++) {
				if (vCommands.elementAt(i).isWait())
					return true;
			}
		}
		return false;
	}

	public void insertCommand(AniCommand commands) {
		synchronized (vCommands) {
			vCommands.addElement(commands);
		}
	}

	public void addCommand(AniCommand commands) {
		synchronized (vCommands) {
			vCommands.addElement(commands);
		}
	}

	public void submit() {
		started = true;
		synchronized (vCommands) {
			// Within one pass the gate usually lets through only the first command, since later
			// checks fall inside the same 50 ms window; the rest are started from update().
			for (int i = 0; i < vCommands.size(); i++) {

				long currentTimeMillis = System.currentTimeMillis();
				if (vCommands.elementAt(i) != null
						&& isSubmitNextCommand(currentTimeMillis)) {
					vCommands.elementAt(i).submit();

				}
			}
		}
	}

	public boolean isDone() {
		// An empty batch counts as done; one unfinished or unsubmitted command makes the result
		// false, and null entries are skipped.
		boolean flag = true;
		synchronized (vCommands) {
			for (int i = 0; i < vCommands.size(); i++) {
				if (flag) {
					if (vCommands.elementAt(i) != null) {
						AniCommand temp = (AniCommand) vCommands.elementAt(i);
						if (temp.isDone() && temp.isSubmit())
							flag = true;
						else
							flag = false;
					}
				}
			}
			return flag;
		}
	}

	public void update(long elapsedTime) {
		synchronized (vCommands) {
			int i;
			for (i = 0; i < vCommands.size(); i++) {
				if (vCommands.elementAt(i) != null) {
					vCommands.elementAt(i).update(elapsedTime);
				}
			}
			for (i = 0; i < vCommands.size(); i++) {
				if (vCommands.elementAt(i) != null) {
					long currentTimeMillis = System.currentTimeMillis();
					if (!vCommands.elementAt(i).isSubmit()
							&& isSubmitNextCommand(currentTimeMillis)) {
						vCommands.elementAt(i).submit();
					}
				}
			}
		}
	}

	/**
	 * Example: with lastTimeMillis at 1000, a call at 1040 returns false and leaves the field
	 * alone, while a call at 1051 returns true and moves it to 1051.
	 */
	boolean isSubmitNextCommand(long currentTimeMillis) {
		boolean z = false;
		if (currentTimeMillis - lastTimeMillis > 50) {
			lastTimeMillis = currentTimeMillis;
			z = true;
		}
		return z;
	}

	// 第一个指令
	public AniCommand firstCommand() {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException when the batch is empty.
		return vCommands.elementAt(0);
	}

	/**
	 * Returns the live list, not a copy, and this is the same object the methods here lock on.
	 */
	public Vector<AniCommand> getvCommands() {
		return vCommands;
	}

	/**
	 * Replaces the list, and with it the object that the synchronized blocks lock on.
	 */
	public void setvCommands(Vector<AniCommand> vCommands) {
		this.vCommands = vCommands;
	}

}
