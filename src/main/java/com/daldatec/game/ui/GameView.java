/*
 * Builds and runs the main in-game HUD. initialize inflates one layout and stores ImageButtons and
 * their FrameLayout containers in the sbtn and Frame arrays, at indexes equal to the UI id
 * constants. It wires each button to open its screen through the scene manager, and registers
 * server message handlers that update the mail, task-state, achievement, online-award and notice
 * displays, moving each view change onto the UI thread. A control button slides two button bars in
 * and out, while setButton_off, buttonHuifu and setButton_on show or hide the ids kept in
 * but_list. Most other methods use views that are looked up in initialize, so it has to run first.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.RespondMsgListener;
import com.daldatec.game.data.TaskData;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.message.TeamMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.AchieveCM;
import com.daldatec.game.param.AchieveDetail;
import com.daldatec.game.param.Achieve_good;
import com.daldatec.game.param.ActivityCM;
import com.daldatec.game.utils.JxcqUtils;
import com.daldatec.game.utils.ScrollForeverTextView;
import com.daldatec.game.widget.CountDownClock;
import com.daldatec.game.widget.IconView;
import com.daldatec.game.widiget.announcement.AnnouncementView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * The UI id constants below also serve as indexes into sbtn and Frame, so an id used with those
 * arrays must stay below their length of 55.
 */
public class GameView extends GView {
	public static final byte TYPE_GAMEVIEW = 0; // 游戏界面ui 类型ID

	// 游戏界面组ui
	public static final byte UI_BAG = 0; // 背包ui ID
	/**
	 * 0X21 is 33 in decimal, a value no other id in this group uses.
	 */
	public static final byte UI_ACHIEVE = 0X21; // 成就
	public static final byte UI_ROLE = 1; // 角色ui ID
	public static final byte UI_FRIEND = 2; // 好友ui ID
	public static final byte UI_INLAY = 3; // 镶嵌ui ID
	public static final byte UI_EMAINL = 4; // 邮件ui ID
	public static final byte UI_SWORD = 5; // 宝剑ui ID
	public static final byte UI_DUOBAO = 25; // 夺宝ui ID
	public static final byte UI_BUILD = 6; // 建筑ui ID
	public static final byte UI_ENTER_GAME = 38; // 选中人物，进入游戏
	public static final byte UI_CHAT = 7; // 聊天界面 ID

	// gameViewUi 由gameview控制
	public static final byte UI_TRAIN = 8; // 打坐,修行 ID
	public static final byte UI_CREATE_ROLE = 10; // 创建角色 ID
	public static final byte UI_LOGIN = 11; // 登录 ID
	public static final byte UI_FACTION = 19; // 帮派
	public static final byte UI_WEAPON = 20; // 武器强化
	public static final byte UI_TRANSCRIPT = 24; // 副本
	public static final byte UI_SERVER_LIST = 23; // 服务器列表
	public static final byte UI_BUDDHAHOLE = 31; // 小悟空
	public static final byte UI_KEHUFUWU = 36; // 客户服务
	public static final byte UI_START = 34; // 开始游戏
	public static final byte UI_RANKLIST = 18; // 排行榜
	public static final byte UI_GODHOUSE = 15; // 主神殿
	public static final byte UI_CREATE_FACTION = 22; // 帮派创建
	public static final byte UI_BUSINESS = 14; // 交易
	public static final byte UI_TASK = 21;// 任务
	public static final byte UI_SWORDGRAVE = 16; // 剑冢
	public static final byte UI_SHOP = 17; // 商城
	public static final byte UI_LOADING = 39; // Loading
	public static final byte UI_UPDATE_INFO = 35; // 更新公告
	public static final byte UI_WELCOME_NOTICE = 40; // 载入公告界面
	public static final byte UI_FACTION_MAIN = 27; // 帮派主界面
	public static final byte UI_LOG_VIEW = 28;
	public static final byte UI_GAMEVIEWUI = 30; // 副页界面
	public static final byte UI_ACTIVITY = 32; // 活动
	public static final byte UI_REGISTER = 37; // 注册

	/**
	 * Private slots in sbtn and Frame for the activity-task button and the bar-toggle button. 54
	 * is the last index of the 55-element arrays, and setButton_off(String[]) maps the activities
	 * name to it.
	 */
	private static final byte BTN_ACTIVITYTASK = 53;
	private static final byte BTN_CONTROL = 54;

	/**
	 * Position i holds the display name for sbtn[i], which is how getButton and
	 * setButton_off(String[]) turn a name into a slot. The static initializer reads these strings
	 * through MainActivity.getActivity() when the class is first initialized, so that activity has
	 * to be reachable by then.
	 */
	static final String[] buttonName = {
			MainActivity.getActivity().getResources().getString(R.string.create_role), MainActivity.getActivity().getResources().getString(R.string.role_role), MainActivity.getActivity().getResources().getString(R.string.landing),
			MainActivity.getActivity().getResources().getString(R.string.load), MainActivity.getActivity().getResources().getString(R.string.trading), MainActivity.getActivity().getResources().getString(R.string.cost),
			MainActivity.getActivity().getResources().getString(R.string.building), MainActivity.getActivity().getResources().getString(R.string.mall), MainActivity.getActivity().getResources().getString(R.string.no_cultivation_single),
			MainActivity.getActivity().getResources().getString(R.string.ranking), MainActivity.getActivity().getResources().getString(R.string.task), MainActivity.getActivity().getResources().getString(R.string.loading),
			MainActivity.getActivity().getResources().getString(R.string.server_busy), MainActivity.getActivity().getResources().getString(R.string.error_failure), MainActivity.getActivity().getResources().getString(R.string.empty),
			MainActivity.getActivity().getResources().getString(R.string.achievement_d), MainActivity.getActivity().getResources().getString(R.string.name_build_jz), MainActivity.getActivity().getResources().getString(R.string.ge),
			MainActivity.getActivity().getResources().getString(R.string.finish_state), MainActivity.getActivity().getResources().getString(R.string.disciple), MainActivity.getActivity().getResources().getString(R.string.chest),
			MainActivity.getActivity().getResources().getString(R.string.operation), MainActivity.getActivity().getResources().getString(R.string.disciple), MainActivity.getActivity().getResources().getString(R.string.server_list),
			MainActivity.getActivity().getResources().getString(R.string.inoculationing), MainActivity.getActivity().getResources().getString(R.string.start_game), MainActivity.getActivity().getResources().getString(R.string.weapon_strengthen),
			MainActivity.getActivity().getResources().getString(R.string.achieves), MainActivity.getActivity().getResources().getString(R.string.cilent_service), MainActivity.getActivity().getResources().getString(R.string.welcome_interface),
			MainActivity.getActivity().getResources().getString(R.string.name_build_fmd), MainActivity.getActivity().getResources().getString(R.string.strengthening_inheritance),
			MainActivity.getActivity().getResources().getString(R.string.selected_strength), MainActivity.getActivity().getResources().getString(R.string.jing_tie),
			MainActivity.getActivity().getResources().getString(R.string.login_update_gxsm) };

