/*
 * Draws the standing images of up to three battle roles and opens scene view 1 when tapped. updata
 * fills the slots from game data. draw puts the master at the bottom centre and the two other
 * roles at the left and right edges, raised above it.
 */
package com.daldatec.game.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.param.State;

public class RolePositioningView extends View implements View.OnClickListener {

	public MainActivity mActivity;
	/**
	 * Slot 0 holds the master, slots 1 and 2 the first two other roles; a null slot is not drawn.
	 */
	public Bitmap[] role = new Bitmap[3];

	public RolePositioningView(MainActivity mActivity) {
		super(mActivity);
		this.mActivity = mActivity;
		setClickable(true);
		this.setOnClickListener(this);
	}

	public void updata() {
		role[0] = mActivity.gData.getScaleRoleStandBmp(mActivity.gData
				.masterUID);
		role[1] = null;
		role[2] = null;

		if(State.isDebug())
		for (int i = 0; i < mActivity.gData.mBattleRoles.length; i++) {
			Log.i("数据提示","阵型站位"+(i+1)+":" + mActivity.gData.mBattleRoles[i]);
		}

		for (int i = 0; i < mActivity.gData.mBattleRoles.length; i++) {
			// 0 marks an empty formation slot.
			if (mActivity.gData.mBattleRoles[i] == 0)
				continue;
			if (mActivity.gData.mBattleRoles[i] == mActivity.gData
					.masterUID)
				continue;
			// Roles beyond the second non-master one are ignored.
			if (role[1] == null)
				role[1] = mActivity.gData.getScaleRoleStandBmp(mActivity.gData
						.mBattleRoles[i]);
			else if (role[2] == null)
				role[2] = mActivity.gData.getScaleRoleStandBmp(mActivity.gData
						.mBattleRoles[i]);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint p = new Paint();
		if (role[1] != null) {
			// Side roles are offset by the master's height, so role[0] must be set whenever either
			// is; e.g. a view height of 400 and a master height of 150 put their tops at 230 and
			// the master's at 250.
			canvas.drawBitmap(role[1], 10, getHeight() - role[0]
					.getHeight() - 20, p);
		}
		if (role[2] != null)
			canvas.drawBitmap(role[2], getWidth() - role[2].getWidth() - 10,
					getHeight() - role[0].getHeight() - 20, p);
		// The master is drawn last, so it overlaps the side roles.
		if (role[0] != null)
			canvas.drawBitmap(role[0],
					(getWidth() - role[0].getWidth()) / 2, getHeight()
							- role[0].getHeight(), p);
	}

	@Override
	public void onClick(View v) {
		mActivity.gSceneMan.showGView((byte)1);
	}
}
