/*
 * An ImageButton placed on a cave map for one monster level: getFLayoutParams positions it from
 * that level's BTN_LOCATION row, and a tap either re-syncs running hook data, flags a wrong tap
 * during guide tasks 4 and 28, or opens the fmd_gj dialog. The dialog's attack and auto-attack
 * buttons get click_gj and click_zdgj, which reach the dialog through the showDialog field set
 * when it is prepared. Touch events toggle isPressed, and draw then centres the fmd_touch bitmap
 * over the button as a press overlay. release detaches the overlay view and recycles that bitmap.
 */
package com.daldatec.game.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.BuddhaHole;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.guide.GuideConstant;

@SuppressLint("NewApi")
public class FMDbutton extends ImageButton implements View.OnClickListener{
	
	private String TAG = "FMDbutton"; 
	
	private Button  
	btn_gj,  //攻击按钮
	btn_zdgj;//自动攻击
	
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL in onTouchEvent; draw reads it
	 * to decide whether to paint the overlay.
	 */
	private boolean isPressed; //按下状态
	private final Paint paint = new Paint();
	private ImageView imgView;//ImageView中设置Bitmap
	private Bitmap bmpBg;
	/**
	 * The fmd_gj dialog last handed to onPrepareDialog; click_gj and click_zdgj act on it, and it
	 * stays null until a dialog has been prepared.
	 */
	private DialogGView showDialog;
	
	
	// 每层按钮的 x, y, 宽, 高
	private static final int[][] BTN_LOCATION={{218,346,137,135},{522,385,68,61},{705,361,71,62},
										  {530,255,74,63},{176,288,68,54},{701,250,70,55},
										  {198,201,67,57},{342,222,65,51},{410,149,61,52},
										  {580,79,63,54}};
	
