/*
 * Helpers that let other code reach the main UI: reading its button state, turning a short flag
 * into a localized label, and finding a button view by name. findButtonView searches the main UI
 * first, then the current screen's own buttons, then views tagged with the name on the three
 * SceneManager canvases, and stops at the first hit.
 */
package com.daldatec.game.context;

import android.view.View;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.ui.BuddhaHole;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.SceneManager;

public class SceneManagerContext {
	/**
	 * 主UI按钮是否打开
	 */
	public static boolean isMainUIOpen(){
		// Calls getMainUI() without the null check that findButtonView makes, so the main UI must
		// already exist.
		boolean isOpen = SceneManager.getInstance().getMainUI().isButtonOpen();
		return isOpen;
	}
	/**
	 * Unknown flags fall through every branch and yield null; a null flag throws
	 * NullPointerException on the first equals call.
	 */
	public static String getButtonName(String flag){
		String name = null;
		// Each branch reads a string resource through the MainActivity instance, so that activity
		// must already exist.
		if(flag.equals("lingshouyuan")){
			name = MainActivity.getInstance().getResources().getString(R.string.name_build_lsy);
		}else if(flag.equals("renwu")){
			name = MainActivity.getInstance().getResources().getString(R.string.operation);
		}else if(flag.equals("houshan")){
			name = MainActivity.getInstance().getResources().getString(R.string.name_build_hs);
		}else if(flag.equals("jianzhong")){
			name = MainActivity.getInstance().getResources().getString(R.string.name_build_jz);
		}else if(flag.equals("juese")){
			name = MainActivity.getInstance().getResources().getString(R.string.role_role);
		}else if(flag.equals("fumodong")){
			name = MainActivity.getInstance().getResources().getString(R.string.name_build_fmd);
		} else if ( flag.equals( "dongkou" ) ){
			name = MainActivity.getInstance().getResources().getString(R.string.fourth_floor);
		}else if( flag.equals( "fumodong1" ) ){
			name = MainActivity.getInstance().getResources().getString(R.string.rooms);
		}else if(flag.equals("juxianlou")){
			name = MainActivity.getInstance().getResources().getString(R.string.name_build_jxl);
		}else if(flag.equals("liangongtang")){
			name = MainActivity.getInstance().getResources().getString(R.string.name_build_lgt);
		}else if(flag.equals("beibao")){
			name = MainActivity.getInstance().getResources().getString(R.string.create_role);
		}else if (flag.equals("fuben")){
			name = MainActivity.getInstance().getResources().getString(R.string.inoculationing);
		}else if (flag.equals("xiangqian")){
			name = MainActivity.getInstance().getResources().getString(R.string.load);
		}else if(flag.equals("shangcheng")){
			name = MainActivity.getInstance().getResources().getString(R.string.ge);
		}else if(flag.equals("xianjian")){
			name = MainActivity.getInstance().getResources().getString(R.string.cost);
		}
		return name;
	}
	/**
	 * 主UI上的buttonView
	 */
	public static View findButtonView(String name){
		View view = null;
		//MainUI上的BUTTON
		if(SceneManager.getInstance().getMainUI() != null){
			view = SceneManager.getInstance().getMainUI().getButton(name);
		}
		// The instanceof checks choose the current screen's own lookup: GameScreen for building
		// buttons, BuddhaHole for its own buttons. Any other screen type is skipped.
		if(view == null && SceneManager.getInstance().getCurScreen() instanceof GameScreen){
			view = ((GameScreen)SceneManager.getInstance().getCurScreen()).getBuildButton(name);
		}
		if(view == null && SceneManager.getInstance().getCurScreen() instanceof BuddhaHole){
			view = ((BuddhaHole)SceneManager.getInstance().getCurScreen()).getFMDButton(name);
		}
		//界面上的BUTTON
		if(view == null){
			// Tag lookup runs in a fixed order: UI canvas, then dialog canvas, then screen canvas.
			// A tag present on several canvases resolves to the earliest one.
			view = SceneManager.getInstance().mUICanvas.findViewWithTag(name);
		}
		if(view == null){
			view = SceneManager.getInstance().mDialogCanvas.findViewWithTag(name);
		}
		if(view == null){
			view = SceneManager.getInstance().mScreenCanvas.findViewWithTag(name);
		}
		// null when no source holds a matching view.
		return view;
	}
}
