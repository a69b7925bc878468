/*
 * Turns server chat packets into entries of the shared GameData.chatlist_messages vector and shows
 * them in a ListView. The constructor wraps that vector in one ChatlistAdapter and registers seven
 * handlers with MainActivity.gServer, all under first code 12. Each handler reads its packet,
 * builds a chat_information tagged with a style number, appends it under the same size cap and
 * calls ResetList. ResetList's UI-thread task reads the static listView_gameMain, so setList must
 * have run before any packet is handled. Handlers do nothing, not even read the stream, while the
 * current scene UI is a Chat that is shown.
 */
package com.daldatec.game.ui.baifang;

import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.ChatlistAdapter;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.chat_information;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.Chat;
import com.daldatec.game.ui.SceneManager;

import java.io.IOException;
import java.util.Vector;

public class ChatInfo {
	
	/**
	 * Static, so every ChatInfo instance shares it; it is assigned only inside setList's UI-thread
	 * task and read by ResetList's UI-thread task.
	 */
	public static ListView listView_gameMain = null;
	private MainActivity mActivity;
	/**
	 * Created once in the constructor over the shared message vector; setList attaches it to the
	 * list view and ResetList refreshes it.
	 */
	private ChatlistAdapter adaGameViewUI;
	
	/**
	 * Both this runnable and the one ResetList posts go through runOnUiThread from the same
	 * thread, so the field is assigned and the adapter attached before the refresh task reads
	 * listView_gameMain.
	 */
	public void setList(final ListView listView)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView_gameMain=listView;
				listView_gameMain.setAdapter(adaGameViewUI);
			}
		});
		ResetList();
	}
	public ChatInfo(final MainActivity mActivity){
		this.mActivity=mActivity;
		Vector<chat_information> chatlist_messages=GameData.chatlist_messages;
		adaGameViewUI=new ChatlistAdapter(mActivity, chatlist_messages);	
		MainActivity.gServer.registerMsg((byte) 12, (byte) 10, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				// Because && binds tighter than ||, this means "not a Chat, or a Chat that is not
				// shown"; the packet is handled unless a Chat UI is visible, and in that case
				// nothing is read from dis.
				if((!(SceneManager.getInstance().getCurUI() instanceof Chat))||((SceneManager.getInstance().getCurUI() instanceof Chat))&&SceneManager.getInstance().getCurUI().isShown()==false)
				{
					// Fields are read in the order the packet carries them, so moving any read
					// would shift every later value.
					long sendUserUID = dis.readLong("发送者的UID");
					byte vip=dis.readByte("vip等级");
					String m_szSendUserName = dis.readString(18,"发送者名字");
					String m_szSendUserCh = dis.readString(18,"发送者称号");
					byte good_style=dis.readByte("物品的类型");
					short shortID=0;
					long longID=0;
					short short_id=0;
					byte magic_level=0;
					short chengjiu_id=0;
					int chengjiu_time=0;
					 // good_style picks the extra fields that follow: 0 reads a short and a byte,
					 // 1 a short and a long, 2 a short and an int; any other value reads nothing
					 // more.
					 if(good_style==0)
					 {
						 short_id=dis.readShort("展示物品的ID");
						 magic_level=dis.readByte("法术等级");
					 }
					 else if(good_style==1)
					 {
						 shortID=dis.readShort("物品ID");
						 longID=dis.readLong("展示物品的UID");
					 }
					 else if(good_style==2)
					 {
						 chengjiu_id=dis.readShort("成就ID");
						 chengjiu_time=dis.readInt("成就时间");
					 }
					final chat_information messageChat = new chat_information();
					messageChat.style = 5;
					messageChat.user_id = sendUserUID;
					messageChat.user_name = m_szSendUserName;
					messageChat.user_ch = m_szSendUserCh;
					messageChat.linkStyle=good_style;
					messageChat.send_vip=vip;
					 // Only the link fields that were read for this good_style are copied onto the
					 // entry; the other link fields are not assigned here.
					 if(good_style==0)
					 {
						 messageChat.magicId=short_id;
						 messageChat.magic_level=magic_level;
					 }
					 else if(good_style==1)
					 {
						 messageChat.sgoodID=shortID;
						 messageChat.goodID=longID;
					 }
					 else if(good_style==2)
					 {
						 messageChat.achieve_id=chengjiu_id;
						 messageChat.achieve_time=chengjiu_time;
					 }
					// An empty sender title is replaced with the stop_maintenance string resource,
					// so this entry never carries an empty title.
					if (m_szSendUserCh.equals(""))
						messageChat.user_ch=mActivity.getResources().getString(R.string.stop_maintenance);
					else
						messageChat.user_ch =m_szSendUserCh;
					// Caps growth at 21 entries: at size 20 the message is simply appended, giving
					// 21; from then on each new message evicts index 0, the oldest, and the size
					// stays 21.
					if(GameData.chatlist_messages.size()>20)
					{	
						GameData.chatlist_messages.remove(0);
						GameData.chatlist_messages.add(messageChat);
					}
					else
						GameData.chatlist_messages.add(messageChat);
					
					ResetList();
					
				}
			}
		});
		// In this packet the vip byte comes last, after the content, unlike the 12/8, 12/21 and
		// 12/4 handlers, which read it right after the UID.
		MainActivity.gServer.registerMsg((byte) 12, (byte) 9, new RespondMsg() {
			
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				if((!(SceneManager.getInstance().getCurUI() instanceof Chat))||((SceneManager.getInstance().getCurUI() instanceof Chat))&&SceneManager.getInstance().getCurUI().isShown()==false)
				{
					long sendUserUID = dis.readLong("发送者的UID");
					String m_szSendUserName = dis.readString(18,"发送者名字");
					String m_szSendUserCh = dis.readString(18,"发送者名字");
					String m_szTalkContent = dis.readString(100,"聊天内容");
					byte vip= dis.readByte("vip等级");
					final chat_information messageChat = new chat_information();
					messageChat.style = 1;
					messageChat.user_name = m_szSendUserName;
					messageChat.user_infomation = m_szTalkContent;
					messageChat.user_id = sendUserUID;
					messageChat.send_vip=vip;
					if (m_szSendUserCh.equals(""))
						messageChat.user_ch=mActivity.getResources().getString(R.string.stop_maintenance);
					else
						messageChat.user_ch = m_szSendUserCh;
					
					if(GameData.chatlist_messages.size()>20)
					{	
						GameData.chatlist_messages.remove(0);
						GameData.chatlist_messages.add(messageChat);
					}
					else
						GameData.chatlist_messages.add(messageChat);
					ResetList();
					
				}
			}
		});
		// Same field layout as the 12/21 handler, but the entry gets style 2 and the doufa_rules_1
		// prefix.
		MainActivity.gServer.registerMsg((byte) 12, (byte) 8, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				if((!(SceneManager.getInstance().getCurUI() instanceof Chat))||((SceneManager.getInstance().getCurUI() instanceof Chat))&&SceneManager.getInstance().getCurUI().isShown()==false)
				{
					long sendUserUID = dis.readLong("发送者的UID");
					byte send_vip=dis.readByte("发送者的vip等级");
					String m_szSendUserName = dis.readString(18,"发送者名字");
					String m_szSendUserCh = dis.readString(18,"发送者称号");
					String m_szTalkContent = dis.readString(100,"聊天内容");
					final chat_information messageChat = new chat_information();
					messageChat.style = 2;
					messageChat.user_name = m_szSendUserName;
					messageChat.send_vip=send_vip;
					//增加斗法规则
					String uset_list=mActivity.getResources().getString(R.string.doufa_rules_1)+m_szTalkContent;
					// The stored text is the doufa_rules_1 resource followed directly by the
					// received content, with no separator.
					messageChat.user_infomation =uset_list;
					messageChat.user_id = sendUserUID;
					if (m_szSendUserCh.equals(""))
						messageChat.user_ch=mActivity.getResources().getString(R.string.stop_maintenance);
					else
						messageChat.user_ch = m_szSendUserCh;
					
					if(GameData.chatlist_messages.size()>20)
					{	
						GameData.chatlist_messages.remove(0);
						GameData.chatlist_messages.add(messageChat);
					}
					else
						GameData.chatlist_messages.add(messageChat);
					ResetList();
					
				}
			}
		});
		// Same reads as the 12/8 handler; the only differences are style 10 and the doufa_rules
		// prefix in place of doufa_rules_1.
		MainActivity.gServer.registerMsg((byte) 12, (byte) 21, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				if((!(SceneManager.getInstance().getCurUI() instanceof Chat))||((SceneManager.getInstance().getCurUI() instanceof Chat))&&SceneManager.getInstance().getCurUI().isShown()==false)
				{
					long sendUserUID = dis.readLong("发送者的UID");
					byte send_vip=dis.readByte("发送者的vip等级");
					String m_szSendUserName = dis.readString(18,"发送者名字");
					String m_szSendUserCh = dis.readString(18,"发送者称号");
					String m_szTalkContent = dis.readString(100,"聊天内容");
					final chat_information messageChat = new chat_information();
					messageChat.style = 10;
					messageChat.user_name = m_szSendUserName;
					messageChat.send_vip=send_vip;
					//增加斗法规则
					String uset_list=mActivity.getResources().getString(R.string.doufa_rules)+m_szTalkContent;
					messageChat.user_infomation =uset_list;
					messageChat.user_id = sendUserUID;
					if (m_szSendUserCh.equals(""))
						messageChat.user_ch=mActivity.getResources().getString(R.string.stop_maintenance);
					else
						messageChat.user_ch = m_szSendUserCh;
					
					if(GameData.chatlist_messages.size()>20)
					{	
						GameData.chatlist_messages.remove(0);
						GameData.chatlist_messages.add(messageChat);
					}
					else
						GameData.chatlist_messages.add(messageChat);
					ResetList();
					
				}
			}
		});
		// A plain text message with the same field order as 12/8 and 12/21, stored as style 3 with
		// the content unchanged.
		MainActivity.gServer.registerMsg((byte) 12, (byte) 4, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				if((!(SceneManager.getInstance().getCurUI() instanceof Chat))||((SceneManager.getInstance().getCurUI() instanceof Chat))&&SceneManager.getInstance().getCurUI().isShown()==false)
				{
					long sendUserUID = dis.readLong("发送者的UID");
					byte vip_leve=dis.readByte("发送者的Vip等级");
					String m_szSendUserName = dis.readString(18,"发送者名字");
					String m_szSendUserCh = dis.readString(18,"发送者称号");
					String m_szTalkContent = dis.readString(100,"聊天内容");
					final chat_information messageChat = new chat_information();
					messageChat.style = 3;
					messageChat.user_name = m_szSendUserName;
					messageChat.user_infomation =m_szTalkContent;
					messageChat.user_id = sendUserUID;
					messageChat.send_vip=vip_leve;
					if (m_szSendUserCh.equals(""))
						messageChat.user_ch=mActivity.getResources().getString(R.string.stop_maintenance);
					else
						messageChat.user_ch = m_szSendUserCh;
					if(GameData.chatlist_messages.size()>20)
					{	
						GameData.chatlist_messages.remove(0);
						GameData.chatlist_messages.add(messageChat);
					}
					else
						GameData.chatlist_messages.add(messageChat);
					ResetList();
					
				}
			}
		});
		
		// This packet has no sender fields: the content comes first, then the channel and
		// announcement-type bytes.
		MainActivity.gServer.registerMsg((byte) 12, (byte) 18, new RespondMsg() {
			
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				if((!(SceneManager.getInstance().getCurUI() instanceof Chat))||((SceneManager.getInstance().getCurUI() instanceof Chat))&&SceneManager.getInstance().getCurUI().isShown()==false)
				{
					String m_szTalkContent = dis.readString(100,"聊天内容");
					// channel byte is read but not used
					dis.readByte("频道");
					// An announcement type of 1 gives style 4; any other value, including 0, gives
					// style 13.
					byte ggstyle=dis.readByte("公告类型");
					final chat_information messageChat = new chat_information();
					if(ggstyle==1)
						messageChat.style = 4;
					else
						messageChat.style=13;
					// Announcement entries get only the text; user name, UID, title and vip are
					// not assigned here.
					messageChat.user_infomation =m_szTalkContent;
					if(GameData.chatlist_messages.size()>20)
					{	
						GameData.chatlist_messages.remove(0);
						GameData.chatlist_messages.add(messageChat);
					}
					else
						GameData.chatlist_messages.add(messageChat);
					ResetList();
					
				}
			}
		});
		//帮派信息
		MainActivity.gServer.registerMsg((byte) 12, (byte) 5, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				if((!(SceneManager.getInstance().getCurUI() instanceof Chat))||((SceneManager.getInstance().getCurUI() instanceof Chat))&&SceneManager.getInstance().getCurUI().isShown()==false)
				{
					// This packet has no vip byte and puts the faction ID and name between the
					// content and the sender title, so its reads differ from the other handlers.
					long UserUID = dis.readLong("发送者的UID");
					String Send_UserName = dis.readString(18,"发送者名字");
					String Send_Content = dis.readString(100,"聊天内容");
					short faction_id =dis.readShort("帮派ID");
					String faction_name=dis.readString(18, "帮派的名字");
					String send_faction_ch = dis.readString(18,"发送者称号");
					final chat_information message_fac=new chat_information();
					message_fac.user_name=Send_UserName;
					message_fac.user_infomation=Send_Content;
					message_fac.user_id=UserUID;
					message_fac.fac_id=faction_id;
					message_fac.faction_name=faction_name;
					if (send_faction_ch.equals(""))
						message_fac.user_ch=mActivity.getResources().getString(R.string.stop_maintenance);
					else
						message_fac.user_ch = send_faction_ch;
					// The style is assigned after the title substitution; these two steps are
					// independent, so their order has no effect.
					message_fac.style=12;
					if(GameData.chatlist_messages.size()>20)
					{	
						GameData.chatlist_messages.remove(0);
						GameData.chatlist_messages.add(message_fac);
					}
					else
						GameData.chatlist_messages.add(message_fac);
					ResetList();
					
				}
			}
		});
	}
	/**
	 * May be called off the UI thread, so the view work is posted. The adapter is re-pointed at
	 * the shared vector, then notified on the UI thread and scrolled to the last row; with 21
	 * entries, for example, selection goes to index 20.
	 */
	public void ResetList(){
		adaGameViewUI.setData(GameData.chatlist_messages);
		mActivity.runOnUiThread(new Runnable() {
			 @Override
			public void run() {
				 adaGameViewUI.notifyDataSetChanged();
				 listView_gameMain.setSelection(listView_gameMain.getAdapter().getCount() - 1);
			}
		});
	}
}
