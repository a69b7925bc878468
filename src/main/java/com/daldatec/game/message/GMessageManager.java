/*
 * Takes every packet the network layer decodes, given as a type code, an event code and the raw
 * bytes, and fans it out in a fixed order. The cached per-type GMessage parses it first, then the
 * SceneManager's current UI is told, then gSceneMan's current screen, then system listeners
 * matching the type, then DMsg listeners matching both type and event. Handlers are built lazily
 * by createGMessage and kept in gMessage, so UI code sees the fields parsed in this pass. The DMsg
 * list is shared with the register and unregister methods under the lock on temp.
 * connectStateNotify turns connection state codes into view changes and prompts.
 */
package com.daldatec.game.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMsg;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.MessageSystemMsg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.net.ConnectionListener;
import com.daldatec.game.net.MessageFactory;
import com.daldatec.game.param.State;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.EnterGame;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.login.Login;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏数据管理类，从这里分发数据到各个地方
 * 
 */
public class GMessageManager implements ConnectionListener {
	public String TAG = "GMessageManager";
	/**
	 * Indexed directly by the type code. A slot stays null until the first packet of that type
	 * arrives, and it stays null for codes createGMessage does not map, so those codes are looked
	 * up again on every packet.
	 */
	public GMessage[] gMessage = new GMessage[55];// 数据管理类，按消息大类存放
	/**
	 * Every access is inside synchronized(temp), so registration, removal and the dispatch loop
	 * never overlap.
	 */
	private final List<DMsg> msgListener = new ArrayList<DMsg>();// 数据监听
	/**
	 * Unlike msgListener, this list is used without a lock and has no removal method.
	 */
	private final List<MessageSystemMsg> systemMsgListener = new ArrayList<MessageSystemMsg>();
	/**
	 * Serves only as the lock object for msgListener.
	 */
	private String temp = "save";
	public MainActivity mActivity;

	public GMessageManager(MainActivity activity) {
		this.mActivity = activity;
	}

