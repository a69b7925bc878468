/*
 * A timer task that, on each run, posts to the text view's UI thread and sets the text to
 * "(0:0:0)"; setTExtView must be called before the task first runs.
 */
package com.daldatec.game.ui.role;

import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

import java.util.TimerTask;

public class RoleTask extends TimerTask 
{
	private  TextView tv;
	private  MainActivity mactivity;
	private StatusShowInfo ssi;
	
	RoleTask(MainActivity mactivity)
	{
		this.mactivity=mactivity;
	}
	void setStatusShowInfo(StatusShowInfo ssi)
	{
		this.ssi = ssi;
	}
	void setTExtView(TextView tv)
	{
		this.tv=tv;
		
	}
	public void run() 
	{
		
		tv.post(new Runnable(){

			@Override
			public void run() {
				tv.setText("(0:0:0)");
			}
			
		});
	}
	
}
