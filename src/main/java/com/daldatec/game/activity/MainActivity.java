/*
 * Single Activity of the game: onCreate builds the shared objects, locks the scene and runs the
 * resource update check on a worker thread, then polls on the UI thread until GameData reports the
 * update done before showing the first view. Resume and orientation changes are forwarded to the
 * team view and to the current view when they implement ActivityState. Key-up events go first to
 * the top dialog on mDialogStack, then to the menu-key shortcut, then through dispatchKeyEvent to
 * the current view's keyUp. Dialogs are pushed on mDialogStack and added to the scene manager's
 * dialog canvas, and mDialogLayouts records which layout id each came from so an open one can be
 * reused; every change this class makes to the stack is posted to the UI thread.
 */
package com.daldatec.game.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.dangle.DlConfig;
import com.daldatec.game.dangle.LoginDangLe;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.chat_information;
import com.daldatec.game.message.GMessageManager;
import com.daldatec.game.param.State;
import com.daldatec.game.res.CheckUpdateState;
import com.daldatec.game.res.UpdateRes;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.LogView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.ServerConnect;
import com.daldatec.game.ui.Teammate;
import com.daldatec.game.ui.DouFaDuoBao.PaiDuiIng;
import com.daldatec.game.ui.baifang.ChatInfo;
import com.daldatec.game.utils.SoundManager;
import com.daldatec.game.widiget.announcement.AnnouncementListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.Timer;

/**
 * 游戏的唯一 Activity: 持有全局对象 (数据, 场景管理, 网络, 计时器, 声音) 和界面内对话框栈
 */
public class MainActivity extends Activity {
	/**
	 * Set in onCreate and returned by both static getters, so it is null until onCreate has run.
	 */
	private static MainActivity instance;
	/** 网络请求 */
	public static ServerConnect gServer;
	/** getLocationInWindow 用的坐标 */
	public static int[] location = new int[2];

	public GameData gData;
	public SceneManager gSceneMan;
	public GMessageManager gMsgMan;
	public Timer gTimer;
	public SoundManager mSoundMan;
	public ChatInfo chatinfo;
	/** 屏幕宽高 (横屏) */
	public int gWidthPixels;
	public int gHeightPixels;
	/** 打开的对话框, 栈顶是最上面的 */
	public Stack<DialogGView> mDialogStack;
	/** showDialog(int, ...) 打开的对话框的布局 id */
	private HashMap<DialogGView, Integer> mDialogLayouts = new HashMap<DialogGView, Integer>();
	/** 110 锁屏, 111 解锁 */
	public Handler handler;
	/** 战斗动画同步锁 */
	public Object synObject;
	/** 当前组队界面 */
	public Teammate as;
	/** 夺宝排队 */
	public PaiDuiIng paiduiing;
	/** 法宝世界战斗等待对话框 */
	public DialogGView Fb_Wait;
	/** 今日已代收数量和上限 */
	public int CollectResNum_count;
	public int m_MaxCollectToday;

	/**
	 * Same as getInstance; both return the object set in onCreate.
	 */
	public static MainActivity getActivity() {
		return instance;
	}

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before GameData.getInstance below, because the GameData constructor reads
		// the activity and its screen size through MainActivity.getActivity().
		instance = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// 横屏: 宽取长边
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Computed before GameData is created, because its constructor divides these by 960 and
		// 640 for the scale factors; e.g. a display reported as 480x800 in portrait still gives
		// gWidthPixels 800 and gHeightPixels 480.
		gWidthPixels = Math.max(dm.widthPixels, dm.heightPixels);
		gHeightPixels = Math.min(dm.widthPixels, dm.heightPixels);