	/**
	 * 数据分发接听，收到信息广播
	 * 
	 * @param data
	 */
	@Override
	public void receiveMessageNotify(byte[] data, int dataLen, byte msgType,
			byte eventType) {
		// 建立数据操作对象
		if (gMessage[msgType] == null)
			gMessage[msgType] = createGMessage(msgType);
		// 数据操作对象接听数据
		if (gMessage[msgType] != null) {
			try {
				// Each later consumer gets a new InputMessage built from the same bytes, not this
				// one, which the handler has already read from.
				gMessage[msgType].onReceiveMessage(MessageFactory
						.createInputMessage(data, dataLen, msgType, eventType));
			} catch (IOException e) {
				e.printStackTrace();
				// A read failure in any stage prints the trace and shows the task_0 prompt, and
				// the next stage still runs.
				mActivity.showPromptDialog( mActivity.getResources().getString(
						R.string.task_0));
			}
		}
		// 界面接听数据
		if (SceneManager.getInstance().getCurUI() != null
				&& gMessage[msgType] != null) {
			try {
				SceneManager.getInstance().getCurUI()
						.receiveMessage(gMessage[msgType]);
				// receiveMessage gets every packet that has a handler, but serverMsgNotify runs
				// only when the UI declares this handler's type. It is then called twice, once
				// with the parsed handler and once with raw input.
				if (SceneManager.getInstance().getCurUI().getMessageType() == gMessage[msgType]
						.getType()) {
					SceneManager.getInstance().getCurUI()
							.serverMsgNotify(gMessage[msgType]);
					SceneManager.getInstance().getCurUI()
							.serverMsgNotify(
									MessageFactory
											.createInputMessage(data, dataLen,
													msgType, eventType));
				}
			} catch (IOException e) {
				e.printStackTrace();
				mActivity.showPromptDialog( mActivity.getResources().getString(
						R.string.task_0));
			}
		}
		// The same two steps are applied to the screen reached through gSceneMan rather than
		// through the singleton, so if the two differ, both are told of one packet.
		if (mActivity.gSceneMan.curScreen != null && gMessage[msgType] != null) {
			try {
				mActivity.gSceneMan.curScreen.receiveMessage(gMessage[msgType]);
				if (mActivity.gSceneMan.curScreen.getMessageType() == gMessage[msgType]
						.getType()) {
					// curScreen is read again before each call, so a screen that the previous call
					// cleared is not called.
					if (mActivity.gSceneMan.curScreen != null)
						mActivity.gSceneMan.curScreen
								.serverMsgNotify(gMessage[msgType]);
					if (mActivity.gSceneMan.curScreen != null)
						mActivity.gSceneMan.curScreen
								.serverMsgNotify(MessageFactory
										.createInputMessage(data, dataLen,
												msgType, eventType));
				}
			} catch (IOException e) {
				e.printStackTrace();
				mActivity.showPromptDialog( mActivity.getResources().getString(
						R.string.task_0));
			}

		}
		// 开始数据分发
		for (byte i = 0; i < systemMsgListener.size(); i++) {
			MessageSystemMsg msg = systemMsgListener.get(i);
			if (msg.type == msgType) {
				try {
					msg.res.serverMsgNotify(MessageFactory.createInputMessage(
							data, dataLen, msgType, eventType));
				} catch (IOException e) {
					e.printStackTrace();
					mActivity.showPromptDialog( mActivity.getResources()
							.getString(R.string.task_0));
				}
			}
		}

		synchronized (temp) {
			for (byte i = 0; i < msgListener.size(); i++) {
				DMsg msg = msgListener.get(i);
				// A DMsg fires only when both codes match. Its res gets raw input and its listener
				// gets the cached handler, which is null for type codes that createGMessage does
				// not map.
				if (msg.type == msgType && msg.eventType == eventType) {
					try {
						if (msg.res != null)
							msg.res.respondMsg(MessageFactory
									.createInputMessage(data, dataLen, msgType,
											eventType));
					} catch (IOException e) {
						e.printStackTrace();
						mActivity.showPromptDialog(mActivity.getResources()
								.getString(R.string.task_0));
					}
					try {
						if (msg.listener != null)
							msg.listener.respondMsg(gMessage[msgType]);
					} catch (IOException e) {
						e.printStackTrace();
						mActivity.showPromptDialog(mActivity.getResources()
								.getString(R.string.task_0));
					}
					// With listeners [A once, B] matching the same packet: A is removed at i = 0,
					// i drops to -1, the loop step brings it back to 0, and B, now at index 0,
					// still runs.
					if (msg.isOnceRespond) {
						// 移除后下标回退，避免跳过下一个监听
						if (msgListener.remove(msg))
							i--;
					}
				}
			}
		}
	}

