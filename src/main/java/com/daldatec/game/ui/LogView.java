/*
 * Fills its adapter with a copy of the lines in GameLog.logs at the moment initialize runs, so
 * lines added to GameLog.logs afterwards are not shown. It also moves the shared memory TextView
 * into this view. show scrolls to the last line. All touches are consumed, and release and the
 * InputMessage handler do nothing.
 */
package com.daldatec.game.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.utils.GameLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing text lines held in the adapter's public data list (GameLog's lines), under the
 * memory readout SceneManager.tvMemory.
 */
public class LogView extends GView {
	private Button btnColse;
	public ListView list_view = null;

	public LogView(MainActivity context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		inflate(R.layout.my_stall);
		btnColse = (Button) findViewById(R.id.btn_colse);
		btnColse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		list_view = (ListView) findViewById(R.id.listView1);
		list_view.setAdapter(new LogAdapter(mActivity));
		((LogAdapter) list_view.getAdapter()).data.addAll(GameLog.logs);
		// 标题记内存
		TextView memory = mActivity.gSceneMan.tvMemory;
		// A View can have only one parent, and addView throws IllegalStateException otherwise, so
		// the shared TextView is first detached from wherever it was shown before.
		if (memory.getParent() != null) {
			((ViewGroup) memory.getParent()).removeView(memory);
		}
		addView(memory);

	}

	@Override
	public void show() {
		super.show();
		// Selects the last row so the newest line is visible; with no lines this passes -1.
		list_view.setSelection(list_view.getAdapter().getCount() - 1);
	}

	@Override
	public void release() {
	}

	public class LogAdapter extends BaseAdapter {
		public List<String> data = new ArrayList<String>();
		public MainActivity mActivity;

		public LogAdapter(MainActivity a) {
			mActivity = a;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView text;
			// Recycled rows are reused as they are and only their text is replaced; new rows get
			// white 14-pixel text.
			if (convertView == null) {
				text = new TextView(mActivity);
				text.setTextColor(Color.WHITE);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
			} else {
				text = (TextView) convertView;
			}
			text.setText(data.get(position));
			return text;
		}
	}

	@Override
	public void serverMsgNotify( InputMessage dis ) throws IOException {

	}
}