		gTimer = new Timer();
		synObject = new Object();
		mDialogStack = new Stack<DialogGView>();
		// Created on the UI thread in onCreate, so these messages run on the main looper; what 110
		// calls viewLock, 111 calls viewUnLock, and any other value is ignored. showFirstView also
		// re-posts itself through this handler.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 锁屏
				case 110:
					gSceneMan.viewLock();
					break;
				// 解锁
				case 111:
					gSceneMan.viewUnLock();
					break;
				default:
					break;
				}
			}
		};

		gData = GameData.getInstance();
		State.initServerIP();
		// If the package info can't be read, the exception is printed and State.version and
		// version_code keep their previous values.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			State.version = info.versionName;
			State.version_code = "" + info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// gData.login is assigned only on this branch; otherwise it keeps whatever value GameData
		// already holds.
		if (State.isDangle()) {
			gData.login = new LoginDangLe(DlConfig.APP_ID, DlConfig.SECRET_KEY);
		}
		gMsgMan = new GMessageManager(this);
		gServer = new ServerConnect(this);
		chatinfo = new ChatInfo(this);
		// gSceneMan has to exist before the viewLock call below and before any key or resume
		// callback uses it.
		gSceneMan = new SceneManager(this);
		new AnnouncementListener(this);
		mSoundMan = new SoundManager();

		// 检查资源更新, 完成后解锁
		gSceneMan.viewLock();
		// Locking before the thread starts keeps input blocked while CheckUpdateState runs; the
		// worker then hands showFirstView to the UI thread rather than touching views itself.
		new Thread() {
			@Override
			public void run() {
				new CheckUpdateState().handle(UpdateRes.getInstance());
				runOnUiThread(showFirstView);
			}
		}.start();
	}

	/**
	 * 资源更新完成 (setUpdateResOk) 后进入开始界面 (渠道版本的登录入口)
	 */
	private Runnable showFirstView = new Runnable() {
		// Does not block the UI thread while the update finishes: when bUpdateResOk is still false
		// it re-posts itself with a 500 ms delay, so the first view appears on the first check
		// after setUpdateResOk(true). For example, if the flag is set 1.2 s after the first check,
		// checks run at 0.5 s and 1.0 s and the view shows at 1.5 s.
		@Override
		public void run() {
			if (!gData.bUpdateResOk) {
				handler.postDelayed(this, 500);
				return;
			}
			gSceneMan.showGView((byte) 34);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Static flag that other code can read to tell whether the game is in the background;
		// onResume clears it.
		GameData.isPaused = true;
		mSoundMan.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameData.isPaused = false;
		mSoundMan.resume();
		// getActivityStates builds a new list on each call, so a view that becomes current between
		// callbacks is picked up by the next one.
		for (ActivityState state : getActivityStates()) {
			state.onResume();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		for (ActivityState state : getActivityStates()) {
			state.onPostResume();
		}
	}

	/**
	 * 断开连接, 停止计时器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling gTimer also stops the heartbeat task that GameData.startHardBreak schedules
		// on it; a cancelled Timer cannot take new tasks afterwards.
		gServer.setColoseAll();
		gTimer.cancel();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (ActivityState state : getActivityStates()) {
			// An orientation that is neither landscape nor portrait calls neither hengPin nor
			// shuPin.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				state.hengPin();
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				state.shuPin();
			}
		}
	}

	/**
	 * 组队界面和实现 ActivityState 的当前界面
	 */
	private List<ActivityState> getActivityStates() {
		// The team view comes first, then the current view if it implements ActivityState and is
		// not the same object as the team view, so a view that is both gets each callback once; a
		// null gSceneMan yields only the team view.
		List<ActivityState> states = new ArrayList<ActivityState>();
		if (as != null) {
			states.add(as);
		}
		if (gSceneMan != null) {
			GView ui = gSceneMan.getCurUI();
			if (ui instanceof ActivityState && ui != as) {
				states.add((ActivityState) ui);
			}
		}
		return states;
	}

	/**
	 * 返回键不结束 Activity, 离开游戏走退出对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-down is consumed so the default handling does not finish the Activity; back is
		// acted on at key-up in onKeyUp and dispatchKeyEvent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 界面先调用这里: 有对话框时由最上面的对话框处理按键 (它的 OnKeyListener, 然后返回键关闭可取消的对话框) 并返回 true,
	 * 否则返回 false, 由界面自己处理.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// While any dialog is open this returns true for every key, so views under a dialog never
		// receive key-ups. The dialog's own listener can claim the key first; otherwise only back
		// does anything, and only on a cancelable dialog.
		if (mDialogStack.size() > 0) {
			DialogGView dialog = mDialogStack.peek();
			if (dialog.mOnKeyListener != null && dialog.mOnKeyListener.onKey(null, keyCode, event)) {
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isCancelable()) {
				dialog.cancel();
			}
			return true;
		}
		// 菜单键: 游戏中 (主界面已显示) 打开设置界面 (view 36 Options)
		if (keyCode == KeyEvent.KEYCODE_MENU && gSceneMan.getMainUI().getParent() != null) {
			gSceneMan.showGView((byte) 36);
			return true;
		}
		return false;
	}

	/**
	 * 场景上打开的界面和 Activity 都没处理的抬起键交给该界面的 keyUp (返回键关闭界面), 锁屏时不处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// super runs the focused view and onKeyDown/onKeyUp first. Only a key-up nobody handled
		// reaches the current view's keyUp, and only when a screen is shown and the scene is not
		// locked; an unhandled key-down returns false.
		if (super.dispatchKeyEvent(event)) {
			return true;
		}
		GView ui = gSceneMan.getCurUI();
		if (event.getAction() == KeyEvent.ACTION_UP && ui != null && gSceneMan.isScreen()
				&& !gSceneMan.isSceneLock()) {
			ui.keyUp(event.getKeyCode(), event);
			return true;
		}
		return false;
	}

	/**
	 * With a null parent the root's layout params from XML are not applied, and the view is
	 * returned unattached.
	 */
	public View inflate(int id) {
		return getLayoutInflater().inflate(id, null);
	}

	/**
	 * 加到 parent 的最后, 返回 parent
	 */
	public View inflate(int id, ViewGroup parent) {
		// LayoutInflater attaches the inflated root to parent and returns parent, not the new
		// view.
		return getLayoutInflater().inflate(id, parent);
	}

	/**
	 * 该布局的对话框已打开时重新准备它 (如下载进度, 关闭), 否则新建并压栈显示在对话框层 (在 UI 线程)
	 */
	public void showDialog(final int id, final OnPrepareDialog prepare) {
		// Matching goes through mDialogLayouts, so only dialogs opened by this method can be
		// found. A match is prepared again where it sits in the stack and is not brought to the
		// top or added twice. On both paths okCloses runs before prepare, so a listener that
		// prepare sets replaces the default one; prepare must not be null.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (DialogGView open : mDialogStack) {
					if (Integer.valueOf(id).equals(mDialogLayouts.get(open))) {
						okCloses(id, open);
						prepare.onPrepareDialog(id, open);
						return;
					}
				}
				// The layout id is recorded before the dialog is pushed, so a second showDialog
				// with the same id that runs later finds this dialog and reuses it.
				DialogGView dialog = new DialogGView(id);
				mDialogLayouts.put(dialog, id);
				addDialog(dialog);
				okCloses(id, dialog);
				prepare.onPrepareDialog(id, dialog);
			}
		});
	}

	/** 提示框 dialog_wrong 的确定默认关闭它, 调用者在 prepare 里设的监听优先 */
	private void okCloses(int id, final DialogGView dialog) {
		// Applies only to dialog_wrong, whose EditText02 view gets a click listener that dismisses
		// the dialog; any other layout id is left unchanged.
		if (id == R.layout.dialog_wrong) {
			dialog.findViewById(R.id.EditText02).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * A dialog shown this way gets no entry in mDialogLayouts, so showDialog(int, ...) and
	 * removeDialogGView(int) never find it; it can only be removed by object.
	 */
	public void showDialog(final DialogGView dialog) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addDialog(dialog);
			}
		});
	}

	/**
	 * Runs only on the UI thread, from the Runnables above. Push, add to the dialog canvas and
	 * requestFocus are done together so the new top of the stack is also the view that receives
	 * key events.
	 */
	private void addDialog(DialogGView dialog) {
		mDialogStack.push(dialog);
		gSceneMan.mDialogCanvas.addView(dialog, dialog.getFLayoutParams());
		dialog.requestFocus();
	}

	/**
	 * 关闭对话框 (DialogGView.dismiss/cancel 调用)
	 */
	public void removeDialogGView(final DialogGView dialog) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removing a dialog that is no longer on the stack leaves the stack unchanged, but
				// release and restoreFocus still run.
				mDialogStack.remove(dialog);
				mDialogLayouts.remove(dialog);
				dialog.release();
				restoreFocus();
			}
		});
	}

	/**
	 * 关闭所有该布局的对话框
	 */
	public void removeDialogGView(final int id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Walks from the top down so that removing index i does not shift the lower
				// entries that are still to be visited; every dialog with this layout id is
				// closed, not just the first.
				for (int i = mDialogStack.size() - 1; i >= 0; i--) {
					DialogGView dialog = mDialogStack.get(i);
					if (Integer.valueOf(id).equals(mDialogLayouts.get(dialog))) {
						mDialogStack.remove(i);
						mDialogLayouts.remove(dialog);
						dialog.release();
					}
				}
				// Focus is restored once after all removals, so it lands on whatever is left on
				// top.
				restoreFocus();
			}
		});
	}

	/**
	 * 对话框关闭后焦点回到下面的对话框, 当前界面或场景, 按键才能送到它们
	 */
	private void restoreFocus() {
		// Focus goes to the first of these that exists: the dialog now on top, then the current
		// view, then the current screen. Without this, key events would go to no view after the
		// focused dialog is gone.
		if (mDialogStack.size() > 0) {
			mDialogStack.peek().requestFocus();
		} else if (gSceneMan.getCurUI() != null) {
			gSceneMan.getCurUI().requestFocus();
		} else if (gSceneMan.curScreen != null) {
			gSceneMan.curScreen.requestFocus();
		}
	}

	/**
	 * 同 cancel: 关闭该布局的对话框并通知它们的取消监听
	 */
	public void dismissDialogGView(final int id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The loop itself removes nothing; each matching dialog's cancel runs that
				// dialog's own close path, which is expected to notify its cancel listener.
				for (int i = mDialogStack.size() - 1; i >= 0; i--) {
					DialogGView dialog = mDialogStack.get(i);
					if (Integer.valueOf(id).equals(mDialogLayouts.get(dialog))) {
						dialog.cancel();
					}
				}
			}
		});
	}

	/**
	 * 退出对话框 (dialog_exit, dialog_nexit: button1 退出, Button02 取消), 28 为日志界面
	 */
	public void showDialogGview(int id) {
		// Id 28 does not open a dialog. The current view is dismissed and a LogView is added to
		// the UI canvas as the new current view. Any other id is treated as an exit-dialog layout,
		// which must contain button1 and Button02, or the listener calls below fail.
		if (id == 28) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 日志界面作为当前界面显示
					if (gSceneMan.getCurUI() != null) {
						gSceneMan.getCurUI().dismiss();
					}
					LogView log = new LogView(MainActivity.this);
					log.setViewType((byte) 28);
					log.initialize();
					gSceneMan.mUICanvas.addView(log, log.getFLayoutParams());
					gSceneMan.setCurUI(log);
					log.show();
					log.requestFocus();
				}
			});
			return;
		}
		showDialog(id, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				// Prepare runs again when the same layout is already open, so these listeners are
				// simply set again on the existing buttons.
				Button ok = (Button) dialog.findViewById(R.id.button1);
				Button cancel = (Button) dialog.findViewById(R.id.Button02);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						exitGame();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * finish leads to onDestroy, which closes all connections and cancels the timer.
	 */
	private void exitGame() {
		finish();
	}

	/**
	 * 短暂的文字提示
	 */
	public void showPromptText(final String text) {
		// Posted to the UI thread so network and timer threads can call it directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 提示对话框, 点确定关闭
	 */
	public void showPromptDialog(final String text) {
		// Because showDialog reuses an open dialog_wrong, a second prompt while one is showing
		// replaces that dialog's text instead of stacking a second box.
		showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView txt = (TextView) dialog.findViewById(R.id.textView1);
				txt.setText(text);
			}
		});
	}

	/**
	 * 充值结果 (html 文字) 对话框
	 */
	public void showDialog_recharge(final String html) {
		showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView txt = (TextView) dialog.findViewById(R.id.textView1);
				// Plain newlines are turned into <br> because Html.fromHtml treats them as
				// ordinary whitespace; e.g. "成功\n余额" shows on two lines.
				txt.setText(Html.fromHtml(html.replace("\n", "<br>")));
			}
		});
	}

	/**
	 * 玩家公告加到主界面聊天栏 (最多保留 21 条, 同 ChatInfo)
	 */
	public void addMessage(String content) {
		// A style-4 entry with no sender name, so the chat adapter shows only the content.
		chat_information info = new chat_information();
		info.style = 4;
		info.user_infomation = content;
		// At most one entry is dropped per call: with 21 entries the oldest is removed and the new
		// one added, which keeps the list at 21.
		if (GameData.chatlist_messages.size() > 20) {
			GameData.chatlist_messages.remove(0);
		}
		GameData.chatlist_messages.add(info);
		chatinfo.ResetList();
	}

	/**
	 * 收起输入法, 焦点交给 view
	 */
	public void disposeEditTextFocus(EditText edit, View view) {
		// The keyboard is hidden using the edit field's window token, and focus is moved to view;
		// otherwise the field could keep focus and bring the keyboard back.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.clearFocus();
		view.requestFocus();
	}

	public String getMemoryInfo() {
		Runtime rt = Runtime.getRuntime();
		// Used heap is totalMemory minus freeMemory, and the limit is maxMemory, both converted
		// from bytes to KB by integer division; e.g. 16 MB total and 4 MB free gives "12288K/"
		// followed by the limit.
		return "内存: " + (rt.totalMemory() - rt.freeMemory()) / 1024 + "K/" + rt.maxMemory() / 1024 + "K";
	}
}