	// 游戏界面组ui
	public ImageButton sbtn[] = new ImageButton[55]; // 按钮
	/**
	 * Parallel to sbtn: Frame[i] is the container of sbtn[i], and the visibility methods always
	 * change both together. Slots that no lookup in initialize fills stay null.
	 */
	public FrameLayout Frame[] = new FrameLayout[55];// 布局
	public AchieveCM Ac = new AchieveCM();

	protected MainActivity mActivity;

	private CountDownClock cdc = null;// 剩余时间

	public ListView listView_gameMain = null;

	private TextView rewardsInfo;

	public TextView tvLingshi;

	public TextView tvMoney;

	public TextView tvSecurities;
	private ImageButton but_control;
	/**
	 * True while the two button bars are expanded. The toggle listener, openButton and closeButton
	 * keep it in step with the bars' visibility, and isButtonOpen reports it.
	 */
	private boolean flag = false;
	private RelativeLayout guid_finish;
	private LinearLayout lay_bot;
	private LinearLayout lay_right;
	/**
	 * Ids whose button and frame setButton_off and buttonHuifu toggle. Every id added here gets
	 * both an sbtn and a Frame entry in initialize, which those loops depend on because they
	 * dereference both.
	 */
	private List<Byte> but_list = new ArrayList<Byte>();
	private ImageButton mBtnOnlineAward;
	private ImageButton mBtnActivityTask;
	public ImageView task_state_img;

	class AA extends GView {
		public AA(MainActivity activity) {
			super(activity);
			LinearLayout view = null;
			addView(view);
		}
	}

	// 新邮件标记和公告
	private ImageView email_new;
	public AnnouncementView annoucementview;

	/**
	 * Only stores the activity. Views, listeners and message handlers are all created later, in
	 * initialize.
	 */
	public GameView(MainActivity activity) {
		super(activity);
		mActivity = activity;
	}

	/** 设置队友栏 */
	private View mTeammateView = null;

