/*
 * A Button that stands for one building on the map, chosen by the record's m_BuildingType (0–7 in
 * the switches below). Its pressed and unpressed images come from that type's folder. Its place
 * comes from the BUILD_LOCATION design point, scaled through gData.getAdapterX/Y, with offsets
 * added for the progress view, label and claim button. For types 0–2 it adds a MyProView beside
 * itself in the same parent. A click either shows a guide message or runs that type's server
 * command or scene view. release recycles the bitmaps and detaches the progress views.
 */
package com.daldatec.game.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GuideData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SBuildingPublicData;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.guide.GuideConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 这个类 表示 建筑按钮
 * 
 */
public class BuildButton extends Button implements View.OnClickListener {

	// 各建筑的坐标
	private static final int BUILD_LOCATION[][] = { { 560, 290 },
			{ 642, 195 }, { 708, 270 },
			{ 180, 93 }, { 440, 97 }, { 130, 305 }, { 675, 256 },
			{ 260, 226 } };

	private MainActivity mActivity;

	/**
	 * Building record. Its m_BuildingType indexes BUILD_LOCATION and selects the image, name and
	 * click action, so it must lie within 0–7 for the table lookups.
	 */
	public SBuildingPublicData mBuildData;

	private BitmapDrawable[] bmpDrawable; // 背景 描述 2个0是 原的 1 是点击

	/**
	 * Created lazily by showLQButton and set back to null by cancelLQButton once detached, so the
	 * next show builds a fresh button.
	 */
	private Button btnLQ;

	private ImageView mIcon;

	/**
	 * Progress view from showProcess, present only for types 0–2; getGuideView and removeV1_1 work
	 * on its v1_1 child.
	 */
	public MyProView v1;

	/**
	 * Size of the pressed image, set by getBuildDrawable and used by getFLayoutParams and
	 * getTextLayoutParams.
	 */
	private int width, height;

	private SBuildingPublicData cur_back_bbuild;
	private MyProView_stone stoneView;
	/**
	 * Every progress view showProcess adds, kept so release can detach them; release sets it to
	 * null, after which new views are no longer recorded.
	 */
	private List<MyProView> peocess=new ArrayList<MyProView>();
	private long m_uidFriend=0;
	private BuildButton bulit;
	private int max_time;

	public BuildButton(MainActivity activity, SBuildingPublicData pdata,long uid) {
		super(activity);

		mBuildData = pdata;
		mActivity = activity;
		setBackgroundDrawable(getBuildDrawable(pdata.m_BuildingType));

		setOnClickListener(this);
		bulit=this;
		// If the config value is missing or not numeric, Integer.parseInt throws
		// NumberFormatException and construction fails.
		max_time=Integer.parseInt(mActivity.gData.hConfigIniGame.get("m_BuildingResOutputInterval"));
		this.m_uidFriend=uid;
		
		
		// showProcess casts getParent() to ViewGroup, so it has to run after this button has been
		// added to a layout; post moves the call out of the constructor.
		post(new Runnable() {

			@Override
			public void run() {

				showProcess();
			}
		});
	
	}

	/**
	 * 显示进度光球
	 */
	public void showProcess(){
		// Type 0 puts its view up and to the left of the building (getFLayoutParams_2); types 1
		// and 2 put it to the right (getFLayoutParams_1); every other type gets no progress view.
		if(mBuildData.m_BuildingType ==0){
			v1=new MyProView(mActivity,max_time,mBuildData.lasttime,0,m_uidFriend);
			((ViewGroup) getParent()).addView(v1,getFLayoutParams_2(v1));
			if (peocess != null) 		
			{
			peocess.add(v1);
			}
		}else if(1 ==mBuildData.m_BuildingType ){

			v1=new MyProView(mActivity,max_time,mBuildData.lasttime,1,m_uidFriend);
			((ViewGroup) getParent()).addView(v1,getFLayoutParams_1(v1));
			if (peocess != null) 		
			{
			peocess.add(v1);
			}
		}else if(2 ==mBuildData.m_BuildingType ){

			v1=new MyProView(mActivity,max_time,mBuildData.lasttime,2,m_uidFriend);
			((ViewGroup) getParent()).addView(v1,getFLayoutParams_1(v1));
			if (peocess != null) 		
			{
			peocess.add(v1);
	    	}
		}
		
		
	}
	
