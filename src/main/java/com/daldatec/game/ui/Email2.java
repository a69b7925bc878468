/*
 * Runs the in-game mailbox screen: a paged list of received mail, detail panels for plain,
 * faction-invite and gift mail, and a compose form that sends either to a player or to customer
 * service. User actions call enMailCmd_* requests on MainActivity.gServer and usually post 110 to
 * lock the scene. Replies arrive in serverMsgNotify, are parsed field by field from the
 * InputMessage, and are passed to the handler or to runOnUiThread blocks, which update the views
 * and post 111 to unlock. The current mail id (cdeleteId), the paging index (start_index) and the
 * adapter's mail vector are shared by the request side and the reply side.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.utils.ScrollForeverTextView;
import com.daldatec.game.utils.TextWatcherMax;
import com.daldatec.game.widget.IconView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Acts as its own click and scroll listener; the three request buttons, the detail buttons and the
 * send button all go through onClick, which tells them apart by view identity.
 */
public class Email2 extends GView implements OnClickListener,
		OnScrollListener, OnItemClickListener {
	/**
	 * Set to true only after a successful attachment claim (event 6) and reset to false each time
	 * a gift mail is opened; while true, delete_2 deletes without asking first.
	 */
	private boolean notTip = false; // 是否显示文字提示弹出框
	/**
	 * Index of the first mail to request in the next page. The 0x0b handler resets it to the
	 * number of mails already in the adapter, so pages follow on from each other.
	 */
	private short start_index=0;//发送给服务器查询邮件的stat_index
	/**
	 * Stops repeated page requests from the scroll listener until the page reply posts 0x0e, which
	 * clears it.
	 */
	private boolean mails_loading = false;
	/**
	 * Upper index sent with a page request, always start_index + 20; for example, start_index 40
	 * gives a request for 40 to 60.
	 */
	private short end_index=(short)(start_index+20);
	private emailAdapter mailsADP = new emailAdapter(mActivity);
	private List<Long> id = new ArrayList<Long>();
	private FriendsAdp friendsadp = new FriendsAdp();
	/**
	 * Id of the mail the user last opened or pressed delete on. Claim, accept, refuse and delete
	 * requests, and the reply handlers, act on this id.
	 */
	private int cdeleteId;//当前邮件的id
	/**
	 * Chooses which panel changgeButton shows and, in onClick, whether the send button writes to a
	 * player (1) or to customer service (any other value).
	 */
	private byte read_write_kefu = 0;// 0,1,2三种状态用来看邮件，写邮件，找客服
	private RelativeLayout read,email_detail_1,email_write, // 3个layout用来选择查看不同的邮件
			email_read,  email_detail_2; // 邮件具体内容布局
	private GridView grid;// 显示物品的gridview
	private GoodAdapter gdaapter;
	private LinearLayout show_kefu;//点击客服按钮显示的内容
	
	private TextView qq,youxiang,dianhua;
	private Button btn_show_friend;// 显示好友
	private TextView kefudizhi;// 客服的地址

	//邮件种类2（帮派）
	private TextView email_name_1, email_title_1,//发件人，主题
					  email_content_1;
	private Button delete_1, //删除邮件
	back_1;//返回
	private TextView refuse,access;// 拒绝和接受
	/**
	 * Accept/refuse bar for faction mail. Whether it is VISIBLE decides if delete_1 asks for
	 * confirmation first.
	 */
	private LinearLayout lays;//2个按钮

	//邮件种类3
	private Button back_2;//返回
	private Button delete_2;// 删除的邮件按钮
	private TextView email_name_2, email_title_2, // 发件人,主题
			email_content_2;// 发件的具体内容
    private Button accessgif;//点击领取已赠送的礼物;
	private TextView xianshi,linshi,liquan,julinqi;//仙石，灵石，礼券，聚灵气

	private Button write,// 写信息
			send_kefu;// 写客服
	private EditText name,// 收件人
			title,// 标题
			content;// 发送内容
	private Button sendEmail;//发送
	private ListView listView;
	
	/**
	 * Amounts of the four currencies attached to the last gift mail opened, kept in fields so the
	 * UI runnable in event 1 can read them.
	 */
	private int Lstone,
    Sstone,
    gift,
    jlq;
	
	//邮件个数123/300
	private short emilcount_s;
	/**
	 * Shows the mailbox total from the last list reply in the form "(n/300)".
	 */
	private TextView emailcount;

	public Email2(MainActivity activity) {
		super(activity);
		inflate(R.layout.email);
		email_write = (RelativeLayout) this.findViewById(R.id.edittext2);
		email_read = (RelativeLayout) this.findViewById(R.id.edittext1);
		grid = (GridView) this.findViewById(R.id.lv_email);

		// Starts with no item list; getCount returns 0 until event 1 supplies one through setData.
		gdaapter = new GoodAdapter(null, mActivity); 
		grid.setAdapter(gdaapter);

		email_detail_1 = (RelativeLayout) this.findViewById(R.id.email_content);
		show_kefu = (LinearLayout) this.findViewById(R.id.btn_send_email);
		qq=(TextView) this.findViewById(R.id.ch_zh);
		youxiang=(TextView) this.findViewById(R.id.robe_luntan);
		dianhua=(TextView)this.findViewById(R.id.robe_gamerobe);
		
		btn_show_friend = (Button) this.findViewById(R.id.kf_qq);
		btn_show_friend.setOnClickListener(this);
		kefudizhi = (TextView) this.findViewById(R.id.kefu_show);
		kefudizhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 客服地址加下划线
		email_name_1 = (TextView) this.findViewById(R.id.Access);
		email_title_1 = (TextView) this.findViewById(R.id.Regst);
		email_content_1 = (TextView) this.findViewById(R.id.email_detailse2);
		delete_1 = (Button) this.findViewById(R.id.button1);
		back_1 = (Button) this.findViewById(R.id.button2);
		refuse = (TextView) this.findViewById(R.id.temp_ly);
		refuse.setTextColor(Color.RED);
		refuse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 拒绝加下划线
		access = (TextView) this.findViewById(R.id.button2_2);
		access.setTextColor(Color.GREEN);
		access.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 接受加下划线
		delete_1.setOnClickListener(this);
		back_1.setOnClickListener(this);
		refuse.setOnClickListener(this);
		access.setOnClickListener(this);
		
		email_detail_2 = (RelativeLayout) this
				.findViewById(R.id.email_name_2);
		email_name_2 = (TextView) this.findViewById(R.id.reward_1);
		email_title_2 = (TextView) this.findViewById(R.id.reward_2);
		email_content_2 = (TextView) this.findViewById(R.id.reward_3);
		delete_2 = (Button) this.findViewById(R.id.email_title_2);
		back_2 = (Button) this.findViewById(R.id.email_content_2);
		accessgif = (Button) this.findViewById(R.id.button3);
		xianshi = (TextView) this.findViewById(R.id.gridview);
		linshi = (TextView) this.findViewById(R.id.email_friend_gv);
		liquan = (TextView) this.findViewById(R.id.email_read);
		julinqi = (TextView) this.findViewById(R.id.bg_lt);
		delete_2.setOnClickListener(this);
		back_2.setOnClickListener(this);
		accessgif.setOnClickListener(this);
		email_detail_1.setVisibility(View.INVISIBLE);
		email_detail_2.setVisibility(View.INVISIBLE);
		lays = (LinearLayout) findViewById(R.id.button1_2);
		lays.setVisibility(View.INVISIBLE);
		read = (RelativeLayout) this.findViewById(R.id.email_detailse1);
		emailcount=(TextView) read.findViewById(R.id.temp_rl);
		write = (Button) this.findViewById(R.id.email_name);
		send_kefu = (Button) this.findViewById(R.id.email_title);
		name = (EditText) this.findViewById(R.id.edittext3);//收件人
		// Each field gets a TextWatcherMax with its own limit: 16 for the recipient, 48 for the
		// title and 198 + 100 = 298 for the body.
		name.addTextChangedListener(new TextWatcherMax(mActivity, name, 16));
		title = (EditText) this.findViewById(R.id.kf_emails);
		title.addTextChangedListener(new TextWatcherMax(mActivity, title, 48));
		
		content = (EditText) this.findViewById(R.id.kf_dh);
		content.addTextChangedListener(new TextWatcherMax(mActivity, content,
				198 + 100));

		// This watcher and the two below it turn the send button on once the sequence captured in
		// beforeTextChanged is non-empty when afterTextChanged runs. Nothing after construction
		// disables the button again. They read the sendEmail field at callback time, so assigning
		// it further down in the constructor is enough.
		name.addTextChangedListener(new TextWatcher() {

			private CharSequence temp = "";

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					sendEmail.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

		title.addTextChangedListener(new TextWatcher() {

			private CharSequence temp = "";

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					sendEmail.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

		content.addTextChangedListener(new TextWatcher() {

			private CharSequence temp = "";

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					sendEmail.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});
		ImageView left_head = (ImageView) this.findViewById(R.id.left_head);
		Bitmap bmpIcon = MainActivity.getActivity().gData
				.loadBitmap("ui/lefttitle/icon_email.png");
		left_head.setImageBitmap(bmpIcon);
		// Applies mode 0 (read), so the list panel is shown when the screen first opens.
		changgeButton(); // 判断显隐item
		read.setOnClickListener(this);
		write.setOnClickListener(this);
		send_kefu.setOnClickListener(this);
		sendEmail = (Button) this.findViewById(R.id.haowan_luntan);
		// Stays disabled until one of the three text watchers enables it.
		sendEmail.setEnabled(false);
		sendEmail.setOnClickListener(this);
		Button back = (Button) this.findViewById(R.id.btn_colse);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		listView = (ListView) this.findViewById(R.id.btn_show_friend);
		listView.setAdapter(mailsADP);
		listView.setOnScrollListener(this);
		
		// Locks the scene before asking for the first page, indexes 0 to 20; the case 0 reply
		// posts 111 to unlock it.
		handler.sendEmptyMessage(110);
		MainActivity.gServer.enMailCmd_ViewMailMain(start_index, end_index);//发包去查询邮件
	}

	@Override
	public void dismiss() {
		// Tells the server the mailbox has closed once the view itself has been dismissed.
		super.dismiss();
		MainActivity.gServer.enMailCmd_CloseMailMain();// 邮件系统，客户端关闭的时候要发的包
	}

	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports every touch event as handled, whatever its action.
		return true;
	}

	// 获取写邮件信息
	private String name_temp, title_temp, context_temp;
	private Vector<EmailData> mails_temp;

	/**
	 * Copies the trimmed recipient, title and body into the *_temp fields. changgeButton calls it
	 * just before clearing the form.
	 */
	private void getEmailData() {
		name_temp = name.getText().toString().trim();
		title_temp = title.getText().toString().trim();
		context_temp = content.getText().toString().trim();
	}

	/**
	 * Switches among the three modes by setting tab backgrounds and panel visibility. Any value
	 * other than 0, 1 or 2 changes nothing.
	 */
	private void changgeButton() {
		switch (read_write_kefu) {
		case 0:
			read.setBackgroundResource(R.drawable.btn_register);
			write.setBackgroundResource(R.drawable.btn_login);
			send_kefu.setBackgroundResource(R.drawable.btn_login);
			email_write.setVisibility(View.INVISIBLE);
			email_read.setVisibility(View.VISIBLE);
			email_detail_1.setVisibility(View.INVISIBLE);
			email_detail_2.setVisibility(View.INVISIBLE);
			show_kefu.setVisibility(View.INVISIBLE);
			btn_show_friend.setVisibility(View.INVISIBLE);
			kefudizhi.setVisibility(View.INVISIBLE);
			mailsADP.notifyDataSetChanged();
			break;
		case 1:
			read.setBackgroundResource(R.drawable.btn_login);
			write.setBackgroundResource(R.drawable.btn_register);
			send_kefu.setBackgroundResource(R.drawable.btn_login);
			email_write.setVisibility(View.VISIBLE);
			email_read.setVisibility(View.INVISIBLE);
			email_detail_1.setVisibility(View.INVISIBLE);
			email_detail_2.setVisibility(View.INVISIBLE);
			show_kefu.setVisibility(View.INVISIBLE);
			btn_show_friend.setVisibility(View.VISIBLE);
			kefudizhi.setVisibility(View.INVISIBLE);
			name.setHint(mActivity.getResources().getString(
					R.string.system_mail));
			title.setHint(mActivity.getResources().getString(R.string.title));
			content.setHint(mActivity.getResources().getString(
					R.string.delete_email_tip_1));
			name.setEnabled(true);
			break;
		// Customer-service mode: shows the contact details from gData, clears all three inputs and
		// disables the recipient field, because customer-service mail sends no name.
		case 2:
			read.setBackgroundResource(R.drawable.btn_login);
			write.setBackgroundResource(R.drawable.btn_login);
			send_kefu.setBackgroundResource(R.drawable.btn_register);
			email_write.setVisibility(View.VISIBLE);
			email_read.setVisibility(View.INVISIBLE);
			email_detail_1.setVisibility(View.INVISIBLE);
			email_detail_2.setVisibility(View.INVISIBLE);
			show_kefu.setVisibility(View.VISIBLE);
			// 客服信息
			qq.setText(mActivity.getResources().getString(R.string.kefu_qq)+mActivity.gData.kf_qq);
			youxiang.setText(mActivity.getResources().getString(R.string.kefu_email)+mActivity.gData.kf_email);
			dianhua.setText(mActivity.getResources().getString(R.string.kefu_dianhua)+mActivity.gData.kf_tele);
			btn_show_friend.setVisibility(View.INVISIBLE);
			kefudizhi.setVisibility(View.VISIBLE);
			// Runs before the setText(null) calls below, so the *_temp fields hold what was typed
			// before the form is cleared.
			getEmailData();
			name
			.setHint("");
			title.setHint(mActivity.getResources().getString(R.string.title));
			content.setHint(mActivity.getResources().getString(
					R.string.delete_email_tip_1));
			name.setText(null);
			title.setText(null);
			content.setText(null);
			name.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches on which view was clicked. Server requests post 110 to lock the scene, while the
	 * back and tab buttons only change visibility.
	 */
	@Override
	public void onClick(View v) {
		if (v == accessgif) {//领取已经赠送的礼品
			MainActivity.gServer.enMailCmd_AcceptMailItem(cdeleteId);
			handler.sendEmptyMessage(110);
		} else if (v == access) {// 接受帮派邀请
			MainActivity.gServer.enMailCmd_AcceptSyn(cdeleteId);
			handler.sendEmptyMessage(110);
		} else if (v == refuse) {// 拒绝帮派邀请
			MainActivity.gServer.enMailCmd_RefuseSyn(cdeleteId);
			handler.sendEmptyMessage(110);
		} else if (v == delete_1) {//删除邮件1的时候
			// The button bar is GONE only for a faction mail whose faction id is 0 or a mail with
			// nothing to claim. Whenever the bar is not visible the mail is deleted at once;
			// otherwise a confirmation dialog is shown.
			if (lays.getVisibility() != View.VISIBLE) {
				MainActivity.gServer.enMailCmd_deleteMail(cdeleteId);
				handler.sendEmptyMessage(110);
			} else {
				showDialogHaseBanPai();
			}
		} else if (v == back_1) {// 返回到总邮件列表界面
			email_detail_1.setVisibility(View.INVISIBLE);
			email_read.setVisibility(View.VISIBLE);
			mailsADP.notifyDataSetChanged();
		} else if (v == back_2) {// 返回到总邮件列表界面
			email_detail_2.setVisibility(View.INVISIBLE);
			email_read.setVisibility(View.VISIBLE);
			mailsADP.notifyDataSetChanged();
		} else if (v == delete_2) {// 删除邮件2
			//notTip 标记附件是否已领取
			if (notTip==true) {
				// Reached only after the attachments of the open gift mail have been claimed;
				// otherwise the confirmation dialog is shown first.
				MainActivity.gServer.enMailCmd_deleteMail(cdeleteId);
				handler.sendEmptyMessage(110);
			} else {
				showDialogHaseWupin();
			}
		} else if (v == read) {// 看
			read_write_kefu = 0;
			changgeButton();
		} else if (v == write) {// 写
			read_write_kefu = 1;
			changgeButton();
		} else if (v == send_kefu) {// 客服
			read_write_kefu = 2;
			changgeButton();
		} else if (v == btn_show_friend) {// 显示好友
			// Opens the friend picker. Picking a name copies it into the recipient field and
			// closes the dialog.
			mActivity.showDialog(R.layout.email_friend, new OnPrepareDialog() {

				@Override
				public void onPrepareDialog(int id, DialogGView dialog) {
					Button close = (Button) dialog
							.findViewById(R.id.gameViewMainChatView);
					close.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});

					GridView gv = (GridView) dialog
							.findViewById(R.id.email_write);
					gv.setAdapter(friendsadp);
					gv.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							name.setText(friendsadp.sdata.get(arg2));
							dialog.cancel();
						}
					});

					// Handler case 0x15 refreshes the grid if names are already cached and
					// otherwise asks the server for them. The reply comes back as event 9.
					handler.sendEmptyMessage(0x15);
				}
			});

		} else if (v == sendEmail) {
			// 判断email是否为空
			if (judgeEmailNmae() && juegeEmailContex()) {
				// Both checks must pass. Each one shows its own toast and returns false on
				// failure, and the content check stops at the first bad field.
				String names = name.getText().toString().trim();
				String titles = title.getText().toString().trim();
				String contents = content.getText().toString().trim();
				// Mode 1 sends a player mail with the recipient; any other mode sends only title
				// and body to customer service.
				if (read_write_kefu == 1) {
					MainActivity.gServer.enMailCmd_WriteMail(names, titles,
							contents);
					handler.sendEmptyMessage(110);
				} else {// 这个里面是发送给客服
					MainActivity.gServer.enMailCmd_CustomerService(titles,
							contents);
					handler.sendEmptyMessage(110);
				}
			}
		}
	}

	/**
	 * Checks the recipient only in write mode (1), so in customer-service mode it always passes.
	 * Text equal to the system_mail hint string counts as empty.
	 */
	private boolean judgeEmailNmae() {
		boolean istrue = false;
		if (read_write_kefu == 1
				&& (TextUtils.isEmpty(name.getText().toString().trim()) || name
						.getText()
						.toString()
						.trim()
						.equals(mActivity.getResources().getString(
								R.string.system_mail)))) {
			Toast.makeText(
					mActivity,
					mActivity.getResources().getString(
							R.string.please_input_user_name), Toast.LENGTH_SHORT)
					.show();
		} else {
			istrue = true;
		}
		return istrue;
	}

	/**
	 * Checks the title first, then the body. Each is rejected if it is empty after trimming or
	 * equals its own hint string (title or delete_email_tip_1).
	 */
	private boolean juegeEmailContex() {
		boolean istrue = false;
		if (TextUtils.isEmpty(title.getText().toString().trim())
				|| title.getText().toString().trim()
						.equals(mActivity.getResources().getString(R.string.title))) {
			Toast.makeText(
					mActivity,
					mActivity.getResources().getString(
							R.string.delete_email_tip_2), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (TextUtils.isEmpty(content.getText().toString().trim())
					|| content
							.getText()
							.toString()
							.trim()
							.equals(mActivity
									.getResources()
									.getString(R.string.delete_email_tip_1))) {
				Toast.makeText(
						mActivity,
						mActivity.getResources().getString(
								R.string.please_input_receiver),
						Toast.LENGTH_SHORT).show();
			} else {
				istrue = true;
			}
		}

		return istrue;
	}

	/**
	 * Reads the reply for the given event type. The read calls must keep their exact order and
	 * string lengths, because each one consumes the next field of the message.
	 */
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 0:// 邮件列表(拥有的邮件（邮件ID，邮件类型，发件时间，文本头大小，文本头内容，附带礼物，是否好友请求，是否已读）)
			// Event 0, one page of the list: the mailbox total, the count in this page, then per
			// mail its id, style, send time, 50-length subject, 18-length sender and three flags.
			emilcount_s = dis.readShort("m_HaveMailNum拥有的邮件的个数。");//邮件总数
			short m_MailNum = dis.readShort("邮件个数");//这次读取到的邮件个数
			Vector<EmailData> mails = new Vector<EmailData>();
			if (m_MailNum > 0) {
				for (int i = 0; i < m_MailNum; i++) {
					EmailData curData = new EmailData();
					curData.m_MailID = dis.readInt("邮件ID");
					byte be = dis.readByte("邮件类型");
					curData.m_MailStyle = be;
					curData.m_Time = dis.readLong("邮件发送时间"); // 时间
					curData.m_szThemeText = dis.readString(50, "邮件主题");
					curData.m_szSendUserName = dis.readString(18, "发送者名字");
					curData.m_bHaveGoods = dis.readBoolean("附带物品");
					curData.m_bHaveSynInvate = dis.readBoolean("帮派邀请");
					curData.m_bRead = dis.readBoolean("是否已读");
					mails.add(curData);
				}
				
				mails_temp = mails;
				
				// The page is handed to the handler, so the adapter's vector is only changed in
				// handleMessage and not in this method.
				handler.sendMessage(handler.obtainMessage(0x0b, mails));
			}
			// Sent even for an empty page, so the loading flag is cleared and the total is
			// refreshed when there are no more mails.
			handler.sendEmptyMessage(0x0e);
			handler.sendEmptyMessage(111);
			break;

		case 1:// 收到了一封新邮件(邮件的类型（byte），邮件ID，发件人的名字（string limitA，18），主题（50），文本内容（600）)
			// Event 1, one opened mail: style, id, sender (18), subject (50) and body (600), then
			// extra fields that depend on the style. Styles other than 0, 1 and 2 read nothing
			// more and change no panel.
			byte style = dis.readByte("邮件的类型");
			// 0信件类型 1帮派的邀请 2.联运的礼品邮件
			int id = dis.readInt("邮件ID");
			final String Email_name = dis.readString(18, "发件人的名字");
			final String Email_title = dis.readString(50, "主题");
			final String Email_content = dis.readString(600, "文本内容");
			if (style == 0) {// 普通邮箱
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						email_write.setVisibility(View.INVISIBLE);
						email_read.setVisibility(View.INVISIBLE);
						email_detail_1.setVisibility(View.VISIBLE);
						email_detail_2.setVisibility(View.INVISIBLE);
						lays.setVisibility(View.INVISIBLE);
						email_name_1.setText("" + Email_name);
						email_title_1.setText("" + Email_title);
						email_content_1.setText("" + Email_content);
					}
				});
			} else if (style == 1) {// 帮派邮箱
				// Only faction mail carries this short after the body. A value of 0 hides the
				// accept/refuse bar with GONE, so delete_1 then deletes at once.
				cfactionId = dis.readShort("帮派的id");
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						email_write.setVisibility(View.INVISIBLE);
						email_read.setVisibility(View.INVISIBLE);
						email_detail_1.setVisibility(View.VISIBLE);
						email_detail_2.setVisibility(View.INVISIBLE);
						if (cfactionId != 0) {
							lays.setVisibility(View.VISIBLE);
						} else {
							lays.setVisibility(View.GONE);
						}
						email_name_1.setText("" + Email_name);
						email_title_1.setText("" + Email_title);
						email_content_1.setText("" + Email_content);
					}
				});
			} else if (style == 2) {// 联运礼品/系统赠送的物品或者货币
				// Gift mail adds four int currency amounts, a byte item count and, for each item,
				// a short resource id, a byte quantity, an 18-length name and a byte quality.
				notTip = false; // 是否显示吐司（默认显示）
				Lstone = dis.readInt("灵石数量");// int
				Sstone = dis.readInt("仙石数量");
				gift = dis.readInt("礼券");
				jlq = dis.readInt("聚灵气");
				final byte num = dis.readByte("礼物数量");
				final List<wupin> wupin_wp = new ArrayList<wupin>();
				for (int i = 0; i < num; i++) {
					wupin wp = new wupin();
					wp.m_ResID = dis.readShort("资源ID");// res_id 短整型
					wp.m_Number = dis.readByte("数量");// number 字节
					wp.m_szName = dis.readString(18, "名字");
					wp.m_Quality = dis.readByte("品质");
					wupin_wp.add(wp);
				}

				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A gift mail with no items and all four amounts at zero is shown in the
						// plain detail panel with the claim button disabled and the accept/refuse
						// bar gone.
						if (num == 0 && Lstone == 0 && Sstone == 0 && gift == 0
								&& jlq == 0) {
							
							accessgif.setEnabled(false);
							email_write.setVisibility(View.INVISIBLE);
							email_read.setVisibility(View.INVISIBLE);
							email_detail_1.setVisibility(View.VISIBLE);
							email_detail_2.setVisibility(View.INVISIBLE);
							lays.setVisibility(View.GONE);
							email_name_1.setText("" + Email_name);
							email_title_1.setText("" + Email_title);
							email_content_1.setText("" + Email_content);
						} else {
							
							accessgif.setEnabled(true);
							email_write.setVisibility(View.INVISIBLE);
							email_read.setVisibility(View.INVISIBLE);
							email_detail_1.setVisibility(View.INVISIBLE);
							email_detail_2.setVisibility(View.VISIBLE);
							email_name_2.setText("" + Email_name);
							email_title_2.setText("" + Email_title);
							email_content_2.setText("" + Email_content);
							
							linshi.setText(mActivity.gData.getPropertyValue(Lstone));
							xianshi.setText(mActivity.gData.getPropertyValue(Sstone));
							liquan.setText(mActivity.gData.getPropertyValue(gift));
							julinqi.setText(mActivity.gData.getPropertyValue(jlq));
							gdaapter.setData(wupin_wp);
							handler.sendEmptyMessage(0x1e);

						}
					}
				});
			}
			// Whatever the style, handler case 0xf is posted to mark the mail with this id as read
			// in the list.
			Message msg=new Message();
			Bundle b=new Bundle();
			b.putInt("ID", id);
			msg.what=0xf;
			msg.setData(b);
			handler.sendMessage(msg);
			handler.sendEmptyMessage(111);
			break;
		case 2:// 发公用消息 成功
			// Event 2, result of sending a mail: code 0 resets the hints on the compose fields.
			// Every code is shown to the user through getRetCodeEMail.
			byte r = dis.readByte("结果码");
			handler.sendEmptyMessage(111);
			if (r == 0) {
				handler.sendEmptyMessage(0x0a);
			}
			mActivity.showPromptText(RetCodeContent.getRetCodeEMail(r));
			handler.sendEmptyMessage(111);
			break;
		case 4:// 结果码，成功后隐藏帮派按钮
			// Events 4 and 5 are the results of accept and refuse. On code 0 the bar is hidden and
			// cleanShowTip clears the mail's flags, so a later delete from the list skips the
			// dialog.
			byte re = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeEMail(re));
			if (re == 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						lays.setVisibility(View.INVISIBLE);
						cleanShowTip();
					}
				});
			}
			handler.sendEmptyMessage(111);
			break;
		case 5:// 结果码，成功后隐藏帮派按钮
			byte res = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeEMail(res));
			if (res == 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						lays.setVisibility(View.INVISIBLE);
						cleanShowTip();
					}
				});
			}
			handler.sendEmptyMessage(111);
			break;
		case 6:// 领取系统发放的附件（错误码）
			// Event 6, result of claiming attachments. On code 0 the item grid is emptied, the
			// four amounts read "0" and notTip becomes true, so delete_2 deletes without asking.
			byte ret = dis.readByte("结果码");
			handler.sendEmptyMessage(111);
			mActivity.showPromptText(RetCodeContent.getRetCodeEMail(ret));
			if (ret == 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						accessgif.setEnabled(false);
						gdaapter.dataList.clear();
						handler.sendEmptyMessage(0x1e);
						//标记
						notTip=true;
						linshi.setText("0");
						xianshi.setText("0");
						liquan.setText("0");
						julinqi.setText("0");
						cleanShowTip();
					}
				});

			}
			handler.sendEmptyMessage(111);
			break;
		// 删除邮件返回
		case 7:
			// Event 7, result of a delete. Only on failure is 111 posted here. On success the
			// scene stays locked until a later message posts 111, such as the list reply to the
			// request made in case 0x0d.
			byte result = dis.readByte("返回结果");
			mActivity.showPromptText(RetCodeContent.getRetCodeEMail(result));
			if (result == 0) {
				handler.sendEmptyMessage(13);
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						email_detail_1.setVisibility(View.INVISIBLE);
						email_detail_2.setVisibility(View.INVISIBLE);
						email_read.setVisibility(View.VISIBLE);
					}
				});
			} else {
				handler.sendEmptyMessage(111);
			}
			break;
		// 好友列表
		case 9:
			// Event 9, names for the friend picker, each 18 long. A count of zero leaves the
			// cached list as it was; otherwise the list is replaced and case 0x16 (22) refreshes
			// the grid.
			short num_friend = dis.readShort("查看收件人");
			if (num_friend > 0) {
				List<String> sdata_temp = new ArrayList<String>();
				for (short i = 0; i < num_friend; i++) {
					String name = dis.readString(18, "读个名字");
					sdata_temp.add(name);
				}
				friendsadp.sdata = (sdata_temp);
				handler.sendEmptyMessage(22);
			}
			handler.sendEmptyMessage(111);
			break;
		// 发送客服
		case 10:
			// Event 10, result of a customer-service mail. It only shows the result text and
			// unlocks.
			byte csv = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeEMail(csv));
			handler.sendEmptyMessage(111);
			break;
		default:
			break;
		}

	}

	/**
	 * Finds the mail whose id equals cdeleteId and clears both its goods flag and its
	 * faction-invite flag, which decide the dialog shown by the list's delete button. It stops at
	 * the first match.
	 */
	private void cleanShowTip() {
		Iterator<EmailData> it = mailsADP.mails.iterator();
		while (it.hasNext()) {
			EmailData ed = (EmailData) it.next();
			if (ed.m_MailID == cdeleteId) {
				ed.m_bHaveGoods=false;
				ed.m_bHaveSynInvate=false;
				break;
			}
		}
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Faction id read in event 1 and checked inside that event's UI runnable.
	 */
	private short cfactionId;// 帮派的id

	/**
	 * Created when Email2 is constructed, so it runs on that thread's looper. Numeric codes: 0x0b
	 * page, 0x0a sent, 0x0d deleted, 0x0e count, 0xf read, 0x15/0x16 friends, 0x1e items, 110
	 * lock, 111 unlock.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 把新读到的邮件加入列表
			case 0x0b:
				// Appends the page to the adapter, clears the vector it came in, and moves
				// start_index to the new list size; for example, 20 mails give a next request from
				// 20 to 40.
				Vector<EmailData> page = (Vector<EmailData>) msg.obj;
				Iterator<EmailData> it = page.iterator();
				while(it.hasNext()){
					EmailData ed=(EmailData) it.next();
					mailsADP.mails.add(ed);
				}
				page.clear();
				start_index= (short)mailsADP.mails.size();
				mailsADP.notifyDataSetChanged();
				break;
			// 邮件发送成功
			case 0x0a:
				name.setHint(mActivity.getResources().getString(
						R.string.system_mail));
				title.setHint(mActivity.getResources()
						.getString(R.string.title));
				content.setHint(mActivity.getResources().getString(
						R.string.delete_email_tip_1));
				break;
			// 删除了一个已读的邮件成功刷新要去后台查看的邮件的新的邮件
			case 0x0d:
				// Removes the first mail with id cdeleteId, then sends a list request with both
				// bounds at the new size (for example 19 after deleting one of 20), and returns to
				// the list panel.
				int sizes = mailsADP.mails.size();
				for (int i = 0; i < sizes; i++) {
					EmailData eds=(EmailData) mailsADP.mails.get(i);
					if (eds.m_MailID == cdeleteId) {
						mailsADP.mails.remove(i);
						break;
					}
				}
				mailsADP.notifyDataSetChanged();
				
				short size = (short) mailsADP.mails.size();
				MainActivity.gServer.enMailCmd_ViewMailMain(size, size);
				email_detail_2.setVisibility(View.INVISIBLE);
				email_detail_1.setVisibility(View.INVISIBLE);
				email_read.setVisibility(View.VISIBLE);
				break;
			// Shows the total from the last page reply and lets the scroll listener request pages
			// again.
			case 0x0e:
				// 更改邮件个数
				emailcount.setText("(" + emilcount_s + "/300" + ")");
				mails_loading = false;
				break;
			case 0xf:
				// Sets the read flag but does not notify the adapter. The colour changes when the
				// back buttons call notifyDataSetChanged or the list is redrawn.
				Bundle b=msg.getData();
				int id=b.getInt("ID");
				short size_temp=(short)mailsADP.mails.size();
				for(int i=0;i<size_temp;i++){
					EmailData eds=(EmailData) mailsADP.mails.get(i);
					if (eds.m_MailID==id) {
						eds.m_bRead = true;
						break;
					}
				}
				break;

			case 0x15:
				// The cached names are reused when present; only an empty list triggers a server
				// request.
				if (friendsadp.sdata != null && friendsadp.sdata.size() > 0) {
					friendsadp.notifyDataSetChanged();
				} else {
					// 写姓名的时候去查寻近期联系人
					MainActivity.gServer.enMailCmd_ClickFriend();
				}
				break;
			case 0x16:
				friendsadp.notifyDataSetChanged();
				break;
			// 显示绑定的物品
			case 0x1e:
				gdaapter.notifyDataSetChanged();
				break;
			// 锁屏
			case 110:
				// Case 110 locks the scene and case 111 unlocks it; every request path posts 110
				// and the reply paths post 111.
				mActivity.gSceneMan.viewLock();
				break;
			// 解锁
			case 111:
				mActivity.gSceneMan.viewUnLock();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * One row of the mail list, filled from an event 0 record. Time is in seconds and is turned
	 * into milliseconds when displayed.
	 */
	class EmailData {
		public int m_MailID; //int 邮件的ID
		public byte m_MailStyle;// 信件类型 0信件 1帮派 2联运礼品
		public long m_Time;//long 发送时间
		public String m_szThemeText;//主题大小 50
		public String m_szSendUserName;//发送者名字 18
		public boolean m_bHaveGoods;//是否拥有礼物
		public boolean m_bHaveSynInvate;//帮派
		public boolean m_bRead;//是否已读
	}
	//邮件列表
	private class emailAdapter extends BaseAdapter {

		/**
		 * Holds all pages loaded so far. It is only appended to in case 0x0b and only has entries
		 * removed in case 0x0d.
		 */
		private Vector<EmailData> mails = new Vector<EmailData>();
		public emailAdapter(MainActivity activity) {
			mActivity = activity;
		}

		@Override
		public int getCount() {
			return mails != null ? mails.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mails != null ? mails.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycles convertView when given one, then sets the sender, subject, type label and date,
		 * and attaches row and delete listeners bound to this position's mail.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = mActivity.inflate(R.layout.item_fb_dadishu1);
			} else {
				view = convertView;
			}
			TextView name = (TextView) view.findViewById(R.id.Access);//发件人名称
			ScrollForeverTextView 
							detailse = (ScrollForeverTextView) view
							.findViewById(R.id.equit_bs_hd_1);//邮件主题
			TextView 
							state = (TextView) view
							.findViewById(R.id.equit_bs_hd_2);//邮件类型
			
			TextView 
							data = (TextView) view
							.findViewById(R.id.equit_bs_sf);
			// Final, so the click listeners below act on the mail shown in this row when they are
			// created.
			final EmailData ed = mails.get(position);

			// 设置值
			name.setText(ed.m_szSendUserName);
			detailse.setText(ed.m_szThemeText);
			// Unread senders are shown in yellow and read ones in white, following m_bRead.
			if (ed.m_bRead) {
				name.setTextColor(mActivity.getResources().getColor(
						R.color.white));
			} else {
				name.setTextColor(mActivity.getResources().getColor(
						R.color.yellow));
			}
			ImageView hasewupin=(ImageView) view.findViewById(R.id.xq_fh_3);
			if (ed.m_bHaveGoods) {
				hasewupin.setVisibility(View.VISIBLE);
			} else {
				hasewupin.setVisibility(View.INVISIBLE);
			}
			if (ed.m_MailStyle == 0) {
				state.setText(mActivity.getResources().getString(
						R.string.current_server));
			} else if (ed.m_MailStyle == 1) {
				state.setText(mActivity.getResources().getString(
						R.string.please_chose_a_server));
			} else if (ed.m_MailStyle == 2) {
				state.setText(mActivity.getResources().getString(
						R.string.add_friend));
			}
			SimpleDateFormat sf_1 = new SimpleDateFormat("yyyy/MM/dd");
			String datas = sf_1.format(new Date((long) (ed.m_Time * 1000)));
			SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
			// m_Time is multiplied by 1000 because Date expects milliseconds; a value of 60
			// becomes 60000 ms. Only month and day are displayed.
			String datas_1 = sf.format(new Date((long) (ed.m_Time * 1000)));
			data.setText("" + datas_1);
			//查阅邮件->收取邮件
			RelativeLayout res = (RelativeLayout) view
					.findViewById(R.id.equit_bs_hd);
			// Opening a mail sends a view request and locks the scene. cdeleteId is set here so
			// the event 1 reply and later claim or delete requests use this mail.
			res.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.gServer.enMailCmd_ViewMail(ed.m_MailID);
					handler.sendEmptyMessage(110);
					cdeleteId = ed.m_MailID;
				}
			});
			//删邮件
			Button button = (Button) view.findViewById(R.id.button1);
			// Mail with goods gets the goods dialog first; otherwise mail with a faction invite
			// gets the faction dialog; any other mail is deleted at once.
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					cdeleteId = ed.m_MailID;
					if (ed.m_bHaveGoods) {
						//弹出不一样的对话框
						showDialogHaseWupin();
					} else if(ed.m_bHaveSynInvate) {
						showDialogHaseBanPai();
					}else {
						MainActivity.gServer
								.enMailCmd_deleteMail(ed.m_MailID);
						handler.sendEmptyMessage(110);
					}
				}
			});
			return view;
		}
	}



	/**
	 * One attached item from a gift mail, in the same field order as the event 1 records.
	 */
	private class wupin {
		private short m_ResID; // 资源id
		private byte m_Number; // 数量
		private String m_szName; // 名字
		private byte m_Quality; // 品质
	}

	/**
	 * Backs the attachment grid. setData replaces the list, and the caller posts 0x1e to redraw.
	 */
	private class GoodAdapter extends BaseAdapter {
		private List<wupin> dataList;
		private MainActivity mActivity;

		public GoodAdapter(List<wupin> id, MainActivity mActivity) {
			this.dataList = id;
			this.mActivity = mActivity;
		}

		public void setData(List<wupin> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0, so the grid stays empty before any gift mail is
			// opened.
			return dataList != null && dataList.size() > 0 ? dataList.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return dataList != null && dataList.size() > 0 ? dataList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout view;
			if (convertView == null) {
				view = (FrameLayout) mActivity
						.inflate(R.layout.item_role_aptitude);
			} else {
				view = (FrameLayout) convertView;
			}
			wupin wp = dataList.get(position);
			IconView imgView = (IconView) view
					.findViewById(R.id.baoshi_shuxing);
			TextView txtView = (TextView) view.findViewById(R.id.list_bs);// 物品数量
			TextView txtView2 = (TextView) view
					.findViewById(R.id.equit_bs_ll_2);// 物品名称
			// A null entry gets no icon, a hidden count and the please_choose_thing_frist text.
			if (wp != null) {
				Bitmap bmpIcon = mActivity.gData.loadIcon(wp.m_ResID);
				imgView.setIcon(bmpIcon);
				txtView.setVisibility(View.VISIBLE);
				txtView.setText("" + wp.m_Number);
				txtView2.setText(wp.m_szName);
				txtView2.setTextColor(mActivity.gData
						.getQualityColor(wp.m_Quality));
				txtView.setVisibility(View.VISIBLE);
			} else {
				imgView.setIcon(null);
				txtView.setVisibility(View.INVISIBLE);
				txtView2.setText(mActivity.getResources().getString(
						R.string.please_choose_thing_frist));
			}
			return view;
		}

	}

	/**
	 * Every method returns zero or null, so a list given this adapter would show no rows.
	 */
	private class rewordadapter extends BaseAdapter {
		private Vector<String> vword;//vector(物品名字)

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

	}

	/**
	 * Names for the friend picker. Event 9 replaces sdata as a whole, and a click copies the
	 * picked name into the recipient field.
	 */
	private class FriendsAdp extends BaseAdapter {
		List<String> sdata = new ArrayList<String>();

		@Override
		public int getCount() {

			return sdata.size() > 0 ? sdata.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return sdata.size() > 0 ? sdata.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView != null) {
				view = convertView;
			} else {
				view = mActivity.inflate(R.layout.email_name);
			}
			TextView tv = (TextView) view.findViewById(R.id.xianshi);
			tv.setText(sdata.get(position));
			return view;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Requests the next 20 mails when scrolling stops or changes state with the last row visible,
	 * the list non-empty and no page in flight; for example, 20 loaded mails with row 19 visible
	 * request 20 to 40.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部时请求后面的邮件
		if(!mails_loading && view.getLastVisiblePosition()==view.getCount()-1 && view.getCount()!=0){
			mails_loading = true;
			end_index=(short) (start_index+20);
			MainActivity.gServer.enMailCmd_ViewMailMain(start_index, end_index);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		
	}
	
	/**
	 * Confirmation for deleting mail with unclaimed goods. Yes deletes cdeleteId and locks the
	 * scene; no only closes the dialog.
	 */
	private void showDialogHaseWupin(){
		mActivity.showDialog(R.layout.progress_wait,
				new OnPrepareDialog() {

					@Override
					public void onPrepareDialog(int id,
							final DialogGView dialog) {
						TextView textView2 = (TextView) dialog
								.findViewById(R.id.textView2);
						textView2.setText(mActivity.getResources().getString(
								R.string.add));
						textView2
								.setCompoundDrawablesWithIntrinsicBounds(
										mActivity
												.getResources()
												.getDrawable(R.drawable.master_76),null,
										null, null);
						Button yes = (Button) dialog
								.findViewById(R.id.button2);
						Button no = (Button) dialog
								.findViewById(R.id.button1);
						no.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						yes.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										MainActivity.gServer
												.enMailCmd_deleteMail(cdeleteId);
										handler.sendEmptyMessage(110);
										dialog.cancel();
									}
								});
					}
				});
	}
	
	/**
	 * Entry point for writing to a given player: switches to write mode, which re-enables the
	 * recipient field, and fills in the name.
	 */
	public void setSirenYouJian(String haoyou_name){
		read_write_kefu=1;
		changgeButton();
		name.setText(haoyou_name);
	}
	
	/**
	 * Same flow as showDialogHaseWupin but with the palyer_name message text, used for mail that
	 * has a faction invite or accept/refuse bar.
	 */
	private void showDialogHaseBanPai(){
		mActivity.showDialog(R.layout.progress_wait,
				new OnPrepareDialog() {

					@Override
					public void onPrepareDialog(int id,
							final DialogGView dialog) {
						TextView textView2 = (TextView) dialog
								.findViewById(R.id.textView2);
						textView2.setText(mActivity.getResources().getString(
								R.string.palyer_name));
						textView2
								.setCompoundDrawablesWithIntrinsicBounds(
										mActivity
												.getResources()
												.getDrawable(R.drawable.master_76),null,
										null, null);
						Button yes = (Button) dialog
								.findViewById(R.id.button2);
						Button no = (Button) dialog
								.findViewById(R.id.button1);
						no.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						yes.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										MainActivity.gServer
												.enMailCmd_deleteMail(cdeleteId);
										handler.sendEmptyMessage(110);
										dialog.cancel();
									}
								});
					}
				});
	}
}