	@Override
	public void initialize() {
		// 动态加载内容
		View view = mActivity.inflate(R.layout.gift_forward);

		// The inflated layout is sized to the full screen pixel size that the activity holds.
		addView(view, new FrameLayout.LayoutParams(mActivity.gWidthPixels, mActivity.gHeightPixels));

		// 初始化公告滚动区域
		annoucementview = (AnnouncementView) view.findViewById(R.id.AnnouncementView);
		annoucementview.setActivity(mActivity);

		// The chat list is handed to the shared chat info so incoming chat lines show on this HUD.
		// show repeats the same binding.
		listView_gameMain = (ListView) view.findViewById(R.id.btn_1);
		mActivity.chatinfo.setList(listView_gameMain);

		task_state_img = (ImageView) findViewById(R.id.fram_business);

		lay_bot = (LinearLayout) view.findViewById(R.id.btn_control);
		lay_right = (LinearLayout) view.findViewById(R.id.level4);

		// The on-screen positions of the two bars are read here, and each bar is measured with
		// UNSPECIFIED specs to get its natural width and height. Both values feed the slide
		// animations built below.
		int[] pos = new int[2];
		lay_bot.getLocationOnScreen(pos);
		int[] pos1 = new int[2];
		lay_right.getLocationOnScreen(pos1);

		lay_bot.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		lay_right.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		// The bottom bar hides by sliding right by its measured width, and the right bar hides by
		// sliding down by its measured height. For example, a position of (100, 600) and a width
		// of 400 give a hide offset from (100, 600) to (500, 600). These numbers are passed to
		// TranslateAnimation as pixel deltas.
		Ocur_x = pos[0];
		Ocur_y = pos[1];
		Oend_x = pos[0] + lay_bot.getMeasuredWidth();
		Oend_y = pos[1];

		Tcur_x = pos1[0];
		Tcur_y = pos1[1];
		Tend_x = pos1[0];
		Tend_y = pos1[1] + lay_right.getMeasuredHeight();

		// Each show animation is its hide animation reversed, and all four last 500 ms.
		hideAction = new TranslateAnimation(Ocur_x, Oend_x, Ocur_y, Oend_y);
		showAction = new TranslateAnimation(Oend_x, Ocur_x, Oend_y, Ocur_y);

		hideAction_1 = new TranslateAnimation(Tcur_x, Tend_x, Tcur_y, Tend_y);
		showAction_1 = new TranslateAnimation(Tend_x, Tcur_x, Tend_y, Tcur_y);

		showAction.setDuration(500);
		hideAction.setDuration(500);
		showAction_1.setDuration(500);
		hideAction_1.setDuration(500);
		but_control = (ImageButton) view.findViewById(R.id.btn_business);
		// The bars start hidden, which matches flag starting false.
		lay_bot.setVisibility(View.GONE);
		lay_right.setVisibility(View.GONE);
		sbtn[BTN_CONTROL] = but_control;
		but_list.add(BTN_CONTROL);
		Frame[BTN_CONTROL] = (FrameLayout) view.findViewById(R.id.level3);
		// Toggles the bars. It flips flag, swaps the control icon, starts the slide and then sets
		// visibility, and it tells the scene manager about the expand or close. openButton and
		// closeButton do the same work but skip the scene-manager call.
		but_control.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag) {
					but_control.setImageResource(R.drawable.pgssbar_green);
					flag = false;
					lay_bot.startAnimation(hideAction);
					lay_right.startAnimation(hideAction_1);
					lay_bot.setVisibility(View.GONE);
					lay_right.setVisibility(View.GONE);
					MainActivity.getActivity().gSceneMan.GameViewExpandClose();
				} else {
					flag = true;
					but_control.setImageResource(R.drawable.pgssbar_blue);
					lay_bot.startAnimation(showAction);
					lay_right.startAnimation(showAction_1);
					lay_bot.setVisibility(View.VISIBLE);
					lay_right.setVisibility(View.VISIBLE);
					MainActivity.getActivity().gSceneMan.GameViewExpandOpen();
				}
			}
		});

		mBtnActivityTask = (ImageButton) findViewById(R.id.btn_xl);
		mBtnActivityTask.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity-task button keeps this listener. The generic loop below skips
				// BTN_ACTIVITYTASK, so it is never overwritten.
				mActivity.gSceneMan.showGView(UI_ACTIVITY);

			}
		});

		sbtn[BTN_ACTIVITYTASK] = mBtnActivityTask;
		Frame[BTN_ACTIVITYTASK] = (FrameLayout) findViewById(R.id.fram_xl);
		but_list.add(BTN_ACTIVITYTASK);

		sbtn[UI_FRIEND] = (ImageButton) findViewById(R.id.test_mj); // 好友
		sbtn[UI_EMAINL] = (ImageButton) findViewById(R.id.imageBtn1); // 邮件
		sbtn[UI_RANKLIST] = (ImageButton) findViewById(R.id.jiangli_info); // 排行榜

		sbtn[UI_ENTER_GAME] = (ImageButton) findViewById(R.id.gridview_object);
		but_list.add(UI_ENTER_GAME);
		Frame[UI_ENTER_GAME] = (FrameLayout) view.findViewById(R.id.list_sort);

		sbtn[UI_SHOP] = (ImageButton) findViewById(R.id.zhankai);
		but_list.add(UI_SHOP);
		Frame[UI_SHOP] = (FrameLayout) findViewById(R.id.img_task_stake);

		sbtn[UI_SWORD] = (ImageButton) findViewById(R.id.hud_sword); // 仙剑
		but_list.add(UI_SWORD);
		Frame[UI_SWORD] = (FrameLayout) findViewById(R.id.fram_sword);

		sbtn[UI_WEAPON] = (ImageButton) findViewById(R.id.hud_weapon); // 神兵
		but_list.add(UI_WEAPON);
		Frame[UI_WEAPON] = (FrameLayout) findViewById(R.id.fram_weapon);

		// The shop anchor's x is the btn_shop_x dimension plus the width of the options icon
		// bitmap, and y is btn_shop_y. Only left and top of rectShop carry data; right and bottom
		// are 0.
		int w = BitmapFactory.decodeResource(getResources(), R.drawable.icon_options).getWidth();
		int x = (int) getResources().getDimension(R.dimen.btn_shop_x) + w;
		int y = (int) getResources().getDimension(R.dimen.btn_shop_y);
		rectShop = new Rect(x, y, 0, 0);

		sbtn[UI_TASK] = (ImageButton) findViewById(R.id.btn_bp);
		Frame[UI_TASK] = (FrameLayout) findViewById(R.id.fram_bp);
		email_new = (ImageView) findViewById(R.id.mr);

		sbtn[UI_ROLE] = (ImageButton) findViewById(R.id.fram_secret);
		but_list.add(UI_ROLE);

		Frame[UI_ROLE] = (FrameLayout) findViewById(R.id.flayout_right_button);

		sbtn[UI_BAG] = (ImageButton) findViewById(R.id.fram_qh);
		but_list.add(UI_BAG);
		Frame[UI_BAG] = (FrameLayout) findViewById(R.id.btn_secret);

		sbtn[UI_INLAY] = (ImageButton) findViewById(R.id.close_btn);
		but_list.add(UI_INLAY);
		Frame[UI_INLAY] = (FrameLayout) findViewById(R.id.df_info);

		sbtn[UI_TRANSCRIPT] = (ImageButton) findViewById(R.id.inlay_dialog);
		but_list.add(UI_TRANSCRIPT);
		Frame[UI_TRANSCRIPT] = (FrameLayout) findViewById(R.id.db_info);

		sbtn[UI_TRAIN] = (ImageButton) findViewById(R.id.fram_transcript);
		but_list.add(UI_TRAIN);
		Frame[UI_TRAIN] = (FrameLayout) findViewById(R.id.btn_qh);

		sbtn[UI_FACTION] = (ImageButton) findViewById(R.id.fram_db);
		but_list.add(UI_FACTION);
		Frame[UI_FACTION] = (FrameLayout) findViewById(R.id.btn_transcript);

		sbtn[UI_DUOBAO] = (ImageButton) findViewById(R.id.add_1);
		but_list.add(UI_DUOBAO);
		Frame[UI_DUOBAO] = (FrameLayout) findViewById(R.id.text_content);

		sbtn[UI_BUSINESS] = (ImageButton) findViewById(R.id.transcrip_quick_list);
		but_list.add(UI_BUSINESS);
		Frame[UI_BUSINESS] = (FrameLayout) findViewById(R.id.btn_db);

		rewardsInfo = (TextView) findViewById(R.id.btn_bag);
		rewardsInfo.setVisibility(View.GONE);
		// Gives every non-null slot a click listener. Slot 19 (UI_FACTION) gets its own handler,
		// the control and activity-task buttons keep the listeners they already have, and every
		// other slot opens the screen whose id equals its index.
		for (int i = 0; i < sbtn.length; i++) {
			final int index = i;
			if (sbtn[i] == null) {
				continue;
			} else if (i == 19) {

				// When the scene is not locked, locks the view and then sends EnterSyn. A second
				// tap while the lock is held does nothing.
				sbtn[19].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!mActivity.gSceneMan.isSceneLock()) {
							mActivity.gSceneMan.viewLock();
							MainActivity.gServer.EnterSyn();
						}

					}
				});

			} else if (i == BTN_CONTROL) {
				continue;
			} else if (i == BTN_ACTIVITYTASK) {
				continue;
			} else {
				sbtn[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Opening the mail screen also clears the new-mail marker that the
						// new-mail handler turns on.
						if (index == UI_EMAINL) {
							email_new.setVisibility(View.INVISIBLE);
						}
						if (index == UI_ENTER_GAME) {
							// Enter-game opens only when the master actor's level is at least 20.
							// At level 19 the player gets the waiting prompt instead.
							if (mActivity.gData.gActors.get(mActivity.gData.masterUID).m_Level >= 20) {
								mActivity.gSceneMan.showGView((byte) index);
							} else {
								mActivity.showPromptDialog(mActivity.getString(R.string.waite));
							}
						} else {
							mActivity.gSceneMan.showGView((byte) index);
						}
					}
				});
			}
		}

		ListView list = (ListView) findViewById(R.id.btn_1);

		// Any ACTION_DOWN on the chat list opens the chat screen. Returning true consumes every
		// touch event, so the list itself does not react to touches.
		list.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					mActivity.gSceneMan.showGView(UI_CHAT);
				}
				return true;
			}
		});

		tvLingshi = (TextView) findViewById(R.id.frame_task);

		tvMoney = (TextView) findViewById(R.id.btn_activity);

		tvSecurities = (TextView) findViewById(R.id.btn_task);

		MainActivity.getActivity();
		// Rebuilds both exercise lists from the message. It reads one long uid, where 0 means
		// none, then a byte count of longs. For example, uid 0 followed by count 2 leaves
		// d_Exercise empty and puts two ids in s_Exercise. A negative count adds nothing.
		MainActivity.gServer.registerMsg((byte) 8, (byte) 18, new RespondMsg() {

			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				mActivity.gData.d_Exercise.clear();
				mActivity.gData.s_Exercise.clear();
				long d_uid = dis.readLong("双修的人");
				if (d_uid != 0) {
					mActivity.gData.d_Exercise.add(d_uid);
				}
				byte num = dis.readByte("个数");
				for (int i = 0; i < num; i++) {
					mActivity.gData.s_Exercise.add(dis.readLong("单修的人"));
				}

			}
		});

		MainActivity.gServer.registerMsg((byte) 12, (byte) 2, new RespondMsg() {

			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				byte m_TalkRetCode = dis.readByte("结果码");
				if (m_TalkRetCode == 0) {
					mActivity.showPromptText(RetCodeContent.getRetCodeTalk(m_TalkRetCode));
				} else {
					mActivity.showPromptText(RetCodeContent.getRetCodeTalk(m_TalkRetCode));
				}
			}
		});
		// New-mail notice: it reads nothing from the message and just shows the marker that
		// opening the mail screen hides again.
		MainActivity.gServer.registerMsg((byte) 11, (byte) 11, new RespondMsg() {

			@Override
			public void respondMsg(InputMessage dis) throws IOException {

				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						email_new.setVisibility(View.VISIBLE);
					}
				});
			}
		});
		// 任务状态
		MainActivity.gServer.registerMsg((byte) 20, (byte) 5, new RespondMsg() {

			@Override
			public void respondMsg(final InputMessage dis) throws IOException {
				final byte task_state = dis.readByte("任务的状态");
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// State 0 hides the task indicator, and states 1 and 2 show it with two
						// different backgrounds. Any other value leaves it unchanged.
						switch (task_state) {
							case 0:
								task_state_img.setVisibility(View.INVISIBLE);
								break;

							case 1:
								task_state_img.setVisibility(View.VISIBLE);
								task_state_img.setBackgroundResource(R.drawable.progress_horizontal1);
								break;

							case 2:
								task_state_img.setVisibility(View.VISIBLE);
								task_state_img.setBackgroundResource(R.drawable.fmd6);
								break;

							default:
								break;
						}
					}
				});
			}
		});
		// //////////////////////成就首次获得初始/////////////////////////////////////
		MainActivity.getActivity();
		// Loads the whole achievement table. When the achievement screen is current and shown, the
		// message body is left unread and nothing changes.
		MainActivity.gServer.registerMsg((byte) 21, (byte) 0, new RespondMsg() {

			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				if (SceneManager.getInstance().getCurUI() instanceof Achieve && SceneManager.getInstance().getCurUI().isShown()) {

				} else {
					mActivity.gData.save_cur_achieve = dis.readInt("当前的成就");
					mActivity.gData.save_all_achieve = dis.readInt("总的成就");
					mActivity.gData.save_achieve_nameid = dis.readByte("成就的ID");
					mActivity.gData.save_achieve_name = dis.readString(16, "成就名称");
					mActivity.gData.save_cur_chieve_point = dis.readShort("目前的成就数量");
					mActivity.gData.save_max_chieve_point = dis.readShort("总成就的数量");
					int max_xiuxian = 0;
					int cur_xiuxian = 0;
					// save_max_chieve_point, just read from the stream, sets how many records
					// follow. Each record is read field by field in a fixed order, and that order
					// has to match the stream layout.
					for (int i = 0; i < mActivity.gData.save_max_chieve_point; i++) {
						AchieveDetail actv_detail = new AchieveDetail();

						actv_detail.achieve_id = dis.readShort("成就的ID");
						actv_detail.mainClass = dis.readByte("大类");
						actv_detail.subClass = dis.readByte("小类");
						actv_detail.achieve_point = dis.readShort("成就点");
						actv_detail.finish_time = dis.readInt("完成时间");
						actv_detail.achive_nameid = dis.readByte("可以获得的称号");
						actv_detail.goal_allnum = dis.readShort("目标总数");
						actv_detail.goal_curnum = dis.readShort("目前数量");
						actv_detail.achieve_sourceid = dis.readShort("资源ID");

						byte num = dis.readByte("物品个数");
						// Each AchieveDetail is new, so the clear only matters if its constructor
						// fills goodlist. The add below relies on goodlist being non-null.
						if (actv_detail.goodlist != null) {
							actv_detail.goodlist.clear();
						}
						for (int j = 0; j < num; j++) {
							Achieve_good actv_good = new Achieve_good();
							actv_good.good_id = dis.readShort("物品的ID");
							actv_good.good_num = dis.readShort("物品的个数");
							actv_detail.goodlist.add(actv_good);
						}
						actv_detail.achieve_name = dis.readCharArray("成就名称");
						actv_detail.achieve_getstyle = dis.readCharArray("获得的方式");
						actv_detail.achieve_getpro = dis.readCharArray("获得几率");
						actv_detail.achieve_getchenghao = dis.readCharArray("可获得称号");
						// Counts the records with mainClass 0, and the finished ones (finish_time
						// > 0) among them. For example, three such records with finish times 5, 0
						// and 7 give save_max_xiuxian 3 and save_cur_xiuxian 2. Those two fields
						// are rewritten on every pass, so after the loop they hold the final
						// counts.
						if (actv_detail.mainClass == 0) { // 修仙任务
							max_xiuxian++;
							if (actv_detail.finish_time > 0) {
								cur_xiuxian++;
								mActivity.gData.my_achievename.put(actv_detail.achive_nameid, actv_detail.achieve_getchenghao);
							}
						}
						mActivity.gData.save_max_xiuxian = max_xiuxian;
						mActivity.gData.save_cur_xiuxian = cur_xiuxian;
						mActivity.gData.achieve.put(actv_detail.achieve_id, actv_detail);
						mActivity.gData.achievement.put(actv_detail.achive_nameid, actv_detail.achieve_getchenghao);

					}
				}
			}
		});

		// //////////////////////成就结果/////////////////////
		MainActivity.gServer.registerMsg((byte) 21, (byte) 1, new RespondMsg() {

			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				// Marks a single achievement as finished. Like the table handler, it leaves the
				// message unread while the achievement screen is current and shown.
				if (SceneManager.getInstance().getCurUI() instanceof Achieve && SceneManager.getInstance().getCurUI().isShown()) {

				} else {
					final short m_ChengJiuID = dis.readShort("成就ID");
					final int m_FinishedTime = dis.readInt("成就时间");
					final short m_nCurCount = dis.readShort("当前成就个数");
					// The id has to be in the achieve map loaded by the table handler, because
					// every line below looks it up there.
					mActivity.gData.achieve.get(m_ChengJiuID).finish_time = m_FinishedTime;
					mActivity.gData.achieve.get(m_ChengJiuID).goal_curnum = m_nCurCount;
					// 总的成就点
					mActivity.gData.save_cur_achieve = mActivity.gData.save_cur_achieve + mActivity.gData.achieve.get(m_ChengJiuID).achieve_point;
					mActivity.gData.save_cur_chieve_point++;
					if (mActivity.gData.achieve.get(m_ChengJiuID).mainClass == 0) {
						mActivity.gData.save_cur_xiuxian++;
					}
					mActivity.gData.my_achievename.put(mActivity.gData.achieve.get(m_ChengJiuID).achive_nameid, mActivity.gData.achieve.get(m_ChengJiuID).achieve_getchenghao);
					final AchieveDetail achieve_data = mActivity.gData.achieve.get(m_ChengJiuID);
					// Delays the popup until no battle is current. The task first checks after 500
					// ms and then every 500 ms, and once there is no battle it posts the dialog to
					// the UI thread and cancels itself.
					MainActivity.getActivity().gTimer.scheduleAtFixedRate(new TimerTask() {

						@Override
						public void run() {
							if (SceneManager.getInstance().getCurBattle() == null) {
								MainActivity.getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										mActivity.showDialog(R.layout.achieve_dialog, new OnPrepareDialog() {
											@Override
											public void onPrepareDialog(int id, final DialogGView dialog) {

												// 成就名字，获取称号，奖励等道具，获得的等级
												final TextView cj_name = (TextView) dialog.findViewById(R.id.cj_name);
												final IconView image_show = (IconView) dialog.findViewById(R.id.image_show);
												final TextView hq_tiaojian = (TextView) dialog.findViewById(R.id.hqcj_tj);
												final TextView hd_chenghao = (TextView) dialog.findViewById(R.id.chenghao_name);
												final TextView Text_jlwp = (TextView) dialog.findViewById(R.id.jlddwp);
												final TextView Text_point = (TextView) dialog.findViewById(R.id.cj_point);
												image_show.setIcon(mActivity.gData.loadIcon(achieve_data.achieve_sourceid));
												// 成就名字
												cj_name.setText("" + achieve_data.achieve_name);

												// 获取条件
												hq_tiaojian.setText("" + achieve_data.achieve_getstyle);
												// 获取的称号
												if (achieve_data.achieve_getchenghao != null && !achieve_data.achieve_getchenghao.equals("")) {
													hd_chenghao.setText("" + achieve_data.achieve_getchenghao);
												} else {
													hd_chenghao.setText("" + mActivity.getResources().getString(R.string.id));
												}
												// 奖励的物品
												if (achieve_data.goodlist.size() > 0) {
													StringBuffer buffer = new StringBuffer();

													for (int i = 0; i < achieve_data.goodlist.size(); i++) {
														buffer.append(mActivity.gData.goodscnfg.get(achieve_data.goodlist.get(i).good_id).m_szName);
														buffer.append(" " + achieve_data.goodlist.get(i).good_num + mActivity.getResources().getString(R.string.please_choose_thing_sold_frist));
														if (i < achieve_data.goodlist.size() - 1) {
															buffer.append(",");
														}
													}
													Text_jlwp.setText("" + buffer);
												} else {
													Text_jlwp.setText(mActivity.getResources().getString(R.string.id));
												}
												Text_point.setText("" + achieve_data.achieve_point);

												// 关闭按钮
												Button colse = (Button) dialog.findViewById(R.id.chengjiu);
												colse.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														dialog.cancel();
													}
												});
											}
										});
									}
								});
								this.cancel();
							}
						}
					}, 500, 500);

				}
			}
		});

		mBtnOnlineAward = (ImageButton) findViewById(R.id.btn_role);
		mBtnOnlineAward.setVisibility(View.INVISIBLE);
		// Result of taking the online award. Result 0 lists each award with its resource-string
		// label, and any other code shows the matching error text.
		MainActivity.gServer.registerMsg((byte) 22, (byte) 8, new RespondMsgListener() {
			@Override
			public void respondMsg(GMessage message) throws IOException {
				ActivityTaskMessage tActivityTaskMessage = (ActivityTaskMessage) message;
				if (tActivityTaskMessage.mDataDctivityOnlineAward.m_Result == 0) {

					StringBuffer strBuf = new StringBuffer(mActivity.getResources().getString(R.string.not_public) + ":" + "\n");
					// Award types 0 to 5 each add a labelled line; type 3 shows the goods name
					// with its pile count, and any other type adds nothing.
					for (int i = 0; i < tActivityTaskMessage.mDataDctivityOnlineAward.m_AwardNum; i++) {
						ActivityCM.SActivityAwardInfo info = tActivityTaskMessage.mDataDctivityOnlineAward.m_AwardInfo[i];
						switch (info.m_AwardType) {
							case 0:
								strBuf.append(mActivity.getResources().getString(R.string.limit_user) + ":" + info.m_Value + "\n");
								break;
							case 1:
								strBuf.append(mActivity.getResources().getString(R.string.tip_again_rechargeable) + ":" + info.m_Value + "\n");
								break;
							case 2:
								strBuf.append(mActivity.getResources().getString(R.string.wuxing) + ":" + info.m_Value + "\n");
								break;
							case 3:
								GoodsCnfg cnfg = MainActivity.getActivity().gData.goodscnfg.get((short) info.m_Value);
								strBuf.append(mActivity.getResources().getString(R.string.reword_things) + ":" + cnfg.m_szName + "(" + info.m_Pile + ")" + "\n");
								break;
							case 4:
								strBuf.append(mActivity.getResources().getString(R.string.canupsucc) + ":" + info.m_Value + "\n");
								break;
							case 5:
								strBuf.append(mActivity.getResources().getString(R.string.addswlimit) + ":" + info.m_Value + "\n");
								break;
							default:
								break;
						}

					}

					MainActivity.getActivity().showPromptDialog(strBuf.toString());
				} else {
					MainActivity.getActivity().showPromptText(ActivityCM.getRetCodeActivity(tActivityTaskMessage.mDataDctivityOnlineAward.m_Result));
				}
			}
		});

		cdc = (CountDownClock) findViewById(R.id.fram_bag);
		cdc.setVisibility(View.INVISIBLE);
		// Online-award notice. It always makes the clock and award button visible, then branches
		// on m_RemainTime: above 0 starts a countdown, below 0 hides both, and exactly 0 shows the
		// ready state.
		MainActivity.gServer.registerMsg((byte) 22, (byte) 7, new RespondMsgListener() {
			@Override
			public void respondMsg(GMessage message) throws IOException {
				final ActivityTaskMessage tActivityTaskMessage = (ActivityTaskMessage) message;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						cdc.setVisibility(View.VISIBLE);
						mBtnOnlineAward.setVisibility(View.VISIBLE);
					}
				});

				// This default listener takes the award. It stays in place when the remaining time
				// is 0, and the branch further down replaces it when the remaining time is above
				// 0.
				mBtnOnlineAward.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityCM.activityTakeActivityAward();
					}
				});
				// 剩余时间
				if (tActivityTaskMessage.mDataOnlineAwardNotic.m_RemainTime > 0) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When the countdown ends, the clock shows the ready text, the button
							// switches to the claimable image, and its listener goes back to
							// taking the award. Until then the button shows baoxiang_ok.
							cdc.startCountDown(tActivityTaskMessage.mDataOnlineAwardNotic.m_RemainTime, new Runnable() {

								@Override
								public void run() {
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											cdc.setVisibility(View.VISIBLE);
											cdc.setText(mActivity.getResources().getString(R.string.diary_interface));
											mBtnOnlineAward.setImageResource(R.drawable.base);
										}
									});

									mBtnOnlineAward.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											ActivityCM.activityTakeActivityAward();
										}
									});
								}

							});
							mBtnOnlineAward.setImageResource(R.drawable.baoxiang_ok);
						}
					});
				} else if (tActivityTaskMessage.mDataOnlineAwardNotic.m_RemainTime < 0) {

					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cdc.setVisibility(View.INVISIBLE);
							mBtnOnlineAward.setVisibility(View.INVISIBLE);
						}
					});

				} else {
					// With zero time left the award can be claimed at once, so the clock and
					// button go straight to the ready state.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cdc.setText(mActivity.getResources().getString(R.string.diary_interface));
							mBtnOnlineAward.setImageResource(R.drawable.base);
						}
					});

				}
				// The reward text is filled whenever the time is not negative. While time remains,
				// tapping the button only shows or hides that text, until the countdown's end
				// handler restores the take-award listener.
				if (tActivityTaskMessage.mDataOnlineAwardNotic.m_RemainTime >= 0) {
					setRewardsInfo(tActivityTaskMessage.mDataOnlineAwardNotic);

					if (tActivityTaskMessage.mDataOnlineAwardNotic.m_RemainTime > 0) {
						mBtnOnlineAward.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (rewardsInfo.getVisibility() != View.GONE) {
									rewardsInfo.setVisibility(View.GONE);
								} else {
									rewardsInfo.setVisibility(View.VISIBLE);
								}

							}
						});
					}
				}
			}
		});

		// /////////////////////////////////////////////
		MainActivity.getActivity();
		// Broadcast notice: reads a name of up to 18 and content of up to 100 through readString,
		// joins them with a resource-string separator, and appends the result to the chat messages
		// on the UI thread.
		MainActivity.gServer.registerMsg((byte) 12, (byte) 11, new RespondMsg() {

			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				String notice_name = dis.readString(18, "公告人的名字");
				String notice_content = dis.readString(100, "公告内容");
				final String content = notice_name + mActivity.getResources().getString(R.string.doufa_rules) + ":" + notice_content;
				mActivity.runOnUiThread(new Runnable() {

					/**
					 * 公告内容
					 */
					@Override
					public void run() {
						mActivity.addMessage(content);
					}
				});
			}
		});

		mTeammateView = view.findViewById(R.id.flayout_scale_button);
		// The teammate bar starts hidden, and showTeammate makes it visible again.
		hideTeammateHead();

		guid_finish = (RelativeLayout) view.findViewById(R.id.goback);
	}

	@Override
	public void release() {

	}

	/**
	 * First matches name against buttonName and returns sbtn at that position, which can be null
	 * if the slot was never filled. Failing that, the achievement_ui name returns the portal
	 * button of the current screen when it is a GameScreen or BuddhaHole, and the activities name
	 * returns the control button. Any other name returns null.
	 */
	public ImageButton getButton(String name) {
		ImageButton button = null;
		for (int i = 0; i < buttonName.length; i++) {
			if (name.equals(buttonName[i])) {
				button = sbtn[i];
				return button;
			}
		}
		if (name.equals(mActivity.getResources().getString(R.string.achievement_ui))) {
			if (MainActivity.getActivity().gSceneMan.curScreen instanceof GameScreen) {
				button = ((GameScreen) MainActivity.getActivity().gSceneMan.curScreen).getBtnPortal();
			} else if (MainActivity.getActivity().gSceneMan.curScreen instanceof BuddhaHole) {
				button = ((BuddhaHole) MainActivity.getActivity().gSceneMan.curScreen).getBtnPortal();
			}
		} else if (name.equals(mActivity.getResources().getString(R.string.activities))) {
			button = but_control;
		}
		return button;
	}

	public boolean isButtonOpen() {
		return flag;
	}

	/**
	 * Expands the bars on the UI thread, so any thread can call it. Unlike the control-button
	 * listener, it does not notify the scene manager.
	 */
	public void openButton() {
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				flag = true;
				but_control.setImageResource(R.drawable.pgssbar_blue);
				lay_bot.startAnimation(showAction);
				lay_right.startAnimation(showAction_1);
				lay_bot.setVisibility(View.VISIBLE);
				lay_right.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Collapses the bars on the UI thread, mirroring openButton, and it also skips the
	 * scene-manager notice.
	 */
	public void closeButton() {
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				but_control.setImageResource(R.drawable.pgssbar_green);
				flag = false;
				lay_bot.startAnimation(hideAction);
				lay_right.startAnimation(hideAction_1);
				lay_bot.setVisibility(View.GONE);
				lay_right.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Slide animations and their offsets, all computed once in initialize from the bars' position
	 * and measured size.
	 */
	private Animation showAction, showAction_1;
	private Animation hideAction, hideAction_1;
	private int Ocur_x, Ocur_y;
	private int Oend_x, Oend_y;
	private int Tcur_x, Tcur_y;
	private int Tend_x, Tend_y;

	@Override
	public void show() {

		super.show();

		// Rebinds the shared chat info to this view's list every time the view is shown, not only
		// in initialize.
		mActivity.chatinfo.setList(listView_gameMain);
		Log.v("GameView", "最后显示   1296 ");
	}

	/**
	 * Turns names into slot ids by suffix match and passes them to setButton_off(byte[]), which
	 * hides every but_list slot not named. The first buttonName entry that the string ends with
	 * wins. A string ending with the activities name maps to 54. A string that matches nothing
	 * keeps the default 0, which is UI_BAG.
	 */
	public void setButton_off(String array[]) {

		if (array != null) {

			byte[] index = new byte[array.length];
			for (byte i = 0; i < index.length; i++) {
				for (byte j = 0; j < buttonName.length; j++) {
					if (array[i].endsWith(buttonName[j])) {
						index[i] = j;
						break;
					} else if (array[i].endsWith(mActivity.getResources().getString(R.string.activities))) {
						index[i] = 54;
					}
				}
			}
			setButton_off(index);
		} else {
			// A null array acts as an empty one, so every slot in but_list gets hidden.
			setButton_off(new byte[] {});
		}

	}

	/**
	 * Shows every button and frame in but_list, undoing any earlier setButton_off.
	 */
	public void buttonHuifu() {
		for (int j = 0; j < but_list.size(); j++) {
			sbtn[but_list.get(j)].setVisibility(View.VISIBLE);
			Frame[but_list.get(j)].setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows each listed id's button and frame, then hides every but_list id that is not listed.
	 * For example, {1, 17} leaves the role and shop slots visible and hides the rest of but_list.
	 * Every listed id must have non-null sbtn and Frame entries.
	 */
	public void setButton_off(byte array[]) {

		for (int i = 0; i < array.length; i++) {
			System.out.println("array[=" + i + "]" + array[i]);
		}
		List<Byte> limt_list = new ArrayList<Byte>();
		for (int i = 0; i < array.length; i++) {
			sbtn[array[i]].setVisibility(View.VISIBLE);
			Frame[array[i]].setVisibility(View.VISIBLE);
		}
		// The Byte from but_list is unboxed before the == check, so ids are compared by value.
		for (int j = 0; j < but_list.size(); j++) {
			boolean flag = false;
			for (int k = 0; k < array.length; k++) {
				if (but_list.get(j) == array[k]) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				limt_list.add(but_list.get(j));
			}
		}
		for (int ks = 0; ks < limt_list.size(); ks++) {
			sbtn[limt_list.get(ks)].setVisibility(View.GONE);
			Frame[limt_list.get(ks)].setVisibility(View.GONE);
		}
	}

	public void setButton_on() {
		for (int i = 0; i < sbtn.length; i++) {
		}

		// Shows a fixed set of slots: all of but_list except BTN_CONTROL, UI_SWORD and UI_WEAPON.
		// Those three keep their current visibility.
		sbtn[UI_ROLE].setVisibility(View.VISIBLE);
		Frame[UI_ROLE].setVisibility(View.VISIBLE);
		sbtn[UI_BAG].setVisibility(View.VISIBLE);
		Frame[UI_BAG].setVisibility(View.VISIBLE);
		sbtn[UI_INLAY].setVisibility(View.VISIBLE);
		Frame[UI_INLAY].setVisibility(View.VISIBLE);
		sbtn[UI_TRANSCRIPT].setVisibility(View.VISIBLE);
		Frame[UI_TRANSCRIPT].setVisibility(View.VISIBLE);
		sbtn[UI_TRAIN].setVisibility(View.VISIBLE);
		Frame[UI_TRAIN].setVisibility(View.VISIBLE);
		sbtn[UI_FACTION].setVisibility(View.VISIBLE);
		Frame[UI_FACTION].setVisibility(View.VISIBLE);
		sbtn[UI_DUOBAO].setVisibility(View.VISIBLE);
		Frame[UI_DUOBAO].setVisibility(View.VISIBLE);
		sbtn[UI_BUSINESS].setVisibility(View.VISIBLE);
		Frame[UI_BUSINESS].setVisibility(View.VISIBLE);
		sbtn[UI_SHOP].setVisibility(View.VISIBLE);
		Frame[UI_SHOP].setVisibility(View.VISIBLE);
		sbtn[UI_ENTER_GAME].setVisibility(View.VISIBLE);
		Frame[UI_ENTER_GAME].setVisibility(View.VISIBLE);

		sbtn[BTN_ACTIVITYTASK].setVisibility(View.VISIBLE);
		Frame[BTN_ACTIVITYTASK].setVisibility(View.VISIBLE);

	}

	public void hideTeammateHead() {
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check covers a call made before initialize has looked up the teammate
				// bar.
				if (mTeammateView != null) {
					mTeammateView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Hides the guide task-finish panel on the UI thread and then asks the JVM to run garbage
	 * collection.
	 */
	public void hideGuideTaskFinish() {
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (guid_finish != null) {
					guid_finish.setVisibility(View.GONE);
					System.gc();
				}
			}
		});
	}

	/**
	 * Fills the guide task-finish panel from td and shows it. The claim button sends a take-award
	 * command built from the task's id and class.
	 */
	public void showGuideTaskFinish(final TaskData td) {
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (guid_finish != null) {
					guid_finish.setVisibility(View.VISIBLE);
					Button huoqu = (Button) guid_finish.findViewById(R.id.good_pic);
					TextView reward = (TextView) guid_finish.findViewById(R.id.level2);
					TextView task_name = (TextView) guid_finish.findViewById(R.id.kaishi);
					TextView ask_target = (TextView) guid_finish.findViewById(R.id.level1);
					huoqu.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							MainActivity.gServer.enTaskCmd_TakeAward(td.m_TaskID, td.m_TaskClass);

						}
					});
					ask_target.setText(td.m_szTaskTarget);
					reward.setText(td.taskreward.getRewards(false));
					task_name.setText(td.m_szTaskName);
				}
			}
		});
	}

	/**
	 * 显示队友栏
	 */
	public void showTeammate(final String name, final Bitmap head, final boolean mark) {
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mTeammateView.setVisibility(View.VISIBLE);
			}
		});

		// 显示队友名字
		final ScrollForeverTextView tv_name = (ScrollForeverTextView) mTeammateView.findViewById(R.id.fort);
		// The view lookups run on the calling thread, and the four posted runnables then run in
		// order on the UI thread. When mark is true, the bar shows a fixed resource-string name,
		// clears the head image and shows the tes image. Otherwise it shows the given name and
		// head.
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mark) {
					tv_name.setText(MainActivity.getActivity().getResources().getString(R.string.paixu));
				} else {
					tv_name.setText(name);
				}
			}
		});
		// 显示队友头像
		final ImageView head_view = (ImageView) mTeammateView.findViewById(R.id.tableRow0);
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mark) {
					head_view.setImageBitmap(head);
				} else {
					head_view.setImageBitmap(null);
				}
			}
		});
		final ImageView imgView = (ImageView) mTeammateView.findViewById(R.id.tes);
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mark) {
					imgView.setVisibility(View.VISIBLE);
				} else {
					imgView.setVisibility(View.GONE);
				}
			}
		});

		// Without mark, the button opens the team view and locks the view. With mark, it shows the
		// waiting prompt again.
		Button button1 = (Button) mTeammateView.findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mark) {
					MainActivity.gServer.openTeamView();
					mActivity.gSceneMan.viewLock();
				} else {
					TeamMessage.showWaitingAgain();
				}
			}
		});
	}

	public Rect getRectShop() {
		return rectShop;
	}

	public void setRectShop(final Rect rectShop) {
		this.rectShop = rectShop;
	}

	/**
	 * Anchor set in initialize with only left and top filled. setRectShop can replace it.
	 */
	private Rect rectShop;

	public TextView getRewardsInfo() {
		return rewardsInfo;
	}

	/**
	 * Replaces the view that the other setRewardsInfo overload writes into.
	 */
	public void setRewardsInfo(final TextView rewardsInfo) {
		this.rewardsInfo = rewardsInfo;
	}

	/**
	 * Builds the online-award text, one entry per award joined with ",\n". For example, two awards
	 * give "A10,\nB2". The string is built on the calling thread and set on the UI thread.
	 */
	public void setRewardsInfo(final ActivityCM.DataOnlineAwardNotic data) {
		final StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < data.m_AwardNum; i++) {
			ActivityCM.SActivityAwardInfo awardInfo = data.m_AwardInfo[i];
			// m_AwardType is used as an ordinal of enActivityAwardType, so it has to fall within
			// that enum's range.
			ActivityCM.enActivityAwardType value = ActivityCM.enActivityAwardType.values()[awardInfo.m_AwardType];
			if (i != 0) {
				strBuf.append(",\n");
			}
			switch (value) {
				case enActivityAwardType_Ticket:
				case enActivityAwardType_GodStone:
				case enActivityAwardType_NimbusStone:
				case enActivityAwardType_PolyNimbus:
				case enActivityAwardType_Credit: {

					// The five currency-like types look up a resource string by the enum
					// constant's name and append the value. Goods append their configured name and
					// pile count, and any other type adds nothing after the separator.
					String context = JxcqUtils.getResString(value.toString()) + awardInfo.m_Value;
					strBuf.append(context);
				}
					break;
				case enActivityAwardType_Goods: {

					GoodsCnfg cnfg = MainActivity.getActivity().gData.goodscnfg.get((short) awardInfo.m_Value);
					String context = cnfg.m_szName + awardInfo.m_Pile;
					strBuf.append(context);
				}
					break;

				default:
					break;
			}
		}
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rewardsInfo.setText(strBuf.toString());
			}
		});
	}

}
