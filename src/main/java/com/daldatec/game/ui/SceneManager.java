/*
 * Stacks five full-screen FrameLayouts on the activity (scene, UI panel, dialog, guide and top, in
 * that drawing order) and swaps the current scene or battle and the current UI panel inside them,
 * tearing down the old ones first. It also shows and removes shared lock overlays that block
 * input. It runs a scripted beginner guide as well: a Command script is stepped by
 * nextScriptGuide, and a "button" step is posted to a Handler, which finds the target view and
 * wraps it in a GuideView. Screen, panel, tab and button events call the guide hooks, which read
 * the shared command, guideView and curGuideTaskId to jump to a step, advance, hide or cancel the
 * guide. Every hook returns early while no unfinished command exists, so startGuideCommand must
 * come first.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.context.SceneManagerContext;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.TaskData;
import com.daldatec.game.message.TaskMessage2;
import com.daldatec.game.param.Param;
import com.daldatec.game.ui.Transcript.Transcript2;
import com.daldatec.game.ui.guide.Command;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.ui.guide.GuideView;
import com.daldatec.game.utils.BattleWinDialog;
import com.daldatec.game.utils.BulletinBoardView;
import com.daldatec.game.utils.StringManage;
import com.daldatec.game.widget.TransparentViewLock;
import com.daldatec.game.widget.ViewLock;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;

/**
 * One instance is created per activity; the constructor stores it in the static instance field,
 * and other classes reach it through getInstance.
 */
public class SceneManager {
	/**
	 * 实例对象
	 */
	public static SceneManager instance;
	/**
	 * 游戏屏幕
	 */
	public FrameLayout mScreenCanvas;
	/**
	 * UI屏幕
	 */
	public FrameLayout mUICanvas;
	/**
	 * 最上层容器
	 */
	private FrameLayout topCanvas;
	/**
	 * 对话框容器
	 */
	public FrameLayout mDialogCanvas;
	/**
	 * 新手引导界面
	 */
	public FrameLayout mGuideCanvas;
	/**
	 * 当前场景对象
	 */
	public GView curScreen;
	/**
	 * 当前UI对象
	 */
	private GView curUI;

	/**
	 * Activity
	 */
	private MainActivity mActivity;
	/**
	 * 当前战斗对象
	 */
	public Battle curBattle;
	/**
	 * 背景界面
	 */
	private GameView mainUI;
	/**
	 * ViewLock
	 */
	private static ViewLock viewLock;
	/**
	 * 战斗结束对话框
	 */
	private BattleWinDialog battleWinDialog;
	/**
	 * 记录点击时间
	 */
	private long curCDClickTime;
	/**
	 * 标题记内存
	 */
	public TextView tvMemory;
	private TextView memoryView;
	/**
	 * ViewLock
	 */
	private HashMap<Integer, ViewLock> mViewLockMap = new HashMap<Integer, ViewLock>();
	/**
	 * 当前挂机dialog
	 */
	private DialogGView dialogGuaJi;
	/**
	 * 公告牌
	 */
	public BulletinBoardView mBulletinBoard;
	/**
	 * 公告池
	 */
	private Vector<String> announcements = new Vector<String>();
	private Object synch = new Object();
	private Object synch_guid = new Object();

