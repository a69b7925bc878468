/*
 * Extends the widget animation button with a marker bitmap drawn under the animation when the
 * is_zk flag is 1.
 */
package com.daldatec.game.fbworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.GAnimation;
import com.garrolin.game.activity.dangle.R;

import java.io.IOException;
import java.io.InputStream;

public class FbAniButton extends com.daldatec.game.widget.AniButton {

	private Bitmap bmp;
	private Paint paints;
	 private byte Ais_zk ;
	public FbAniButton(Context context, String fileName, String nick, byte is_zk) {
		super(context, fileName, nick,is_zk);
		this.Ais_zk = is_zk;
		InputStream in = MainActivity.getActivity().getResources().openRawResource(R.drawable.zhanl);
        bmp = BitmapFactory.decodeStream(in);
		paints = new Paint();
		if(in != null){
			try {
				in.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * This constructor leaves Ais_zk at 0 and bmp null, so no marker is drawn.
	 */
	public FbAniButton(Context context, GAnimation ani, String nick) {
		super(context, ani, nick);

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	if(Ais_zk == 1){
		  // The marker is centred below the animation with a 10-pixel gap; for example, an
		  // animation width of 80 and a bitmap width of 20 give x = 30.
		  canvas.drawBitmap(bmp,ani.getWidth() / 2 - bmp.getWidth()/2, ani.getHeight() + 10, paints);
	}
		
	}
	
	/**
	 * Recycles the marker bitmap and drops the paint.
	 */
	public void cleras(){
		if(bmp != null){
			bmp.recycle();
			bmp = null;
		}
		paints = null;
	}

}
