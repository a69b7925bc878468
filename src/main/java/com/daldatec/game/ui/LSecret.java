package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.Sword_J;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.secret.Sw_Skill_Adapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 秘境 (view 38, message type 27, 20级开放): the sword arts learnt and their 开光 (27,6), the credit
 * skill's 灵气升级 (27,4); opened with (27,7).
 */
public class LSecret extends ListTabView {

	private View content;

	private Sw_Skill_Adapter adapter;

	public LSecret(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		// 正文放进 tabcontent (同 GodHouse)
		ViewGroup tabContent = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		mActivity.inflate(R.layout.secret_sword, tabContent);
		content = tabContent.getChildAt(tabContent.getChildCount() - 1);
		adapter = new Sw_Skill_Adapter(mActivity, new ArrayList<Sword_J>());
		ListView list = (ListView) content.findViewById(R.id.secret_swords);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.cursor = position;
				adapter.notifyDataSetChanged();
			}
		});
		content.findViewById(R.id.secret_upsword).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先选中一个剑诀
				if (adapter.cursor < 0) {
					return;
				}
				MainActivity.gServer.enMainUICmd_Upsword(mActivity.gData.masterUID, (byte) adapter.cursor);
			}
		});
		content.findViewById(R.id.secret_upcredit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enMiJingCmd_UpCreditSkill(mActivity.gData.masterUID, (byte) 0);
			}
		});
		addTab(mActivity.getString(R.string.secret_tab));
		MainActivity.gServer.enMainUICmd_OpenScreat();
	}

	@Override
	public View createTabContent(String tag) {
		return content;
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 7: {
			final int spirit = dis.readInt("灵气");
			final byte credit = dis.readByte("灵气技能等级");
			final List<Sword_J> swords = new ArrayList<Sword_J>();
			byte num = dis.readByte("剑诀个数");
			for (int i = 0; i < num; i++) {
				Sword_J s = new Sword_J();
				s.sword_name = dis.readString(18, "剑名");
				s.sword_level = dis.readByte("剑诀境界");
				s.style_skill = dis.readByte("剑类型");
				s.sword_resour = dis.readShort("剑资源ID");
				swords.add(s);
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((TextView) content.findViewById(R.id.secret_spirit)).setText(mActivity.getString(R.string.secret_spirit, spirit));
					((TextView) content.findViewById(R.id.secret_credit)).setText(mActivity.getString(R.string.secret_credit, credit));
					adapter.SetData(swords);
					adapter.notifyDataSetChanged();
				}
			});
		}
			break;
		case 4:
		case 6: {
			byte ret = dis.readByte("结果码");
			mActivity.showPromptText(mActivity.getString(ret == 0 ? R.string.sword_ok
					: ret == 2 ? R.string.sword_no_spirit : R.string.sword_refused));
		}
			break;
		default:
			break;
		}
	}
}
