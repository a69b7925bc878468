/*
 * Handles task messages from the server. Events 0 and 1 parse task records into three static lists
 * keyed by task class, event 2 removes a task, event 3 updates a task's finished flag and count,
 * and event 4 handles the result of claiming a reward. After a list changes it is reordered by
 * setIndex under the class lock, and the open screen, if it is a Task2, is told to redraw. Along
 * the way the scene manager's curGuideTaskId is read and changed, which can open a dialog, enter a
 * portal or advance the scripted guide through refreshGuide. Stream reading stays on the calling
 * thread, while UI work is posted to the activity's UI thread.
 */
package com.daldatec.game.message;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GuideData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.TaskData;
import com.daldatec.game.data.TaskRewardData;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.GameView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.Task2;
import com.daldatec.game.ui.guide.Command;
import com.daldatec.game.utils.StringManage;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class TaskMessage2 extends GMessage {

	/**
	 * Holds tasks whose m_TaskClass is 0; v1 and v2 hold classes 1 and 2. Tasks of any other class
	 * are parsed but kept in none of them. setIndex reorders in place, so these list objects stay
	 * the same.
	 */
	public static Vector<TaskData> v0 = new Vector<TaskData>();
	public static Vector<TaskData> v1 = new Vector<TaskData>();
	public static Vector<TaskData> v2 = new Vector<TaskData>();

	private String TAG = "TaskMessage2";

	@Override
	public void onReceiveMessage(InputMessage dis) throws IOException {
		super.onReceiveMessage(dis);
		switch (dis.getEventType()) {
		case 0: // 接受一堆任务信息
			// A zero or negative count reads no records, but addTaskData still sets bGetTaskData
			// and reorders all three lists.
			short num = dis.readShort("任务数量");
			addTaskData(dis, num);
			break;
		case 1:// 接受到一个任务的信息
			addTaskData(dis, 1);
			break;
		case 2:// 告知客户端删除一个任务
			final short m_TaskID = dis.readShort("被删除任务的ID");

			// The removal runs later on the UI thread, so the guide checks below can run before
			// the task has left its list.
			MainActivity.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					synchronized (TaskMessage2.class) {
					int m_wSselce = -1;
					// Lists are searched in class order, and only the first list holding the ID
					// loses an entry. An ID in none of them changes nothing, but the screen is
					// still refreshed.
					m_wSselce = findTaskById(m_TaskID, v0);
					if (m_wSselce > -1) {
						deleteOne(0, m_wSselce);
						v0 = setIndex(v0);
					} else {
						m_wSselce = findTaskById(m_TaskID, v1);
						if (m_wSselce > -1) {
							deleteOne(1, m_wSselce);
							v1 = setIndex(v1);
						} else {
							m_wSselce = findTaskById(m_TaskID, v2);
							if (m_wSselce > -1) {
								deleteOne(2, m_wSselce);
								v2 = setIndex(v2);
							}
						}

					}
					}
					flushTask(true);
				}
			});

			// For guide tasks 12 and 100 the rest of this case is skipped. On any map with mapID
			// above 1, the client asks the server to enter the current portal.
			if (SceneManager.getInstance().curGuideTaskId == 12 || SceneManager.getInstance().curGuideTaskId == 100) {

				int currnet_ui = MainActivity.getActivity().gData.currentScreen.mapID;
				if (currnet_ui > 1) {
					long portal_uid = MainActivity.getActivity().gData
							.getPortalUID();
					MainActivity
							.getActivity().gServer
							.enGameWorldCmd_EnterPortal(portal_uid);

				}
				break;
			}

			if (m_TaskID == MainActivity.getActivity().gSceneMan.curGuideTaskId) {

				// When the deleted task is guide task 17, the main UI's button is turned on. If
				// guide entry -3 is configured, its text is shown in a non-cancelable dialog,
				// whose button closes it and sets the guide ID to -1.
				if (MainActivity.getActivity().gSceneMan.curGuideTaskId == 17) {
					MainActivity.getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							GameView gameView = SceneManager.getInstance()
									.getMainUI();
							gameView.setButton_on();
						}
					});

					final GuideData data = GameData.getInstance()
							.getConfigGuideData(-3);
					if (data != null) {
						Log.v(TAG, " - 3" + data.cmd);
						MainActivity.getActivity().showDialog(
								R.layout.dialog_wrong, new OnPrepareDialog() {

									@Override
									public void onPrepareDialog(int id,
											final DialogGView dialog) {
										TextView txt = (TextView) dialog
												.findViewById(R.id.textView1);
										txt.setText(data.cmd);
										dialog.setCancelable(false);

										Button btn = (Button) dialog
												.findViewById(R.id.EditText02);
										btn.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.cancel();
												MainActivity.getActivity().gSceneMan.curGuideTaskId = -1;
											}
										});

									}
								});
					}

				}
			}
			break;
		case 3:// 告知一个任务的状态（进度）改变
			final short m_C_TaskID = dis.readShort("被更新任务状态的 那个 ID");
			final boolean m_bFinished = dis.readBoolean("被更新任务的状态");
			final short m_nCurCount = dis.readShort("被更新任务状态的当前计数");

			// Unlike deletion, this lookup and the field updates run on the receiving thread; only
			// the reordering takes the class lock.
			TaskData ta = null;
			int wsec = -1;
			byte which_one = 0;
			wsec = findTaskById(m_C_TaskID, v0);
			if (wsec > -1) {
				ta = v0.get(wsec);
				which_one = 0;
			} else {
				wsec = findTaskById(m_C_TaskID, v1);
				if (wsec > -1) {
					ta = v1.get(wsec);
					which_one = 1;
				} else {
					wsec = findTaskById(m_C_TaskID, v2);
					if (wsec > -1) {
						ta = v2.get(wsec);
						which_one = 2;
					}
				}

			}
			if (ta != null) {
				ta.m_bFinished = m_bFinished;
				ta.m_CurCount = m_nCurCount;
				synchronized (TaskMessage2.class) {
				// which_one is only 0, 1 or 2 here, so the default branch handles class 2.
				switch (which_one) {
				case 0:
					v0 = setIndex(v0);
					break;
				case 1:
					v1 = setIndex(v1);
					break;
				default:
					v2 = setIndex(v2);
					break;
				}
				}
				flushTask(false);
				final TaskData ta_guid = ta;

				// Only a finish of the task the guide is tracking goes further. Task 1 ends the
				// guide through gotoEndStep. Any other task needs a guide config whose taskId
				// matches before the finish panel is shown and the guide view closed.
				if (m_bFinished
						&& MainActivity.getActivity().gSceneMan.curGuideTaskId == m_C_TaskID) {
					GuideData data = GameData
							.getInstance()
							.getConfigGuideData(
									MainActivity.getActivity().gSceneMan.curGuideTaskId);
					if (m_C_TaskID == 1) {
						MainActivity.getActivity().gSceneMan.gotoEndStep();
						// This break leaves the outer switch, so case 3 ends here.
						break;
					} else if (data != null
							&& data.taskId == MainActivity.getActivity().gSceneMan.curGuideTaskId) {
						MainActivity.getActivity().gSceneMan.setGuiViewIsFinish();
						MainActivity.getActivity().runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										MainActivity
												.getActivity().gSceneMan
												.getMainUI()
												.showGuideTaskFinish(ta_guid);
										MainActivity.getActivity().gSceneMan.closeGuiView();
									}
								});

					}

				}

			}
			break;
		case 4:// 领取到任务的奖励
			// Code 0 is success and 1 a full backpack; any other code only reaches the guide check
			// below.
			byte enTaskRetCode_Ok = dis.readByte("读取到的状态");
			final short m_c_TaskId = dis.readShort("领取任务的那个ID");
			if (enTaskRetCode_Ok == 0) {

				MainActivity.getActivity().gSceneMan.getMainUI().hideGuideTaskFinish();

				String finish = MainActivity.getActivity().getResources()
						.getString(R.string.sword_quality);
				MainActivity.getActivity().showPromptText(finish);
				// The stream is handed to a new TaskRewardData, whose reference is not kept here.
				new TaskRewardData(dis);

				flushTask(true);
			} else if (enTaskRetCode_Ok == 1) {
				MainActivity.getActivity().showPromptText(
						MainActivity.getActivity().getResources()
								.getString(R.string.backpack_full));
				MainActivity.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MainActivity.getActivity().gSceneMan.viewUnLock();
					}
				});

			}
			// Runs for every return code, not only success, and closes the UI only when it is the
			// task panel (type 21).
			if (MainActivity.getActivity().gSceneMan.curGuideTaskId == m_c_TaskId) {
				MainActivity.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (MainActivity.getActivity().gSceneMan
								.isCurUiType((byte) 21)) {
							MainActivity.getActivity().gSceneMan.dismissGView();
						}
					}
				});
			}
			break;
		default:
			break;

		}

	}

	// 刷新 显示
	private void flushTask(boolean reset) {
		// Does nothing unless the current scene UI is a Task2; reset is passed straight to
		// setCurrentShow.
		if (MainActivity.getActivity().gSceneMan.getCurUI() instanceof Task2) {

			Task2 task = (Task2) MainActivity.getActivity().gSceneMan
					.getCurUI();
			task.setCurrentShow(reset);
		}
	}

	/**
	 * current is the tab (0 to 2) whose list just lost an entry, so the task screen can fix its
	 * selection for that tab.
	 */
	private void flushTaskDeleteOne(int current) {
		if (MainActivity.getActivity().gSceneMan.getCurUI() instanceof Task2) {
			Task2 task = (Task2) MainActivity.getActivity().gSceneMan
					.getCurUI();
			task.resetSelectedItem(current);
		}
	}

	// 遍历，根据任务 ID 获取 对应索引
	private int findTaskById(short id, Vector<TaskData> tasks) {
		// Linear scan that returns the first index whose m_TaskID matches, or -1 when the list is
		// empty or has no match.
		int index = -1;
		int size = tasks.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				TaskData task = tasks.get(i);
				if (task.m_TaskID == id) {
					return i;
				}
			}
		}
		return index;
	}

	// 删除一个任务
	private void deleteOne(int wichtab, int index) {
		// The index must come from findTaskById on the same list. An unknown tab value removes
		// nothing and refreshes nothing.
		switch (wichtab) {
		case 0:
			v0.remove(index);
			flushTaskDeleteOne(0);
			break;
		case 1:
			v1.remove(index);
			flushTaskDeleteOne(1);
			break;
		case 2:
			v2.remove(index);
			flushTaskDeleteOne(2);
			break;
		default:
			break;
		}

	}

	/**
	 * Looks up the guide config for curGuideTaskId and, only if one exists, posts two UI-thread
	 * steps in order. The first closes the guide view and sets the main UI buttons from
	 * mShowButtons, opening them when mIsZhanKai is set. The second runs the guide's command text.
	 */
	public static void refreshGuide() {
		final GuideData data = GameData.getInstance().getConfigGuideData(
				MainActivity.getActivity().gSceneMan.curGuideTaskId);
		if (data != null) {

			MainActivity.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MainActivity.getActivity().gSceneMan.closeGuiView();
					GameView gameView = SceneManager.getInstance().getMainUI();
					gameView.setButton_off(data.mShowButtons);
					if (data.mIsZhanKai) {
						SceneManager.getInstance().getMainUI().openButton();
					}
				}
			});
			MainActivity.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (data.cmd != null) {
							SceneManager.getInstance().deleteCurrentTaskUI();
							// The guide text is split on newlines, and each line becomes one line
							// of the Command.
							String commds[] = StringManage.split(data.cmd, "\n");
							SceneManager.getInstance().setCommand(
									new Command("fkboom", commds));
							// For guide tasks 2, 4, 5, 6 and 28, the client first leaves any map
							// other than map 1 through the portal. Every path then moves the
							// scripted guide on with nextScriptGuide(0).
							if (SceneManager.getInstance().curGuideTaskId == 4
									|| SceneManager.getInstance().curGuideTaskId == 5
									|| SceneManager.getInstance().curGuideTaskId == 2
									|| SceneManager.getInstance().curGuideTaskId == 28
									|| SceneManager.getInstance().curGuideTaskId == 6) {
								int currnet_ui = MainActivity.getActivity().gData.currentScreen.mapID;
								if (currnet_ui != 1) {
									long portal_uid = MainActivity.getActivity().gData
											.getPortalUID();
									MainActivity
											.getActivity().gServer
											.enGameWorldCmd_EnterPortal(portal_uid);
									SceneManager.getInstance().nextScriptGuide(0);
								} else {
									SceneManager.getInstance().nextScriptGuide(0);
								}

							} else {
								SceneManager.getInstance().nextScriptGuide(0);
							}

						}
					}
				});

		}

	}

	/**
	 * Parses num task records in order, files each by class, hands each to setBattleGuide, and
	 * picks a guide task from the batch.
	 */
	private void addTaskData(InputMessage dis, int num) throws IOException {
		TaskData guideTask = null;
		for (int i = 0; i < num; i++) {
			TaskData taskData = new TaskData(dis);

			switch (taskData.m_TaskClass) {
			case 0:
				v0.add(taskData);
				break;
			case 1:
				v1.add(taskData);
				break;
			case 2:
				v2.add(taskData);
				break;
			default:
				break;
			}

			// The first class-0 task whose ID differs from the current guide ID starts the pick.
			// After that, any later task with a smaller ID replaces it, whatever its class or ID.
			// Example: guide ID 3 and incoming (3, class 0), (7, class 0), (5, class 1) picks 7,
			// then 5.
			if (guideTask == null) {
				if (MainActivity.getActivity().gSceneMan.curGuideTaskId != taskData.m_TaskID) {
					if (taskData.m_TaskClass == 0) {
						guideTask = taskData;
					}

				}
			} else {
				if (taskData.m_TaskID < guideTask.m_TaskID) {
					guideTask = taskData;
				}
			}
			// 设置引导的回调
			SceneManager.getInstance().setBattleGuide(taskData);
		}

		if (guideTask != null) {
			if (guideTask.m_bFinished) {
				MainActivity.getActivity().gSceneMan.curTaskOk = true;
			}
		}

		// A newly picked guide task replaces curGuideTaskId. refreshGuide runs only when
		// isInsertGuide is already true; otherwise the flag is just set.
		if (guideTask != null
				&& MainActivity.getActivity().gSceneMan.curGuideTaskId != guideTask.m_TaskID) {
			MainActivity.getActivity().gSceneMan.curGuideTaskId = guideTask.m_TaskID;
			if (MainActivity.getActivity().gData.isInsertGuide) {
				refreshGuide();
			} else {
				MainActivity.getActivity().gData.isInsertGuide = true;
			}
		}

		MainActivity.getActivity().gData.bGetTaskData = true;
		synchronized (TaskMessage2.class) {
			v0 = setIndex(v0);
			v1 = setIndex(v1);
			v2 = setIndex(v2);
		}

	}

	/**
	 * Reorders a list in place and returns the same object. Finished tasks come first, largest
	 * m_FinishTime first, then unfinished tasks in arrival order; then one m_bGuide task is moved
	 * to the front. Example: finished times 5 and 9 plus unfinished A give [9, 5, A], and if A has
	 * m_bGuide, [A, 9, 5]. Lists of 0 or 1 entries are returned unchanged.
	 */
	private Vector<TaskData> setIndex(Vector<TaskData> v_tmep) {
		int size = v_tmep.size();
		if (size != 0 && size != 1) {

			Vector<TaskData> finish = new Vector<TaskData>();
			Vector<TaskData> n_finish = new Vector<TaskData>();
			for (int i = 0; i < size; i++) {
				TaskData td = v_tmep.get(i);
				if (td.m_bFinished) {
					finish.add(td);
				} else {
					n_finish.add(td);
				}
			}

			v_tmep.clear();

			if (finish.size() > 1) {

				Comparator<TaskData> comparator_id = new Comparator<TaskData>() {
					@Override
					public int compare(TaskData lhs, TaskData rhs) {
						return lhs.m_FinishTime > rhs.m_FinishTime ? -1 : lhs.m_FinishTime < rhs.m_FinishTime ? 1
								: 0;
					};
				};

				// Collections.sort is stable, so tasks with equal finish times keep their arrival
				// order.
				Collections.sort(finish, comparator_id);

			}
			if (finish.size() != 0) {
				for (int i = 0; i < finish.size(); i++) {
					v_tmep.add(finish.get(i));
				}
			}

			if (n_finish.size() != 0) {
				for (int i = 0; i < n_finish.size(); i++) {
					v_tmep.add(n_finish.get(i));
				}
			}
			// A finished task with m_bGuide is preferred. The loop over all tasks below runs only
			// when no finished task has m_bGuide.
			for (int i = 0; i < size; i++) {
				TaskData td = v_tmep.get(i);
				if (td.m_bFinished) {
					if (td.m_bGuide) {
						// Removing index i and inserting at 0 shifts the entries before i back by
						// one while keeping their order.
						v_tmep.remove(i);
						v_tmep.insertElementAt(td, 0);
						System.gc();
						return v_tmep;
					}
				}
			}

			for (int i = 0; i < size; i++) {
				TaskData td = v_tmep.get(i);
				if (td.m_bGuide) {
					v_tmep.remove(i);
					v_tmep.insertElementAt(td, 0);
					System.gc();
					return v_tmep;
				}
			}
			System.gc();
			return v_tmep;
		} else {
			return v_tmep;
		}
	}

}
