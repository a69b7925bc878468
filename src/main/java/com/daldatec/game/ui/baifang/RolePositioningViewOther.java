/*
 * Draws up to three role standing sprites near the bottom of a non-clickable view. updata turns
 * BanFangRole entries into scaled bitmaps in the role slots, and draw lays them out, with slot 0
 * centered and slots 1 and 2 on either side.
 */
package com.daldatec.game.ui.baifang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DRes;

public class RolePositioningViewOther extends View {
	private MainActivity mActivity;
	private Bitmap[] role = new Bitmap[3];
	public RolePositioningViewOther(final MainActivity activity) {
		super(activity);
		mActivity = activity;
		setClickable(false);
	}
	/**
	 * Slots at or beyond bfr.length are cleared first, so a shorter array removes earlier sprites;
	 * then slot i gets the sprite for bfr[i].
	 */
	public void updata(FrameLayout fl,long m_uidFriend,BanFangRole[] bfr){
		for(int i=bfr.length;i<role.length;i++) role[i]=null;
		for(int i=0;i<bfr.length;i++){
			BanFangRole bfrs = bfr[i];
			long m_uidActor=bfrs.m_uidActor;
			role[i]=GetBitmap(bfrs.m_Facade);
		}
	}
	private Bitmap GetBitmap(short m_Facade){
		DRes res = mActivity.gData.hConfigRes.get(m_Facade);
		Bitmap bitmap = mActivity.gData.loadMap(res.fPath+"/stand.png");
		// Scales to 45% of the loaded size; a 200x300 stand.png becomes 90x135.
		return Bitmap.createScaledBitmap(bitmap,(int)(bitmap.getWidth() * 0.45),(int)( bitmap.getHeight() * 0.45), true);
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint p=new Paint();
		if(role[1]!=null)
		canvas.drawBitmap(role[1], 10,getHeight()-role[0].getHeight()-20,p);
		if(role[2]!=null)
		canvas.drawBitmap(role[2], getWidth()-role[2].getWidth()-10,getHeight()-role[0].getHeight()-20,p);
		if(role[0]!=null)
		canvas.drawBitmap(role[0], (getWidth()-role[0].getWidth()) / 2, getHeight()-role[0].getHeight(),p);
	}
	public void onClick(View v) {
		mActivity.gSceneMan.showGView((byte) 1);
	}
}
