/*
 * Wraps a title text view, an info text view and a progress bar looked up by id inside a given
 * view, and colors the title opaque green. Each setter posts its change with View.post, so it can
 * be called from a background thread. The change is then applied on the UI thread later, in
 * posting order.
 */
package com.daldatec.game.ui.layout;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoruan.sdk.R;

public class Download_View {

	private TextView textView1; 		//标题
	private TextView textView2;			//info
	private ProgressBar include1; 	//进度条
	
	public Download_View (View view){
		
		this.textView1 = (TextView) view.findViewById(R.id.textView1);
		textView1.setTextColor(0xFF00FF00);
		this.include1 = (ProgressBar) view.findViewById(R.id.include1);
		this.textView2 = (TextView) view.findViewById(R.id.textView2);
		
	}

	public void setTitle(final String title) {

		textView1.post(new Runnable() {

			@Override
			public void run() {

				textView1.setText(title);

			}
		});
	}

	public void setProgress(final int progress) {

		include1.post(new Runnable() {

			@Override
			public void run() {

				include1.setProgress(progress);
				
			}
		});
	}

	public void setInfo(final String title) {

		textView2.post(new Runnable() {

			@Override
			public void run() {
				textView2.setText(title);
			}
		});
	}

}