	/**
	 * Releases v1's child and detaches it, leaving v1 itself in place; it does nothing when v1 or
	 * its child is null.
	 */
	public void removeV1_1() 
	{

		if (v1!= null&&v1.v1_1 != null) 
		{
			
			v1.v1_1.relese();
			if (((ViewGroup) v1.v1_1.getParent()) != null)
				((ViewGroup) v1.v1_1.getParent())
						.removeView(v1.v1_1);
		}

	}
	/**
	 * The offsets are added in design units before scaling. num 0 gives (-30,+10); num 1 and 2
	 * both give (+70,+20); any other num returns null. Example: tyle 0, num 1 gives
	 * getAdapterX(630), getAdapterY(310). Size comes from v's measured size, which is zero until v
	 * has been measured.
	 */
	public FrameLayout.LayoutParams getFLayoutParams_stone(int tyle,int num,View v) 
	{
		FrameLayout.LayoutParams flayoutParams = null;
		
		if(num==0){
			flayoutParams = new FrameLayout.LayoutParams(
					v.getMeasuredWidth(), v.getMeasuredHeight(), Gravity.LEFT
							| Gravity.TOP);
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[tyle][0]-30);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[tyle][1]+10);
			
		}else if(num==1){
			flayoutParams = new FrameLayout.LayoutParams(
					v.getMeasuredWidth(), v.getMeasuredHeight(), Gravity.LEFT
							| Gravity.TOP);
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[tyle][0]+70);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[tyle][1]+20);
			
		}else if(num==2){
			flayoutParams = new FrameLayout.LayoutParams(
					v.getMeasuredWidth(), v.getMeasuredHeight(), Gravity.LEFT
							| Gravity.TOP);
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[tyle][0]+70);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[tyle][1]+20);
			
		}
		return flayoutParams;
	}
	/**
	 * Example: type 3 gives margins getAdapterX(180) and getAdapterY(93), sized to the pressed
	 * image.
	 */
	public FrameLayout.LayoutParams getFLayoutParams() {
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(
				width, height, Gravity.LEFT | Gravity.TOP);
		flayoutParams.leftMargin = mActivity.gData
				.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0]);
		flayoutParams.topMargin = mActivity.gData
				.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1]);

		return flayoutParams;
	}

	/**
	 * buildType chooses only the offset; the base point always comes from mBuildData's own type.
	 * Example: type 7 gives getAdapterX(325), getAdapterY(326). Any other buildType leaves both
	 * margins at 0.
	 */
	public FrameLayout.LayoutParams getTextLayoutParams(byte buildType) {
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(
				width, height, Gravity.LEFT | Gravity.TOP);
		switch (buildType) {
		case 0:
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 25);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 85);
			break;
		case 1:
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 17);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 107);
			break;
		case 2:
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 18);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 104);
			break;
		case 3:
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 65);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 140);
			break;
		case 4:
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 64);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 118);
			break;
		case 5:
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 48);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 125);
			break;
		case 6:
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 65);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 92);
			break;
		case 7:  //【建筑上的名字】
			flayoutParams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0] + 65);
			flayoutParams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 100);
			break;
		default:
			break;
		}
		return flayoutParams;
	}

	

	/**
	 * The +70 is added after getAdapterX, so it is in screen pixels, while the +20 is scaled.
	 * Example: type 1 gives x = getAdapterX(642)+70 and y = getAdapterY(215).
	 */
	public FrameLayout.LayoutParams getFLayoutParams_1(View v)
	{
		FrameLayout.LayoutParams flayoutParams = null;
		flayoutParams = new FrameLayout.LayoutParams(v.getMeasuredWidth(),
				v.getMeasuredHeight(), Gravity.LEFT | Gravity.TOP);
		flayoutParams.leftMargin = mActivity.gData
				.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0]) + 70;

		flayoutParams.topMargin = mActivity.gData
				.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 20);

		return flayoutParams;
	}

	/**
	 * Example: type 0 gives x = getAdapterX(560)-30 and y = getAdapterY(300).
	 */
	public FrameLayout.LayoutParams getFLayoutParams_2(View v)
	{
		FrameLayout.LayoutParams flayoutParams = null;
		flayoutParams = new FrameLayout.LayoutParams(v.getMeasuredWidth(),
				v.getMeasuredHeight(), Gravity.LEFT | Gravity.TOP);
		flayoutParams.leftMargin = mActivity.gData
				.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0]) - 30;

		flayoutParams.topMargin = mActivity.gData
				.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1] + 10);

		return flayoutParams;
	}

	@Override
	public void onClick(View v) {
		//判断是否是引导状态 
		
		if(MainActivity.getActivity().gData.isGuide()){
			
			// Guide settings for the scene's current guide task; null or no button list means the
			// click goes through normally.
			GuideData data=GameData.getInstance().getConfigGuideData(MainActivity.getActivity().gSceneMan.curGuideTaskId);
			if(data!=null&&data.mBuildButton!=null)
			{
				
				for(int i=0;i<data.mBuildButton.length;i++)
				{
					final int index = i;
					// A list entry matches when it ends with this building's localized name, and
					// the message at the same index is shown.
					if(data.mBuildButton[i].endsWith(getName()))
					{
						
						mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {

							@Override
							public void onPrepareDialog(int id, DialogGView dialog) {
                          
								TextView txt = (TextView) dialog
										.findViewById(R.id.textView1);
								txt.setText(data.mBuildButtonMessage[index]);
							}
						});
						
						
						
						// Returning here skips the building's normal action, so during the guide a
						// listed building only shows its message.
						return ;
					}
				}
			}
		}
		
		// Types 0–2 ask the server for a build record, passing their own type byte. Types 3–5 send
		// an enter command and mark the matching guide button. Types 6 and 7 open scene views 15
		// and 16 with no server call.
		switch (mBuildData.m_BuildingType) {
		case 0:

			MainActivity.gServer.enBuildingCmd_ViewBuildRecord((byte) 0);
			
			break;
		case 1:
			
			MainActivity.gServer.enBuildingCmd_ViewBuildRecord((byte) 1);
			
			break;
		case 2:
			
			MainActivity.gServer.enBuildingCmd_ViewBuildRecord((byte) 2);
			
			break;
		case 3:
			
			MainActivity.gServer.enBuildingCmd_EnterFuMoDong();
			mActivity.gSceneMan
					.buttonSelected(GuideConstant.Main_FumoDong, false);
			break;
		case 4:
			Log.v("BuildButton", "323  后山 点击    。 聚仙楼是好的。  聚贤楼也好是好的。  要服务器返回的");
			// 后山点击
			MainActivity.gServer.enBuildingCmd_EnterHouShan();// 进入后山

			mActivity.gSceneMan
					.buttonSelected(GuideConstant.Main_HouShan, false);
			break;
		case 5:
			Log.v("BuidButton", "328    进入练功堂  原来 没有这个 的。现在 改成 有 这个了。 ");
			// 进入练功堂
			MainActivity.gServer.enBuildingCmd_EnterTrainingHall();
			mActivity.gSceneMan.buttonSelected(GuideConstant.LianGongTang, false);
			
			break;
		case 6:
			// 进入聚贤楼
			Log.v("BuidButton", "334 进入聚贤楼  之一步骤是好的。");
			
			mActivity.gSceneMan.showGView((byte) 15);
			
			break;
		case 7:
			// 进入剑冢
			Log.v("BuidButton", "341 剑冢  现在好了是因为    在处理  了    SwordGrave里面的内容 才好d");
			
			mActivity.gSceneMan.showGView((byte) 16);
			
			
			break;
		default:
			Log.i("建筑", "没有此建筑类型:" + mBuildData.m_BuildingType);
			break;
		}
	}
	
	/**
	 * 获得引导
	 * @return
	 */
	public View getGuideView() {
		// For types 0–2 the guide points at the progress child, which is null until showProcess
		// has run; other types point at this button.
		View v = this;
		if (mBuildData.m_BuildingType == 0 || mBuildData.m_BuildingType == 1
				|| mBuildData.m_BuildingType == 2) {
			v = v1 != null ? v1.v1_1 : null;
		}
		return v;
	}

	/**
	 * 获得建筑的名字
	 * 
	 * @return
	 */
	public String getName() {
		// Stays null for any type outside 0–7.
		String name = null;
		switch (mBuildData.m_BuildingType) {
		case 0:
			name = mActivity.getResources()
					.getString(R.string.name_build_lsy);
			break;
		case 1:
			name = mActivity.getResources()
					.getString(R.string.name_build_bcy);
			break;
		case 2:
			name = mActivity.getResources()
					.getString(R.string.name_build_lss);
			break;
		case 3:
			name = mActivity.getResources()
					.getString(R.string.name_build_fmd);
			break;
		case 4:
			
			name = mActivity.getResources()
					.getString(R.string.name_build_hs);
			break;
		case 5:
			name = mActivity.getResources()
					.getString(R.string.name_build_lgt);
			break;
		case 6:
			name = mActivity.getResources()
					.getString(R.string.name_build_jxl);
			break;
		case 7:
			name = mActivity.getResources()
					.getString(R.string.name_build_jz); 
			break;
		}
		return name;
	}

	public Drawable getBuildDrawable(byte type) 
	{
		String path = null;
		switch (type) 
		{
		case 0:
			path = "button/lsy";

			break;
		case 1:
			path = "button/bcy";
			break;
		case 2:
			path = "button/lss";
			break;
		case 3:
			path = "button/fmd";
			break;
		case 4:
			path = "button/hs";
			break;
		case 5:
			path = "button/lgt"; 	// 练功堂
			break;
		case 6:
			path = "button/jxl"; 	// 聚贤楼
			break;
		case 7:
			path = "button/jz"; 	// 剑冢
			break;
		default:
			Log.i("建筑", "没这建筑类型");
			return null;
		}

		// The pressed state is matched first; the negated attribute in the second entry matches
		// every unpressed state.
		StateListDrawable bg = new StateListDrawable();

		// Replaced on each call. width and height come from the pressed image "1.png".
		bmpDrawable = new BitmapDrawable[2];
		Bitmap bmpBg = mActivity.gData.loadMap(path + "/0.png");
		bmpDrawable[0] = new BitmapDrawable(bmpBg);
		bmpBg = mActivity.gData.loadMap(path + "/1.png");
		width = bmpBg.getWidth();
		height = bmpBg.getHeight();
		bmpDrawable[1] = new BitmapDrawable(bmpBg);

		bg.addState(new int[] { android.R.attr.state_pressed }, bmpDrawable[1]);
		bg.addState(new int[] { -android.R.attr.state_pressed }, bmpDrawable[0]);

		return bg;
	}

	/**
	 * 显示领取按钮
	 */
	public void showLQButton() {
		if (btnLQ == null) {
			btnLQ = new Button(mActivity);
			Bitmap bg = mActivity.gData.loadMap("ui/lqqp.png");
			BitmapDrawable bgdb = new BitmapDrawable(bg);
			btnLQ.setBackgroundDrawable(bgdb);
			btnLQ.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) { // 点击 领取
					// Sends the claim for this building type, then removes the claim button before
					// locking the scene view.
					MainActivity.gServer
							.enBuildingCmd_TakeRes(mBuildData.m_BuildingType);
					cancelLQButton();
					mActivity.gSceneMan.viewLock();

				}
			});
		}
		// Placed at the building's scaled top-left with wrap_content size (-2). With no parent
		// nothing is added, but btnLQ is still kept.
		ViewGroup vg =  (ViewGroup) getParent();
		if (vg != null) {
			FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(-2,
					-2, Gravity.TOP | Gravity.LEFT);
			lparams.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0]);
			lparams.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1]);
			
			vg.addView(btnLQ, lparams);
		}

		
	}

	/**
	 * 取消领取按钮
	 */
	public void cancelLQButton() {
		// btnLQ is cleared only when it had a parent; a button that was never attached is kept for
		// reuse.
		if (btnLQ != null) {
			ViewGroup vg = (ViewGroup) btnLQ.getParent();
			if (vg != null) {
				vg.removeView(btnLQ);
				btnLQ = null;
			}
		}
	}

	/**
	 * 设置成 领取状态
	 */
	public void setObtainStone() {
		if (mIcon == null) {
			mIcon = new ImageView(MainActivity.getActivity());
			Bitmap bmpIcon = MainActivity.getActivity().gData
					.loadMap("ui/qp.png");
			mIcon.setImageBitmap(bmpIcon);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					bmpIcon.getWidth(), bmpIcon.getHeight(), Gravity.LEFT
							| Gravity.TOP);
			// The icon's margins are this button's screen coordinates from getLocationOnScreen,
			// taken once when the icon is created.
			int[] location = new int[2];
			this.getLocationOnScreen(location);
			lp.leftMargin = location[0];
			lp.topMargin = location[1];
			mIcon.setLayoutParams(lp);
		}
		ViewGroup vg = (ViewGroup) getParent();
		// Adds the icon only if it has no parent yet, so repeated calls do not add it twice.
		if (vg != null && mIcon.getParent() == null) {
			vg.addView(mIcon);
		}
		// Replaces this button's own onClick, so taps send the claim instead; setUnObtainStone
		// puts onClick back.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.gServer.enBuildingCmd_TakeRes(mBuildData.m_BuildingType);
			}
		});
	}

	/**
	 * 设置成未领取状态
	 */
	public void setUnObtainStone() {
		setOnClickListener(this);// 设置在这里点击 显示进度条
	
	}

	public void release() {

		// Recycles both state bitmaps unless already recycled.
		if (bmpDrawable != null) {
			for (int i = 0; i < bmpDrawable.length; i++) {
				if (bmpDrawable[i] != null
						&& !bmpDrawable[i].getBitmap().isRecycled()) {
					bmpDrawable[i].getBitmap().recycle();
				}
			}
		}
		// Each progress view's child is released before the view itself, and the view is removed
		// from this button's parent. That parent must still be non-null while views remain.
		// Clearing and nulling the list makes a second release skip this loop.
		if (peocess!= null) 
		{
			for (int k = 0; k < peocess.size(); k++) 
			{
				if (peocess.get(k).v1_1 != null) 
				{
					peocess.get(k).v1_1.relese();
					peocess.get(k).v1_1=null;
				}
				peocess.get(k).v1_1 = null;
				peocess.get(k).relese();
				((ViewGroup) getParent()).removeView(peocess.get(k));
			}

			peocess.clear();
			peocess = null;
		}

	}
}