	/**
	 * Maps a type code to a new handler. 0x02, 0x17, 0x19 and any unlisted code give null, so
	 * receiveMessageNotify skips the handler, UI and screen stages for them while the listeners
	 * still run.
	 */
	public GMessage createGMessage(byte msgType) {
		GMessage gMsg = null;
		switch (msgType) {
		case 0x01:
			gMsg = new LoginMessage();
			break;
		case 0x02:
			
			break;
		case 0x03:
			gMsg = new ServerListMessage();
			break;
		case 0x04:
			gMsg = new GameWorldMessage();
			break;
		case 0x05:
			gMsg = new BuildingMessage();
			break;
		case 0x06:// 包裹管理
				gMsg = new PacketMessage();
			break;
		case 0x07:// 装备
			gMsg = new EquipMessage();
			break;
		case 0x08:// 修炼
			gMsg = new XiulianMessage();
			break;
		case 0x09:// 商店消息
			gMsg = new ShopMessage();
			break;
		case 0x0a:// 好友
			gMsg = new FriendMessage();
			break;
		case 0x0b:
			gMsg = new MailMessage();
			break;
		case 0x0c:
			gMsg = new ChatMessage();
			break;
		case 0x0d:// 交易
			gMsg = new BusinessMessage();
			break;
		case 0x0e:// 战斗
			gMsg = new BattleMessage();
			break;
		case 0x0f:// 帮派
			gMsg = new FactionMessage();
			break;
		case 0x10:// 神剑
			gMsg = new GodSwordMessage();
			break;
		case 0x11:
			gMsg = new TalismanWorldMessage();
			break;
		case 0x12:
			gMsg = new GameViewUIMessage();
			break;
		case 0x13:
			gMsg = new DouFaMessage();
			break;
		case 0x14:
			gMsg = new TaskMessage2();
			break;
		case 0x15:
			gMsg = new AchieveMessage();
			break;
		case 0x16:
			gMsg = new ActivityTaskMessage();
			break;
		case 0x18:
			gMsg = new RankingMessage();
			break;
		case (byte) 0x1a:
			gMsg = new TeamMessage();
			break;
		case (byte) 0x1b:
			gMsg = new SecretMessage();
			break;
		default:
			gMsg = null;
			break;
		}
		return gMsg;

	}
	/**
	 * 连接状态
	 */
	@Override
	public void connectStateNotify(int state) {
		// Code 1 reacts only outside the EnterGame and Login UIs. Codes 2 and 3 only show the
		// task_1 and task_0 prompts, and other codes are ignored.
		switch (state) {
		case 1:
			// 断开连接
			if (!(SceneManager.getInstance().getCurUI() instanceof EnterGame)
					&& !(SceneManager.getInstance().getCurUI() instanceof Login)) {
				// The view switch and dialog are posted to the UI thread, and the whole block is
				// skipped when view type 11 is already current.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!mActivity.gSceneMan
								.isCurUiType((byte) 11)) {

							// Game data is released first, then a view is chosen: view 34 when any
							// of the State checks below is true, view 11 otherwise.
							GameData.getInstance().releaseGameData();
							if(State.isSina())
							{
								mActivity.gSceneMan.showGView((byte) 34);
							}
							else if(State.is91Game())
							{
								mActivity.gSceneMan.showGView((byte) 34);
							}
							else if(State.isUc())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isDangle())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isLeDou())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isDouWan())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isHaoWan())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isFGWan())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isBaoRuan())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isPiPaWang())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isTomOnlie())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else if(State.isDJGame())
							{
								mActivity.gSceneMan.showGView((byte) 34);
								
							}
							else
								mActivity.gSceneMan.showGView((byte) 11);
							// The view lock is cleared after the switch, then a dialog is shown
							// with the task_2 text and a single button that only dismisses it.
							mActivity.gSceneMan.clearViewLock();
							mActivity
									.showDialog(R.layout.dialog_dx_wrong,
											new OnPrepareDialog() {

												@Override
												public void onPrepareDialog(
														int id, final DialogGView dialog) {
													TextView txt = (TextView) dialog
															.findViewById(R.id.textView1);
													txt.setText(mActivity
															.getResources()
															.getString(
																	R.string.task_2));
													
													Button btnColse = (Button) dialog
															.findViewById(R.id.button1);
													btnColse.setOnClickListener(new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															dialog.dismiss();
														}
													});
												}
											});
						}

					}
				});
			}
			break;
		case 2:
			// The connection failed: drop the socket, so the next request connects again.
			MainActivity.gServer.setColoseAll();
			mActivity.showPromptDialog( mActivity.getResources().getString(
					R.string.task_1));
			break;
		case 3:
			mActivity.showPromptDialog( mActivity.getResources().getString(
					R.string.task_0));
			break;
		default:
			break;
		}
	}
	// 注销监听数据
	public void unRegisterMsg(DMsg rml) {
		// Matches by identity, not equals, and removes every occurrence, so a DMsg registered
		// twice is fully removed.
		synchronized (temp) {
			Iterator<DMsg> it = msgListener.iterator();
			while (it.hasNext()) {
				DMsg dms = it.next();
				if (dms == rml)
					it.remove();
			}
		}
	}
	// 添加监听数据
	public void registerMsg(final DMsg message) {
		// There is no duplicate check, so registering the same DMsg twice makes it respond twice
		// per matching packet.
		synchronized (temp) {
			msgListener.add(message);
		}
	}
	// 注销监听数据
	public void unregisterMsg(byte type, byte eventType) {
		synchronized (temp) {
			// Removes only the first entry with both codes; other entries with the same codes stay
			// registered.
			for (int i = 0; i < msgListener.size(); i++) {
				DMsg dms = msgListener.get(i);
				if (dms.type == type && dms.eventType == eventType) {
					msgListener.remove(i);
					break;
				}
			}
		}
	}
	public void registerSystemMsg(final MessageSystemMsg message) {
		systemMsgListener.add(message);
	}

}