	// 显示公告牌
	public void showBulletinBoard() {
		// Each call builds a new board and adds it over every canvas at the top left with
		// wrap-content size; mBulletinBoard then refers to the newest board.
		mBulletinBoard = new BulletinBoardView(mActivity);
		mBulletinBoard.setTextColor(0xFF249DC3);
		mBulletinBoard.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
		mBulletinBoard.setBackgroundResource(R.drawable.buttonyellow1);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT| Gravity.TOP);
		mBulletinBoard.setBulletin("haha" );
		mActivity.addContentView(mBulletinBoard,lp);
	}
	
	/**
	 * The add order fixes the stacking order: mScreenCanvas is the content view at the bottom,
	 * then UI, dialog, guide and top canvases above it, each with -1 (MATCH_PARENT) in both
	 * dimensions.
	 */
	public SceneManager(MainActivity acitity) {
		mActivity = acitity;
		mScreenCanvas = new FrameLayout(acitity);
		mUICanvas = new FrameLayout(acitity);
		mDialogCanvas = new FrameLayout(acitity);
		mGuideCanvas = new FrameLayout(acitity);
		topCanvas = new FrameLayout(acitity);
		mActivity.setContentView(mScreenCanvas);
		mActivity.addContentView(mUICanvas, new ViewGroup.LayoutParams(-1, -1));
		mActivity.addContentView(mDialogCanvas, new ViewGroup.LayoutParams(-1,
				-1));
		mActivity.addContentView(mGuideCanvas, new ViewGroup.LayoutParams(-1,
				-1));
		mActivity
				.addContentView(topCanvas, new ViewGroup.LayoutParams(-1, -1));
		tvMemory = new TextView(acitity);
		tvMemory.setTextColor(Color.RED);

		// The main UI is created and initialized here but is attached only later, by
		// setScreenMainUI.
		mainUI = new GameView(mActivity);
		mainUI.initialize();

		instance = this;
	}

	public static SceneManager getInstance() {
		return instance;
	}

	/**
	 * 锁屏，禁止用户操作
	 */
	public View viewLock() {
		// The lock is static and created lazily, so all callers share one overlay. Adding it goes
		// through runOnUiThread, and the parent check inside the runnable stops a second add when
		// several calls queue up.
		if (viewLock == null) {
			viewLock = new ViewLock(mActivity);
		}
		// 等待界面 统一添加
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (viewLock.getParent() == null)
					MainActivity.getInstance().addContentView(viewLock,
							new ViewGroup.LayoutParams(-1, -1));
			}
		});
		// Returned at once, possibly before the queued runnable has attached it.
		return viewLock;
	}

	private static TransparentViewLock transparentViewLock;

	// 透明的锁屏
	public View viewLockTransparent() {
		if (transparentViewLock == null) {
			transparentViewLock = new TransparentViewLock(mActivity);
		}
		// Already attached, so no add is queued.
		if (transparentViewLock.getParent() != null) {
			return transparentViewLock;
		}
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (transparentViewLock.getParent() == null)
					MainActivity.getInstance().addContentView(transparentViewLock,
							new ViewGroup.LayoutParams(-1, -1));
			}
		});
		return transparentViewLock;
	}

	public View viewUnLockTransparent() {
		if (transparentViewLock != null) {
			// Removal is posted to the parent and happens on a later pass of the UI loop. The
			// method returns null if the transparent lock was never created.
			final ViewGroup vg = (ViewGroup) transparentViewLock.getParent();
			if (vg != null) {
				vg.post(new Runnable() {

					@Override
					public void run() {
						vg.removeView(transparentViewLock);

					}

				});
			}
		}

		return transparentViewLock;
	}

	/**
	 * 解除锁屏，恢复界面操作
	 */
	public View viewUnLock() {
		// The parent is read inside the runnable, so a lock whose add was queued earlier through
		// runOnUiThread is detached after that add runs.
		if (viewLock != null) {
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				public void run() {
					ViewGroup vg = (ViewGroup) viewLock.getParent();
					if (vg != null)
						vg.removeView(viewLock);
				}
			});
		}
		return viewLock;
	}
	/**
	 * 获取界面Lock状态
	 */
	public boolean isSceneLock()
	{
		// isShown is true only while the lock is attached and it and all its ancestors are
		// visible; false when no lock was ever created.
		return viewLock != null ? viewLock.isShown() : false;
	}

	/**
	 * 清空所有锁实例记录
	 */
	public void clearViewLock() {
		// Detaches the shared lock first, then detaches each lock stored in the map and empties
		// the map.
		viewUnLock();
		for (Map.Entry<Integer, ViewLock> m : mViewLockMap.entrySet()) {
			ViewGroup vg = (ViewGroup) m.getValue().getParent();
			if (vg != null)
				vg.removeView(m.getValue());
			mViewLockMap.remove(m.getValue());
		}
		mViewLockMap.clear();
	}

	/**
	 * 播放战斗
	 * 
	 * @param battle
	 */
	public void playBattle(Battle battle) {
		// Teardown runs in a fixed order before the new battle starts: the scene canvas is
		// emptied, the old screen released, the win dialog cancelled, the old battle released, the
		// UI panel dismissed and the main UI detached. The animation cache is cleared before the
		// new battle's initialize.
		mScreenCanvas.removeAllViews();
		if (curScreen != null) {
			if (curScreen.getParent() != null)
				((ViewGroup) curScreen.getParent()).removeView(curScreen);
			curScreen.release();
			curScreen = null;
			System.gc();
		}
		if (battleWinDialog != null) {
			battleWinDialog.cancel();
			battleWinDialog = null;
		}
		if (curBattle != null) {
			curBattle.release();
			curBattle = null;
			System.gc();
		}
		if (curUI != null) {
			curUI.dismiss();
			System.gc();
		}

		dismissScreenMainUI();

		GAnimation.clearAniCache();
		curBattle = battle;
		curBattle.initialize();
		// The battle view goes in before its mBattleUI, so the battle UI draws on top of it.
		mScreenCanvas.addView(curBattle, curBattle.getFLayoutParams());
		mScreenCanvas.addView(curBattle.mBattleUI, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Runs 500 ms later on the activity's timer thread. It reads curBattle when the timer
		// fires, so if another call has swapped the battle in the meantime, that battle is started
		// instead; if curBattle is null by then, nothing happens.
		mActivity.gTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Battle b = curBattle;
				if (b != null)
					b.startProcess();
			}

		}, 500);
		tvMemory.setText(mActivity.getMemoryInfo());
		
		try
		{
			// Hides a visible guide arrow during the battle; any exception is only logged, so the
			// battle still starts.
			ButtleForChangeGuid();	
		}catch(Exception e){
			Log.v(TAG,"443 "+e.toString());
		}
	}

	/**
	 * 删除当前任务界面
	 */
	public void deleteCurrentTaskUI() {
		// Scans from the topmost child down and removes only the first Task2 it meets. curUI is
		// released and cleared only when it is that same view.
		if (mUICanvas != null) {
			int size = mUICanvas.getChildCount();
			View temp;
			for (int i = size - 1; i >= 0; i--) {
				temp = mUICanvas.getChildAt(i);
				if (temp instanceof Task2) {
					mUICanvas.removeViewAt(i);
					if (temp == curUI) {
						curUI.release();
						curUI = null;
					}
					return;
				}
			}

		}
	}

	public byte getCurUiType() {
		// -1 means no panel is open.
		return curUI != null ? curUI.getViewType() : -1;
	}

	public boolean isCurUiType(byte type) {
		return curUI != null && curUI.getViewType() == type;
	}

	/**
	 * 设置界面
	 * 
	 * @param type
	 */
	public GView showGView(byte type) {
		// Asking for the type already open returns the existing panel without rebuilding it.
		if (isCurUiType(type))
			return curUI;
		if (curUI != null) {
			curUI.dismiss();
			System.gc();
		}
		// The factory builds the panel from the type code; the panel is initialized, added to the
		// UI canvas, shown and focused, and then the guide hook runs.
		curUI = GViewFactory.createGView(type);
		curUI.initialize();
		curUI.invalidate();
		if (curUI != null) {
			mUICanvas.addView(curUI, curUI.getFLayoutParams());
			curUI.show();	
			curUI.setFocusable(true);
			curUI.requestFocus();
			
			/**
			 * 因为在 任务届面 这里 对应的 自动事件 太多。 所以 这里 需要 注意 更加细 的容错。
			 */
			curUIShowForGuid();
		}

		tvMemory.setText(mActivity.getMemoryInfo());

		return curUI;
	}
	/**
	 * 获取一个界面
	 */
	public void showGView(String uiname)
	{
		// The index in Param.UI_NAME is the type code: a match at index 2 calls showGView((byte)
		// 2). The loop does not break, so every matching index is shown in turn; an unknown name
		// shows nothing.
		for (int i = 0; i < Param.UI_NAME.length; i++) {
			if (Param.UI_NAME[i].equals(uiname)) {
				showGView((byte)i);
			}
		}
	}
	/**
	 * 设置场景
	 * 
	 * @param screen
	 */
	public void setScreen(GView screen) {

		// Same teardown as playBattle, but it also cancels FBBattle's fail dialog and clears the
		// animation cache after each release.
		mScreenCanvas.removeAllViews();

		System.gc();

		if (curBattle != null) {
			curBattle.release();
			curBattle = null;
			GAnimation.clearAniCache();
			System.gc();
		}
		if (curScreen != null) {
			if (curScreen.getParent() != null)
				((ViewGroup) curScreen.getParent()).removeView(curScreen);
			curScreen.release();
			curScreen = null;
			GAnimation.clearAniCache();
			System.gc();
		}
		if (battleWinDialog != null) {
			battleWinDialog.cancel();
			battleWinDialog = null;
		}
		if (FBBattle.dialog_fail != null) {
			FBBattle.dialog_fail.cancel();
			FBBattle.dialog_fail = null;
		}
		dismissScreenMainUI();

		curScreen = screen;
		curScreen.initialize();
		mScreenCanvas.addView(curScreen, curScreen.getFLayoutParams());
		curScreen.show();
		curScreen.setFocusable(true);
		curScreen.requestFocus();
		// closeButton on the main UI runs only while isRunning is true.
		if (mainUI != null) {
			if (this.isRunning)
				mainUI.closeButton();
		}

		tvMemory.setText(mActivity.getMemoryInfo());
	}

	/**
	 * 添加场景主界面 UI 对象
	 */
	public void setScreenMainUI() {
		// Runs on the UI thread. The main UI is detached first because a view with a parent cannot
		// be added again; addView would throw IllegalStateException.
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mainUI.getParent() != null) {
					dismissScreenMainUI();
				}
				mScreenCanvas.addView(mainUI, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				
				mainUIChangeForGuid();
			}
		});
	}

	public void dismissScreenMainUI() {
		if (mainUI != null) {
			ViewGroup vg = (ViewGroup) mainUI.getParent();
			if (vg != null)
				vg.removeView(mainUI);
		}
	}

	/**
	 * 删除UI
	 */
	public void dismissGView() {
		// The dismiss is posted to the panel and reads the curUI field when it runs, not the panel
		// that was current at post time.
		if (curUI != null)
			curUI.post(new Runnable() {

				@Override
				public void run() {
					curUI.dismiss();

				}
			});
	}

	/**
	 * 公告方法
	 * 
	 * @param gonggao
	 */
	public void Announcement(String gonggao) {
		int size = this.announcements.size();
		if (size == 0) {

		} else {
			this.announcements.add(gonggao);
		}
	}

	/**
	 * Read only by setScreen in this class.
	 */
	boolean isRunning;

	/**
	 * Shows a toast with the text "123" by calling the show method on the Toast's private mTN
	 * object through reflection rather than Toast.show; any reflection failure is only printed.
	 */
	public void testCartoon() {
		TextView tv = new TextView(mActivity);
		tv.setText("123");
		Toast toast = new Toast(mActivity);
		toast.setGravity(Gravity.RIGHT | Gravity.TOP, 12, 40);
		toast.setDuration(1000);
		toast.setView(tv);
		try {
			Field field = toast.getClass().getDeclaredField("mTN");
			field.setAccessible(true);
			Object obj = field.get(toast);
			Method show = obj.getClass().getDeclaredMethod("show");
			show.invoke(obj);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The guide script. Null means no guide: isGuide returns false and guiviewIsFinish returns
	 * true.
	 */
	private Command command;
	private String TAG = "SceneManager";
	/**
	 * -1 until a task is chosen; matched against TaskData.m_TaskID in getGuideTaskData and
	 * compared with fixed task ids in the hooks.
	 */
	public int curGuideTaskId = -1;
	public boolean curTaskOk;

	public void startGuideCommand(String commandStr, int num) {
		// Each newline-separated line becomes one script step. gotoIndex(num) positions the
		// script, then nextScriptGuide(0) moves it to step 0 and runs that step.
		String[] script = StringManage.split(commandStr, "\n");
		command = new Command("hh", script);
		command.gotoIndex(num);
		nextScriptGuide(0); 
	}
	public void startGuideCommand(Command cmd) {
		command = cmd;
		nextScriptGuide(0);
	}

	public void handlerdo_nest_step() {
		// When handled, this unlocks the shared lock and turns on the lock's progress bar.
		handler.sendEmptyMessage(handler_next_guid);
	}

	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that constructs
	 * SceneManager; view lookup and GuideView creation run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case handler_next_guid:
				((ViewLock) MainActivity.getActivity().gSceneMan.viewUnLock())
						.setProgressBarVisibility(true);
				break;
			case handler_show_guid:
				Bundle b = msg.getData();
				String[] param = b.getStringArray(handler_key_pram);
				// The target view is looked up in three stages: a name mapped by
				// SceneManagerContext, then the raw key, then an R.id static field with that name
				// read through reflection. For that last lookup, keys starting with "guanbi" are
				// read as "btn_colse", and param[0] is then restored so the GuideView flag keeps
				// the original key.
				String button_name = SceneManagerContext
						.getButtonName(param[0]);
				View view = null;
				if (button_name != null) {
					view = SceneManagerContext.findButtonView(button_name);
				} else {
					view = SceneManagerContext.findButtonView(param[0]);
					if (view == null) {
						String tmpCmd = param[0];
						if (param[0].startsWith("guanbi")) {
							param[0] = "btn_colse";
						}
						Integer ob = (Integer) mActivity.gData
								.getStaticProperty("com.daldatec.game.activity.R.id",
										param[0]);
						int id = 0;
						if (ob != null)
							id = (Integer) ob;
						view = mActivity.findViewById(id);
						param[0] = tmpCmd;
					}
				}

				if (view != null) {
					View tmpView = view;
					// Only one guide view is live at a time; the previous one is cancelled before
					// the new one is made.
					if (getGuideView() != null) {
						getGuideView().cancel();
					}

					// A second parameter becomes the guide text unless the key is "mb".
					if (param.length == 2 && !param[0].equals("mb")) {
						GuideView guide = new GuideView(tmpView, param[1],
								param[0]);
						setGuideView(guide);
					} else {
						GuideView guide = new GuideView(tmpView, null, param[0]);
						setGuideView(guide);
					}
					// 提交数据: 显示出的步骤上传给服务器 (同 ButtonScript)
					if (b.getBoolean("upload"))
						MainActivity.gServer.uploadingGuideType("{\"taskId\":" + curGuideTaskId + ",\"biaoshi\":\"" + param[0] + "\"}");
				}
				try {
					command.getIndex();
				} catch (Exception e) {
				}

				break;
			}
		}
	};

	// 显示引导
	private final int handler_show_guid = 123;
	// 下一步引导
	private final int handler_next_guid = 114;

	private String handler_key_pram = "pram";

	/**
	 * -1标示下一步
	 * 
	 * @param step
	 */
	public synchronized void nextScriptGuide(int step) {
		// Synchronized on this, so hooks called from different threads step the script one at a
		// time. Passing -1 means index + 1: at index 4 it runs step 5.
		if (command == null)
			return;
		try {
			command.getIndex();
		} catch (Exception e1) {
		}

		final int new_step;
		// 执行下条
		if (step == -1) {
			new_step = command.getIndex() + 1;
		} else {
			new_step = step;
		}
		// A move that fails, or a step the script refuses, aborts without executing anything.
		boolean gotosuc = command.gotoIndexMust(new_step);
		if (gotosuc == false) {
			return;
		}
		if (command.canGotoTheStep() == false) {
			return;
		}

		String result = command.doExecute();
		// doExecute may move the index; it is put back so later -1 calls count from new_step.
		if (command.getIndex() != new_step) {
			command.gotoIndexMust(new_step);
		}
		List<?> commands = Command.splitToList(result, " ");
		for (int i = 0; i < commands.size(); i++) {
		}
		int size = commands.size();
		String command = (String) commands.get(0);
		String param = null;
		// A first word ending in "0" marks a nested line: "x0 button juese" gives command "button"
		// and param "juese". Otherwise "button juese" gives the same pair. Words after the
		// parameter are read but not used.
		if (command.endsWith("0")) {
			command = ((String) commands.get(1));// 嵌套 语句
			if (size == 3) // 对应嵌套 下面的语句。
				param = (String) commands.get(2);
			else if (size == 4) {
				param = (String) commands.get(2);
				String param2 = (String) commands.get(3);
			} else if (size == 5) {
				param = (String) commands.get(2);
				String param2 = (String) commands.get(3);
				String param3 = (String) commands.get(4);
			}

		} else { // 执行下一条的 语句
			if (size == 2) {
				param = (String) commands.get(1);
			} else if (size == 3) {
				param = (String) commands.get(1);
				String param2 = (String) commands.get(2);
			} else if (size == 4) {
				param = (String) commands.get(1);
				String param2 = (String) commands.get(2);
				String param3 = (String) commands.get(3);
			}
		}
		// A line without a parameter gets "" so the split below has input.
		if (param == null)
			param = "";
		if (command.equalsIgnoreCase("button")) {
			final String[] param1 = Command.splitParam(param);
			for (int i = 0; i < param1.length; i++) {
			}
			// Params starting with "zhankai" collapse the main UI's open button bar before the
			// step is shown.
			if (param1[0].startsWith("zhankai")) {

				if (mainUI.isButtonOpen()) {
					mainUI.closeButton();
				}
			}
			// Showing the step is handed to the handler. The upload flag is false for nested ("0")
			// lines, so only plain lines report the step.
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putStringArray(handler_key_pram, param1);
			// 首个词以 0 结尾的是手动操作的步骤, 不提交 (同 GuideInvoker)
			b.putBoolean("upload", !((String) commands.get(0)).endsWith("0"));
			msg.what = handler_show_guid;
			msg.setData(b);

			handler.sendMessage(msg);
			return;
		}

		// "mb" shows the dialog_wrong layout with param1[0] as its text; the dialog cannot be
		// cancelled by back. Its button closes it and runs the step after the current index (1
		// when no command is set), and dismisses a Task2 panel if one is current.
		if (command.equalsIgnoreCase("mb")) {
			final String[] param1 = Command.splitParam(param);

			mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {

				@Override
				public void onPrepareDialog(int id,
						final DialogGView dialog) {

					TextView txt = (TextView) dialog
							.findViewById(R.id.textView1);
					txt.setText(param1[0]);
					dialog.setCancelable(false);
					Button btn = (Button) dialog.findViewById(R.id.EditText02);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
							int step = 1;
							if (SceneManager.this.command != null) {
								step = SceneManager.this.command.getIndex() + 1;
							}
							nextScriptGuide(step);

							if (curUI instanceof Task2) {
								MainActivity.getActivity().gSceneMan
										.dismissGView();
							}
						}
					});
				}
			});

		}
	}

	public boolean isDialog() {
		// True while the activity's dialog stack holds at least one dialog.
		return mActivity.mDialogStack.size() > 0;
	}

	/**
	 * 是不是有界面
	 * 
	 * @return
	 */
	public boolean isScreen() {
		return curScreen != null;
	}

	/**
	 * 距上次点击超过 delayTime 毫秒时返回 true 并记录本次点击
	 */
	public boolean isCDClick(int delayTime) {
		// curCDClickTime starts at 0, so the first call returns true. With delayTime 500 and a
		// last click at 1000 ms, a call at 1400 returns false and keeps 1000; a call at 1600
		// returns true and stores 1600.
		long temp = System.currentTimeMillis();
		if (temp - curCDClickTime > delayTime) {
			curCDClickTime = temp;
			return true;
		}
		return false;
	}

	public GameView getMainUI() {
		return mainUI;
	}

	public void setMainUI(GameView mainUI) {
		this.mainUI = mainUI;
	}

	public GView getCurScreen() {
		return curScreen;
	}

	private void ButtleForChangeGuid()
	{
		// Only hides a visible guide; nothing here shows it again.
		if (command != null && command.isFinish() == false) {
			
			if(guideView != null){				
				if(guideView.getVisibility() != View.VISIBLE){
					
				}else{
					guideView.setVisibility(View.INVISIBLE);
				}				
			}			
		}
	}
	public void setCommandFinish()
	{
		if(command != null){
			command.setFinish(true);
		}
	}
	
	/**
	 * The byte step is widened to int. No move happens when the script is already at that step or
	 * no guide is live.
	 */
	public void gotoSpecialStep(byte step)
	{
		if (guideView == null || command == null || command.isFinish() ){
			return;
		}
		int curStep = command.getIndex();
		if (step != curStep) {	
			nextScriptGuide(step);	
			return;
		}
	}
	
	
	public void setGuiViewInvisble()
	{
		if(guideView != null){
			guideView.setVisibility(View.INVISIBLE);
			return;
		}
	}
	// 走到引导的最后一步
	public void gotoEndStep()
	{
		if (guideView == null || command == null || command.isFinish() ){
			return;
		}
		// Runs the last step, index size - 1.
		int curr_step = command.getScriptSize();
		nextScriptGuide(curr_step -1);
	}
	public void setGuiViewIsFinish()
	{
		if(command != null){
			Log.v(TAG,"1612 当前这个任务完成了。 ");
			command.setFinish(true);
		}
	}
	// 引导是否完成
	public boolean guiviewIsFinish(){	
		return command != null?command.isFinish():true;
	}
	
	/**
	 * Logs the caller label it is given.
	 */
	private void daying(int line , String temp)
	{
		Log.v(TAG,"1422   第"+line +"行调用打印"+temp+" 调用");
	}
	/**
	 * Decides from the guide flag and the current map id. For the two entry flags, a map id above
	 * 3 closes the guide; otherwise the guide returns to step 0 (Fuben_JinRu skips this when
	 * already at 0). Button flags just show the guide. houshan and fumodong show it only on map 1.
	 * juxianlou, jianzhong, dongkou and liangongtang also jump to the task's tab step on map 1,
	 * and fumodong1 jumps only for task 28; on any other map these flags hide the guide.
	 */
	private void mainUIChangeForGuid() {
		daying(1444,"mainUIChangeForGuid");
		if (guideView == null || command == null || command.isFinish() ){
			return ;
		}
		// 1.判断 出发动作条件。
		String flag = guideView.flag;
		Log.v(TAG,"1201 "+guideView.flag);
		int currnet_ui = MainActivity.getActivity().gData.currentScreen.mapID;
		boolean wich_Button = false;
		if(flag.equals(GuideConstant.Fuben_JinRu)){
			if(currnet_ui > 3){
				Log.v(TAG,"1671 副本进入  设么都不做  ");
				closeGuiView();
			}else{
				Log.v(TAG,"1676   副本回到第一步  nextScriptGuide");
				if(command.getIndex()  == 0){					
					Log.v(TAG,"1684  就是这一步 了。不用  再去 做一次了。  。");
				}else{
					nextScriptGuide(0);
				}			
			}

		}else if(flag.equals(GuideConstant.JianYinWorld_JinRu)){
			if(currnet_ui > 3){
				closeGuiView();
			}else{
				nextScriptGuide(0);
			}
		}else if(flag.equals("juese")){
			wich_Button = true;
		}else if(flag.equals("beibao")){
			wich_Button = true;
		}else  if(flag.equals("fuben")){			
			wich_Button = true;
		}else  if(flag.equals("xiangqian")){	
			wich_Button = true;
		}else  if(flag.equals("shangcheng")){
			wich_Button = true;
		}else  if(flag.equals("xianjian")){
			wich_Button = true;
		}else  if(flag.equals("houshan")){
			if(currnet_ui == 1 ){
				guideView.setVisibility(View.VISIBLE);				
			}else{
				guideView.setVisibility(View.INVISIBLE);
			}
		}else  if(flag.equals("juxianlou")){
			if(currnet_ui == 1 ){
				int step = GuideConstant.getTabWichStep(curGuideTaskId);
				nextScriptGuide(step);
				guideView.setVisibility(View.VISIBLE);				
			}else{
				guideView.setVisibility(View.INVISIBLE);
			}
		}else  if(flag.equals("jianzhong")){
			if(currnet_ui == 1 ){
				int step = GuideConstant.getTabWichStep(curGuideTaskId);
				nextScriptGuide(step);
				guideView.setVisibility(View.VISIBLE);
			}else{
				guideView.setVisibility(View.INVISIBLE);
			}
		}else  if(flag.equals("fumodong")){
			if(currnet_ui == 1 ){
				guideView.setVisibility(View.VISIBLE);				
			}else{
				guideView.setVisibility(View.INVISIBLE);
			}
		}else  if(flag.equals("dongkou")){
			if(currnet_ui == 1 ){
				int step = GuideConstant.getTabWichStep(curGuideTaskId);
				nextScriptGuide(step);
				guideView.setVisibility(View.VISIBLE);				
			}else{
				guideView.setVisibility(View.INVISIBLE);
			}
		}else  if(flag.equals("fumodong1")){
			Log.v(TAG,"1808       伏魔洞1层  ");
			int step = GuideConstant.getTabWichStep(curGuideTaskId);
			if(currnet_ui == 1 ){
				Log.v(TAG,"1816 fumodong1  这里原来是 多了一行 代码 ， ， 我现在删除了。   。  this.nextScriptGuide(step); ");
				if(curGuideTaskId == 28){
					nextScriptGuide(step);					
					Log.v(TAG,"1821   伏魔洞  回到 当前 。  ");
				}				
				guideView.setVisibility(View.VISIBLE);				
			}else{
				guideView.setVisibility(View.INVISIBLE);
			}
		}else  if(flag.equals("liangongtang")){
			int step = GuideConstant.getTabWichStep(curGuideTaskId);
			if(currnet_ui == 1 ){					
				this.nextScriptGuide(step);
				guideView.setVisibility(View.VISIBLE);				
			}else{
				guideView.setVisibility(View.INVISIBLE);
			}
		}else  if(flag.equals("renwu")){
			
		}
		if(wich_Button){
			guideView.setVisibility(View.VISIBLE);
			if(!mainUI.isButtonOpen()){
				Log.v(TAG,"1148 要打开 现在不处理打开了  。");
			}			
		}	
	}

	/**
	 * 获取当前开时 主要按钮。
	 * 
	 * @return
	 */
	private String wichMainFaceButton() {
		// Maps the current panel's view-type code to a guide flag name. It returns "" when no
		// panel is open or the type is unmapped, so comparisons with a non-empty flag fail.
		String button_name = "";
		if (curUI != null) {

			switch (curUI.getViewType()) {

				case 21:
					button_name = "renwu";
				break;
				
				case 1:
					button_name = "juese";
						
				break;
	
				case 15:
					button_name = "juxianlou";
						
				break;
	
				case 0:
					button_name = "beibao";
	
				break;
	
				case 17:
					button_name = "shangcheng";
				break;
	
				case 3:
					button_name = "xiangqian";
				break;
	
				case 16:
					button_name = "jianzhong";
				break;
	
				case 5:
					button_name = "xianjian";
				break;
	
				case 24:
					button_name = "fuben";

				break;
				default:
					break;
				
			}
		}
		return button_name;
	}

	public void GameViewExpandOpen(){
		daying(1652,"GameViewExpandOpen");
		// Acts only while a guide is visible and its flag is Main_ZhangKai; it then advances one
		// step.
		if(guideView != null && guideView.getVisibility() == View.VISIBLE ){
			
		}else{
			return;
		}
		if(command == null || command.isFinish()){
			return;
		}
		
		String flag = guideView.flag;
		if(!flag.equals(GuideConstant.Main_ZhangKai)){
			return ;
		}				
		nextScriptGuide(-1);	
	}
	
	public void GameViewExpandClose(){
		daying(1667,"GameViewExpandClose");
		if(command == null || command.isFinish()){
			return ;
		}
		if(guideView != null && guideView.getVisibility() == View.VISIBLE ){
		
		}else{
			return;
		}
		String flag = guideView.flag;
		// For any flag other than Main_ZhangKai, and only on maps with id 3 or less, closing the
		// main buttons sends the guide back to step 0.
		if(flag.equals(GuideConstant.Main_ZhangKai)){

		}else{
			if(MainActivity.getActivity().gData.currentScreen.mapID > 3){
				return;
			}
			//只用来处理主界面的 关闭动作的引导
			//就是某一步。 再回到第0步
			nextScriptGuide(0);
			
		}
	}
	/**
	 * 处理艰难的任务。
	 * @param task_id  当前引导的任务 id
	 */
	public boolean handleHard(int task_id)
	{
		// Returns true only when a live, unfinished guide is running for task_id, after
		// GuideConstant.shoeError has been called.
		boolean temp = false;
		if(command == null){
			return temp;
		}
		if(command.isFinish()){
			return temp;
		}
		if(guideView == null){
			return temp;
		}
		if(task_id != curGuideTaskId){
			return temp;
		}
		GuideConstant.shoeError();		
		return true;
	}
	/**
	 * 获取当前的flag.
	 * @return
	 */
	public String getGuideFlag(){
		
		// Returns "" when there is no guide view or its flag is null.
		String temp = "";
		if (guideView == null ) {		
			return temp;
		}
		if(guideView.flag !=  null){
			temp = guideView.flag;
		}
		
		return temp;
	}
	
	
	/**
	 * 按钮选中界面的刷新操作。
	 * @param wichButton
	 * @param no_change 为 true 时直接进入下一步或取消引导
	 */
	public void buttonSelected(String wichButton,boolean no_change)
	{
		// Does nothing unless a visible, unfinished guide has the pressed button as its flag.
		daying(1721,"buttonSelected");
		if(guideView == null || guideView.getVisibility() != View.VISIBLE){
			return;
		}		
		if(command == null )
		{
			return;
		}
		if(command.isFinish())
		{
			return;
		}
		String flag = guideView.flag;
		if(!flag.equals(wichButton)){
			return;
		}
		// With no_change, the last step cancels the guide and any other step goes to the
		// GuideView's next step.
		if (no_change) {
			if(command.LastStep()){

				guideView.cancel(); 
			}else{
				guideView.GotoNextStep();
			}
			return;
		}else{
			//用来 界面打开  在跳转操作。
			//界面操作 处理子界面的 跳转操作。
			// 就是 主界面的跳转操作。
			if(wichButton.equals(GuideConstant.Main_HouShan)){
				Log.v(TAG,"1824 按了  需要服务器回调的 "+GuideConstant.Main_HouShan);
				guideView.GotoNextStep();
				return;
			}else if(wichButton.equals(GuideConstant.Main_FumoDong)){
				Log.v(TAG,"1827    按了   需要服务器回调的"+GuideConstant.Main_FumoDong);
				guideView.GotoNextStep();
				return;
			}else if(wichButton.equals(GuideConstant.HouShan_JianZhong)){
				Log.v(TAG,"1830  按了   需要服务 不要回调。"+GuideConstant.HouShan_JianZhong);
				nextScriptGuide(-1);
				return;
			}else if(wichButton.equals(GuideConstant.LianGongTang)){
				Log.v(TAG,"1834     按了  后山练功堂   要系统回调"+GuideConstant.LianGongTang);
				guideView.GotoNextStep();
				return;
			}
			return;
		}

		
	}
	
	public void tabItemSelected(String wichButton){
		if(guideView == null || guideView.getVisibility() != View.VISIBLE){
			return;
		}
		if(command == null ){
			return;
		}
		if(command.isFinish()){
			return;
		}
		
		String flag = guideView.flag;
		// The matching tab advances one step. A wrong tab jumps to the error step from
		// ItemSelectedError, unless the task is missing or finished or the script is already
		// there. For task 1 the jump happens only while the Bag panel reports getFirstXinshoulibao
		// as false.
		if(flag.equals(wichButton)){
			nextScriptGuide(-1);
		}else{
			byte step = GuideConstant.ItemSelectedError(curGuideTaskId);
			//这里是 切换的。再判断。同步的问题。。 任务的第一条 不处理。 就是 完成的。
			TaskData ta = getGuideTaskData();
			if(ta == null || ta.m_bFinished ){
				return;
			}
			//当前的
			if (step == command.getIndex()) {
				return;
			}
			if (curGuideTaskId == 1)  {	
				if(curUI instanceof Bag && ((Bag)curUI).getFirstXinshoulibao() == false) {				
					nextScriptGuide(step);
				}				
			}else{				
				nextScriptGuide(step);
			}			
		}
	}

	public TaskData getGuideTaskData()
	{
		TaskData ta = null;
		// Linear search of TaskMessage2.v0; returns the first task whose id equals curGuideTaskId,
		// or null.
		int size = TaskMessage2.v0.size();
		if(size > 0){
			TaskData ta_temp;
			for(int i = 0 ; i < size ; i++){
				ta_temp = TaskMessage2.v0.get(i);
				if (ta_temp.m_TaskID == curGuideTaskId) {
					ta = ta_temp;
					break;
				}
			}
			
		}
		return ta;
	}

	/**
	 * 切换标签。刷新当前解除隐藏。。
	 * @param c_tab_index
	 */
	public void tabChangeForGuidFortRoleMagic(byte c_tab_index)
	{	
		// Same flow as tabChangeForGuid except the general case on the guide's tab, which calls
		// the GuideView's next step instead of jumping the script to the tab step.
		daying(2136,"tabChangeForGuidFortRoleMagic");
		if(guideView == null){
			return ;
		}
		if(command == null || command.isFinish() ){
			return ;
		}
		//判断 切换的标签页 是不是 对应 当前引导任务。
		if(curUI.getGuiViewName() == null || curUI.getGuiViewName().equals(wichMainFaceButton()) == false){
			return;
		}
		int current = command.getIndex();
		 // Per-task lookups: the tab that holds the guide and its step, plus an optional other tab
		 // (-1 for none) and its step.
		 byte tab   = GuideConstant.getWichTab(curGuideTaskId);		
		 int step  =  GuideConstant.getTabWichStep(curGuideTaskId);		
		 byte showtab =   GuideConstant.getTabShow(curGuideTaskId);		
		 byte tabstep =   GuideConstant.getTabShowStep(curGuideTaskId);
		 //这里是 切换的。再判断。同步的问题。。 任务的第一条 不处理。 就是 完成的。
			TaskData ta = getGuideTaskData();
			if (ta != null && ta.m_bFinished == true) {	
				return;
			}		 
		 
		// On the guide's own tab the guide is shown. For task 1 with a Bag panel it goes to step 3
		// when getFirstXinshoulibao is true, and otherwise to getHalfFinishStep(1) - 1 (a value of
		// 6 gives step 5). Tasks 12 and 100 click the transcript item on a Transcript2 panel.
		if(c_tab_index == tab){
			guideView.setVisibility(View.VISIBLE);
			//这里特殊处理 新手礼包。 同步问题。 跳过中间的步骤。 异常处理。		
			if(curGuideTaskId == 1) // 新手礼包。
			{
				if(curUI != null){
					if(curUI instanceof Bag){
						boolean xinshoulibao = ((Bag)curUI).getFirstXinshoulibao();
						if(xinshoulibao ){
							if(command.getIndex() != 3){
								nextScriptGuide(3);
							}
						}else{
							nextScriptGuide(GuideConstant.getHalfFinishStep(1) -1);
						}
					}
				}
			}
			else if(curGuideTaskId == 12 || curGuideTaskId == 100 ){ //地宫
				if (curUI != null) {
					if(curUI instanceof Transcript2){
						((Transcript2)curUI).clickTranscriptItem();
					}
				}
			}else{
				if (current != step) {
					Log.v(TAG,"222 等法术返回了再去做这个处理 。需要提交服务器返回");
					guideView.GotoNextStep();
				}
			}			
		}else{			
			// On a different tab that matches the optional show tab, the guide stays visible and
			// jumps to that tab's step unless already there; any other tab hides it.
			if(showtab != -1 && showtab  != c_tab_index)
			{
				guideView.setVisibility(View.VISIBLE);
				if(tabstep == current)return;
					nextScriptGuide(tabstep);
			}else{
				//一般情况 就是 取消界面。
				guideView.setVisibility(View.INVISIBLE);								
			}			
		}
	}
	/**
	 * 切换标签。刷新当前解除隐藏。。
	 * @param c_tab_index
	 */
	public void tabChangeForGuid(byte c_tab_index)
	{
		// Shared checks and lookups as tabChangeForGuidFortRoleMagic; here the general case jumps
		// the script straight to the tab step.
		daying(1833,"tabChangeForGuid");
		if(guideView == null){
			return ;
		}
		if(command == null || command.isFinish() ){
			return ;
		}
		//判断 切换的标签页 是不是 对应 当前引导任务。
		if(curUI.getGuiViewName() == null || curUI.getGuiViewName().equals(wichMainFaceButton()) == false){
			return;
		}
		int current = command.getIndex();
		 byte tab   = GuideConstant.getWichTab(curGuideTaskId);		
		 int step  =  GuideConstant.getTabWichStep(curGuideTaskId);		
		 byte showtab =   GuideConstant.getTabShow(curGuideTaskId);		
		 byte tabstep =   GuideConstant.getTabShowStep(curGuideTaskId);
		 //这里是 切换的。再判断。同步的问题。。 任务的第一条 不处理。 就是 完成的。
			TaskData ta = getGuideTaskData();
			if (ta != null && ta.m_bFinished == true) {
				return;
			}		 
		 
		if(c_tab_index == tab){
			guideView.setVisibility(View.VISIBLE);
			//这里特殊处理 新手礼包。 同步问题。 跳过中间的步骤。 异常处理。		
			if(curGuideTaskId == 1) // 新手礼包。
			{
				if(curUI != null){
					if(curUI instanceof Bag){						
						boolean xinshoulibao = ((Bag)curUI).getFirstXinshoulibao();
						if(xinshoulibao ){
							if(command.getIndex() != 3){
								nextScriptGuide(3);
							}
						}else{
							nextScriptGuide(GuideConstant.getHalfFinishStep(1) -1);
						}
					}
				}
			}
			else if(curGuideTaskId == 12 || curGuideTaskId == 100 ){ //地宫
				if (curUI != null) {
					if(curUI instanceof Transcript2){
						((Transcript2)curUI).clickTranscriptItem();
					}
				}
			}else{
				if (current != step) {
					nextScriptGuide(step);		
				}
			}			
		}else{			
			if(showtab != -1 && showtab  != c_tab_index)
			{
				guideView.setVisibility(View.VISIBLE);
				if(tabstep == current)return;
					nextScriptGuide(tabstep);
			}else{
				//一般情况 就是 取消界面。
				guideView.setVisibility(View.INVISIBLE);								
			}			
		}
	}
	
	/**
	 * 界面打开时 处理新手引导。
	 */
	private void curUIShowForGuid() {
		// Runs after showGView adds a panel, and only while an unfinished guide is visible. If the
		// opened panel's flag name differs from the guide flag, the guide is hidden.
		daying(1914,"curUIShowForGuid");
		if(guideView == null ){
			return ;
		}
		if(command == null || command.isFinish() ){
			return ;
		}
		
		if(guideView.getVisibility() !=  View.VISIBLE ){
			return ;
		}	
		String flag = guideView.flag;		
		final String button_name = wichMainFaceButton();		

		if(flag.equals(button_name) == false){
			Log.v(TAG,"1228  当前打开的就是主界面的这一步不是新手指引  应该是这个 ："+flag+" 实际是这个 ："+button_name );		
			guideView.setVisibility(View.INVISIBLE);
			return;
		}
		// For task 1 the panel records the flag name and the script jumps to step 3 or to the
		// half-finish step minus one, chosen by the Bag panel's gift state.
		if (curGuideTaskId == 1) { // 新手礼包。
			if (curUI != null) {
				if (curUI instanceof Bag) {
					boolean xinshoulibao = ((Bag) curUI).getFirstXinshoulibao();
					if (xinshoulibao) {
						curUI.setGuiViewName(button_name);
						nextScriptGuide(3);
					} else {
						curUI.setGuiViewName(button_name);
						nextScriptGuide(GuideConstant.getHalfFinishStep(1) - 1);
					}
				}
			}
		// 地宫
		} else if (curGuideTaskId == 12||curGuideTaskId == 100) {
			if (curUI != null) {
				if (curUI instanceof Transcript2) {

					// For tasks 12 and 100 with a Transcript2 panel, the work runs 10 ms later on
					// the UI thread. It clicks the guide's target view, clears tView, cancels the
					// guide and clicks the transcript item.
					new Thread(new Runnable() {

						@Override
						public void run() {

							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									curUI.setGuiViewName(button_name);

									GuideView   temp = guideView;
									temp.tView.performClick();
									temp.tView = null ;

									temp.cancel();
									((Transcript2) curUI).clickTranscriptItem();
								} 
							});
						}
					}).start();

				}
			}
		}else{
			// In the general case the guided target view is clicked, tView is cleared, the guide
			// cancelled and the script advanced one step.
			curUI.setGuiViewName(button_name);
			
			GuideView   temp = guideView;
			temp.tView.performClick();
			temp.tView = null ;
			
			temp.cancel();
			Log.v(TAG,"2105   可能涉及到 同步的 问题     ");
			nextScriptGuide(-1);
		}
	}
	/**
	 * 取消 引导界面。
	 */
	public void closeGuiView(){
		
		if(guideView == null)
			return;
		// Cancels the guide view but keeps the reference, so hooks that read guideView still see
		// it.
		guideView.cancel();
	}
	/**
	 * 完成 引导动作。
	 */
	public void setFinish(){
		if(command != null){
			command.setFinish(true);
		}		
	}
	
	public void curUIDissForGuid() {
		daying(2008,"curUIDissForGuid");
		// Runs when a panel closes, re-showing a live guide. A finished task 1 resets
		// curGuideTaskId to 0 and refreshes the task guide; ta was fetched before that reset, so a
		// finished task then cancels the guide.
		if (guideView != null && command != null && !command.isFinish()) {
			guideView.setVisibility(View.VISIBLE);
			String flag = guideView.flag;	
			
			String button_name = wichMainFaceButton();
			
			TaskData ta = getGuideTaskData();
			if (ta != null && curGuideTaskId == 1 && ta.m_bFinished == true) {
				//新手礼包要特殊处理一下。
				curGuideTaskId = 0 ;
				TaskMessage2.refreshGuide();
			}
			if (ta != null && ta.m_bFinished == true) {
				Log.v(TAG,"1673    这条任务是完成的了  然后就去取消这个任务");
				guideView.cancel();
			}
			else{

				// getIntMainFaceChange returns -2 to leave the step alone, a value of 0 or more to
				// jump there, and any other negative value to go back to step 0.
				int wich_step = GuideConstant.getIntMainFaceChange(curGuideTaskId);
				if(wich_step != -2){
					if(wich_step > -1){
						//指定 到 某一步
						Log.v(TAG,"2179    指定 到 某一步 nextScriptGuide "+wich_step);
						nextScriptGuide(wich_step);					
					}else{
						Log.v(TAG," 2184    默认回来 第一步 nextScriptGuide");
						nextScriptGuide(0);
					}						
				}
			}
		}
		Log.v(TAG," 1913 没错！");
	}



	public void setCurScreen(GView curScreen) {
		this.curScreen = curScreen;
	}

	public GView getCurUI() {
		return curUI;
	}

	public void setCurUI(GView curUI) {
		this.curUI = curUI;
	}


	public DialogGView getDialogGuaJi() {
		return dialogGuaJi;
	}

	public void setDialogGuaJi(DialogGView dialogGuaJi) {
		this.dialogGuaJi = dialogGuaJi;
	}

	public void cancelDialogGuaJi() {
		// Runs on the UI thread and checks for null there, so a dialog set or cleared before the
		// runnable runs is the one handled.
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialogGuaJi != null) {
					dialogGuaJi.cancel();
					dialogGuaJi = null;
				}

			}
		});

	}

	public FrameLayout getTopCanvas() {
		return topCanvas;
	}

	public void setTopCanvas(FrameLayout topCanvas) {
		this.topCanvas = topCanvas;
	}

	public Battle getCurBattle() {
		return curBattle;
	}

	public void setCurBattle(Battle curBattle) {
		this.curBattle = curBattle;
	}

	public BattleWinDialog getBattleWinDialog() {
		return battleWinDialog;
	}

	public void setBattleWinDialog(BattleWinDialog battleWinDialog) {
		this.battleWinDialog = battleWinDialog;
	}
	
	private GuideView guideView;
	/**
	 * One animation object reused for each new guide view: alpha rises from 0.5 to 1 over 500 ms.
	 */
	private AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
	public GuideView getGuideView() {
		return guideView;
	}

	/**
	 * Synchronized with nextScriptGuide on this. Passing null clears the guide without running the
	 * animation.
	 */
	public synchronized void setGuideView(GuideView guideView) {
		this.guideView = guideView;	
		if(this.guideView != null){
			aa.setDuration(500);
			this.guideView.setAnimation(aa);
			aa.start();
		}
	}

	public boolean isGuide(){			
		return command != null;
	}

	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}
	/**
	 * Starts true; setBattleGuide sets it from a task, and battleGuide clears it.
	 */
	private boolean isBattleGuide = true;
	
	public void battleGuide(DialogGView showDialog) {
		daying(2168,"battleGuide");
		// FMD_BATTLE_TASK_ID is a client property parsed with Integer.valueOf, so a missing or
		// non-numeric value throws NumberFormatException.
		int fmd_battle_id = Integer.valueOf((String) GameData.getInstance().getClientProperties("FMD_BATTLE_TASK_ID"));
		if (curGuideTaskId == fmd_battle_id) {
			Bitmap bmp = null;
			InputStream is = null;
			
			// When the guide task is that battle task, map/guide_battle.jpg is decoded into a
			// full-screen ImageButton on the scene canvas. Tapping it sends
			// enBuildingCmd_KillMonster(0).
			try {
				is = GameData.getInstance()
						.loadAssetRes("map/guide_battle.jpg");
				bmp = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			ImageButton imgBtn = new ImageButton(MainActivity.getActivity());
			BitmapDrawable bd = new BitmapDrawable(bmp);
			imgBtn.setBackgroundDrawable(bd);
			mScreenCanvas.addView(imgBtn, new ViewGroup.LayoutParams(-1, -1));
			
			imgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ServerConnect.getInstance().enBuildingCmd_KillMonster(0);
				}
			});
		}
		
		// After that, the dialog's FMD back-dismiss flag is cleared, the battle guide flag is
		// cleared and the guide is cancelled.
		if(showDialog != null){
			showDialog.setFMD_dissBack(false);
		}
		
		isBattleGuide = false;
		
		closeGuiView();
	}
	
	public void FMDDiss(DialogGView dgv, int current_level){
			
		if(guideView == null || command == null || command.isFinish() ){
			return;
		}
		
		String flag = guideView.flag;
		// Tasks 4 and 28 jump to their special step; gotoSpecialStep moves only when the script is
		// elsewhere.
		if (curGuideTaskId == 4) {
			byte temp = GuideConstant.getSpecialStep(4);
			mActivity.gSceneMan.gotoSpecialStep(temp);
		}
		else if(curGuideTaskId == 28){
			byte temp = GuideConstant.getSpecialStep(28);
			mActivity.gSceneMan.gotoSpecialStep(temp);
		}
	}

	public void setBattleGuide(TaskData taskData)
	{
		// True only for tasks 4 and 28 while they are unfinished.
		if((taskData.m_TaskID == 4 || taskData.m_TaskID == 28) && !taskData.m_bFinished){
			isBattleGuide =  true;
		}else{
			isBattleGuide = false;
		}
	}
	
	public boolean isBattleGuide()
	{
		return isBattleGuide;
	}
}
