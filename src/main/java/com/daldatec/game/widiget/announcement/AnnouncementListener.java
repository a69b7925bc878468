/*
 * Registers four server message handlers in group 12 that parse announcement data and hand it to
 * the main game view's announcement strip. Each handler reads its fields in wire order from the
 * InputMessage, packs them into a Bundle and sends a Message to the Handler. handleMessage runs on
 * the Handler's looper thread and calls setText or one of the cancel methods. The what codes join
 * the two sides: 88 shows, 89 cancels by m_XiuLianType, 90 cancels by effect id and 91 cancels by
 * backend id.
 */
package com.daldatec.game.widiget.announcement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.GameView;
import com.daldatec.game.ui.SceneManager;

import java.io.IOException;

public class AnnouncementListener {
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds this listener, and that thread must have a looper.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The keys read here must match those the handlers put below: "am" for 88, "type" for
			// 89 and 90 with a byte and a short value, and "m_MsgID" for 91.
			case 88:
				AnnouncementMessage am = (AnnouncementMessage) msg.getData()
						.get("am");
				GameView gv = SceneManager.getInstance().getMainUI();
				gv.annoucementview.setText(am);
				break;
			case 89:
				byte m_XiuLianType = msg.getData().getByte("type");
				GameView gvs = SceneManager.getInstance().getMainUI();
				gvs.annoucementview.cancelXiulian(m_XiuLianType);
				break;
			case 90:
				short m_EffectID = msg.getData().getShort("type");
				GameView gvss = SceneManager.getInstance().getMainUI();
				gvss.annoucementview.cancelEffect(m_EffectID);
				break;
			case 91:
				int m_MsgID = msg.getData().getInt("m_MsgID");
				GameView gvsss = SceneManager.getInstance().getMainUI();
				gvsss.annoucementview.cancelSystem(m_MsgID);
				break;
			}
		}
	};
	private MainActivity mActivity;

	public AnnouncementListener(MainActivity activity) {
		mActivity = activity;
		init();
	}

	private void init() {
		// Subtype 15 shows an announcement, and its field set depends on the leading type byte.
		MainActivity.getActivity().gServer.registerMsg((byte) 12, (byte) 15,
				new RespondMsg() {

					@Override
					public void respondMsg(InputMessage dis) throws IOException {
						byte type = dis.readByte("通知客户端显示系统消息");
						AnnouncementMessage am = null;
						// An unrecognised type leaves am null, so nothing is sent and no further
						// fields are read.
						switch (type) {
						case 0:
							am = new AnnouncementMessage();
							am.current_type = 0;
							am.m_XiuLianType = dis.readByte("修炼类型");
							am.m_RemainTime = dis.readInt("显示的时间");
							break;
						case 1:
							am = new AnnouncementMessage();
							am.current_type = 1;
							am.m_EffectID = dis.readShort("效果类 ID");
							am.m_EffectName = dis.readString(18, "效果类的名字 ");
							am.m_RemainTime = dis.readInt("显示的时间");
							break;
						case 2:
							am = new AnnouncementMessage();
							am.current_type = 2;
							am.m_HouTaiMsg_ID = dis.readInt("后台公告ID");
							am.m_szMsgBody = dis.readString(100, "后台类公告");
							am.m_RemainTime = dis.readInt("显示的时间");
							break;
						// Type 3 carries no display time.
						case 3:
							am = new AnnouncementMessage();
							am.current_type = 3;
							am.m_szMsgBody = dis.readString(100, "插入式公告");
							break;
						}
						if (am != null) {
							// AnnouncementMessage is Serializable, which lets it travel inside the
							// Bundle.
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putSerializable("am", am);
							msg.setData(b);
							msg.what = 88;
							handle.sendMessage(msg);
						}

					}
				});

		MainActivity.getActivity().gServer.registerMsg((byte) 12, (byte) 16,
				new RespondMsg() {

					@Override
					public void respondMsg(InputMessage dis) throws IOException {
						byte m_XiuLianType = dis.readByte("取消修炼类  类型");
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putByte("type", m_XiuLianType);
						msg.setData(b);
						msg.what = 89;
						handle.sendMessage(msg);
					}
				});

		MainActivity.getActivity().gServer.registerMsg((byte) 12, (byte) 17,
				new RespondMsg() {
					@Override
					public void respondMsg(InputMessage dis) throws IOException {
						short m_EffectID = dis.readShort("取消  效果类 ID");
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putShort("type", m_EffectID);
						msg.setData(b);
						msg.what = 90;
						handle.sendMessage(msg);
					}
				});

		MainActivity.getActivity().gServer.registerMsg((byte) 12, (byte) 19,
				new RespondMsg() {

					@Override
					public void respondMsg(InputMessage dis) throws IOException {
						int m_MsgID = dis.readInt("取消后台类公告");
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putInt("m_MsgID", m_MsgID);
						msg.setData(b);
						msg.what = 91;
						handle.sendMessage(msg);
					}
				});

	}

}