	/**
	 * Row index into BTN_LOCATION, so it must be 0 to 9 for the ten rows there; each row holds
	 * design-space x, y, width and height.
	 */
	private int level;//怪物等级
	
	
	//构造函数
	public FMDbutton(BuddhaHole buddhaHole,int m_Level) {
		super(buddhaHole.mActivity);
		//---设置控件初始显示样式---
		mBuddhaHole = buddhaHole;
		level = m_Level;
		// Clearing the default ImageButton background leaves only the assigned drawable and the
		// pressed overlay visible.
		setBackgroundDrawable(null);
		imgView = new ImageView(mBuddhaHole.mActivity);
		// Loaded once and kept until release recycles it; draw skips the overlay while it is null.
		bmpBg = mBuddhaHole.mActivity.gData.loadBitmap("ui/fmd_touch.png");
		imgView.setImageBitmap(bmpBg);
		setOnClickListener(this);
	}
	
	
	//得到布局参数
	public FrameLayout.LayoutParams getFLayoutParams(){
		// Width and height are the raw BTN_LOCATION values while only the margins go through
		// getAdapterX/Y; for level 0 that is a 137 by 135 box at adapted (218, 346).
		FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(
				BTN_LOCATION[level][2], BTN_LOCATION[level][3],Gravity.LEFT | Gravity.TOP);
		fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]);
		fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]);
		return fLayoutParams;
	}
	
	/**
	 * The level parameter shadows the field, so this can place the label for any row. A value
	 * outside 0 to 9 throws at the array access before the switch is reached. Each case shifts the
	 * label into the button's lower part, e.g. level 0 lands at design (218+47, 346+110) = (265,
	 * 456).
	 */
	public FrameLayout.LayoutParams getTextFLayoutParams(int level){
			FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(
					BTN_LOCATION[level][2], BTN_LOCATION[level][3],Gravity.LEFT | Gravity.TOP);
		switch (level) {
		case 0:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+47);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+110);
			break;
		case 1:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+20);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+49);
			break;
		case 2:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+18);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+47);
			break;
		case 3:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+17);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+45);
			break;
		case 4:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+12);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+35);
			break;
		case 5:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+17);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+45);
			break;
		case 6:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+17);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+45);
			break;
		case 7:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+18);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+40);
			break;
		case 8:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+18);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+45);
			break;
		case 9:
			fLayoutParams.leftMargin = mBuddhaHole.mActivity.gData.getAdapterX(BTN_LOCATION[level][0]+18);
			fLayoutParams.topMargin = mBuddhaHole.mActivity.gData.getAdapterY(BTN_LOCATION[level][1]+45);
			break;
		default:
			break;
		}
		return fLayoutParams;
	}

	private BuddhaHole mBuddhaHole;
	
	// 攻击提示
	private View.OnClickListener click_gj = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// During guide tasks 4 and 28 the attack takes a guided path; otherwise it sends the
			// kill command for this level, locks the scene view and closes the dialog.
			if (whetereGuid()) {
				//进入引导关
				if (MainActivity.getActivity().gSceneMan.curGuideTaskId == 4) {
					//回调攻击函数
					SceneManager.getInstance().battleGuide(showDialog);
					
				}
				//引导任务2完成时
				else if (MainActivity.getActivity().gSceneMan.curGuideTaskId == 28) {
					// Task 28 sends the kill command and closes the dialog but, unlike the normal
					// path, does not call viewLock.
					MainActivity.gServer
							.enBuildingCmd_KillMonster(level);
					// 关闭选择框
					mBuddhaHole.mActivity
							.dismissDialogGView(R.layout.fmd_gj);
				}
			}else{
				
				MainActivity.gServer
						.enBuildingCmd_KillMonster(level);
				SceneManager.getInstance().viewLock();
				// 关闭选择框
				mBuddhaHole.mActivity
						.dismissDialogGView(R.layout.fmd_gj);
			}
		}
	};
	
	// 自动攻击
	private View.OnClickListener click_zdgj = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Auto attack is refused during guide tasks 4 and 28: the error hint is shown and the
			// dialog is cancelled if one was prepared.
			if (whetereGuid()) {
				//确认处理引导的事件
				GuideConstant.shoeError();
				if(showDialog != null)
				{
					showDialog.cancel();
				}
			}else{
				// Outside the guide, the dialog is dismissed first and the auto-kill request for
				// this level is sent after.
				mBuddhaHole.mActivity
				.dismissDialogGView(R.layout.fmd_gj);
				// 申请自动攻击
				MainActivity.gServer
						.enBuildingCmd_AutoKillMonster(level);
			}
		}
	};
	
	//判断是否引导
	private boolean whetereGuid(){
		// True only while the guide is unfinished and the current task is 4 or 28; both attack
		// listeners and onPrepareDialog branch on it.
		return !MainActivity.getActivity().gSceneMan.guiviewIsFinish()
				&& ((MainActivity.getActivity().gSceneMan.curGuideTaskId == 4) || (MainActivity
						.getActivity().gSceneMan.curGuideTaskId == 28));
	}
	
	
	
	
	//点击事件
	@Override
	public void onClick(View v) {
				System.out.println("123456");
		// A running hook (remaining time above zero) takes priority: the tap only re-syncs the
		// static hook data and no dialog opens.
		if (BuddhaHole.mDataHOOKDATA_SYNC != null && BuddhaHole.mDataHOOKDATA_SYNC.m_RemainingTime>0) {
			mBuddhaHole.syncOnHookData(BuddhaHole.mDataHOOKDATA_SYNC.m_RemainingTime, 
					BuddhaHole.mDataHOOKDATA_SYNC.m_AccelNum, 
					BuddhaHole.mDataHOOKDATA_SYNC.m_Level, 
					BuddhaHole.mDataHOOKDATA_SYNC.m_xiaohao);//同步挂机数据
		}//引导过程中点错了位置
		else if (!MainActivity.getActivity().gSceneMan.guiviewIsFinish()
				&& ((MainActivity.getActivity().gSceneMan.curGuideTaskId == 4 && level !=0)
				|| (MainActivity.getActivity().gSceneMan.curGuideTaskId == 28 && level !=1))) {
			// Wrong button during the guide: task 4 accepts only level 0 and task 28 only level 1,
			// the same two levels that get guide names in onPrepareDialog.
			GuideConstant.shoeError();
		} else {

			mBuddhaHole.mActivity.showDialog(R.layout.fmd_gj,
					new OnPrepareDialog() {
						@Override
						public void onPrepareDialog(int id,
								DialogGView dialog) {
							// Stored so click_gj and click_zdgj can reach this dialog when their
							// buttons are tapped.
							showDialog = dialog;
							// During guide tasks cancelable is turned off, so the player has to
							// choose one of the two buttons.
							if (whetereGuid()) {
								//引导中没有取消选项
								dialog.setCancelable(false);
							}
							
							
							btn_gj = (Button) dialog
									.findViewById(R.id.friend_item_ly);
							btn_zdgj = (Button) dialog
									.findViewById(R.id.button2);
							btn_gj.setOnClickListener(click_gj);
							btn_zdgj.setOnClickListener(click_zdgj);
							// Centres a 221 by 72 design-size box on the button; for level 0 that
							// is x = 218 + (137-221)/2 = 176 and y = 346 + (135-72)/2 = 377, the
							// integer division truncating toward zero.
							dialog.setLocation(
									mBuddhaHole.mActivity.gData
											.getAdapterX(BTN_LOCATION[level][0]
													+(BTN_LOCATION[level][2]-221)/2),
											mBuddhaHole.mActivity.gData
													.getAdapterY(BTN_LOCATION[level][1]
															+(BTN_LOCATION[level][3]-72)/2));
							//记录等级
							dialog.setFMD_level(level);
							//记录引导按钮名称
							String name = null;
							// Only levels 0 and 1 have guide button names; for any other level
							// name stays null and nothing is marked selected.
							if (level==0) {
								name=GuideConstant.FumoDong_DongKou;
							}else if (level==1) {
								name=GuideConstant.FumoDong_YiCeng;
							}
							if (name!=null) {
									MainActivity.getActivity().gSceneMan
											.buttonSelected(name, true);
							} 
						}
					});
		}
	}
	



	//触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A non-clickable button consumes every touch by returning true without passing it to the
		// superclass, so no click fires and the overlay stays off.
		if (isClickable()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isPressed = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				isPressed = false;
			}
			// Redraw on every touch so draw picks up the new isPressed value.
			this.invalidate();		 
			return super.onTouchEvent(event);
		}else {
			return true;
		}
	}
	
	//控件重绘
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);									//系统调用的画布
		if (null != bmpBg) {
			// The overlay is centred in the design-size box from BTN_LOCATION, not the adapted
			// view size, by halving the difference in each direction.
			if (isPressed) {
				//盖在超级按钮上画  把触摸在水平，垂直中间
				canvas.drawBitmap(bmpBg, (BTN_LOCATION[level][2]-bmpBg.getWidth())/2, 
						(BTN_LOCATION[level][3]-bmpBg.getHeight())/2, paint);	//触摸效果, 放到控件中心位置

			}
		}
	}
	
	/**
	 * The level parameter shadows the field; levels 0 to 8 each map to a drawable, and any other
	 * value, 9 included, returns null.
	 */
	public android.graphics.drawable.Drawable getDrawable(int level){
		android.graphics.drawable.Drawable drawable=null;
		switch (level) {  
		   case 0:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_fmd_5);
		       break;  
		   case 1:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_fmd_6);
			   break;  
		   case 2:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_fmd_dd);
		       break;  
		   case 3:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_head);
		       break;
		   case 4:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_fmd_ms);
		       break;   
		   case 5:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_info);
		       break;   
		   case 6:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_friend_item);
		       break;  
		   case 7:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_gang_buy);
		       break;  
		   case 8:  
			   drawable = mBuddhaHole.mActivity.getResources().getDrawable(R.drawable.btn_goods);
		       break;
		}
		return drawable;
	}

	
	public void release() {
		if (null!=imgView) {
			ViewGroup vg = (ViewGroup)imgView.getParent();
			//如果存在父类，则删除
			if (null!=vg) {
				vg.removeView(imgView);
			}
		}
		// The isRecycled check keeps a second release call from recycling the bitmap again.
		if(bmpBg!=null&&!bmpBg.isRecycled()){
			bmpBg.recycle();
		}
	}
}
