/*
 * Runs the gift-code tab. The constructor builds the rule text from Tip_Rule entry 3 and wires the
 * redeem button to send the trimmed code through ActivityCM.changeGood. receiveMessage reports the
 * redemption result for type 22 event 9: the OK string when resultcode is 0, otherwise the text
 * from ActivityCM.getRetCodeActivity.
 */
package com.daldatec.game.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.param.ActivityCM;

import java.io.IOException;

public class GiftCodeToGoods {

	public GiftCodeToGoods(RelativeLayout view) {
		mActivityRelat = view;
		String conres = "";
		// The rule entry is split on '&' and each piece ends with a newline. For example, "a&b"
		// becomes "a\nb\n". With no entry the rules text stays empty.
		if (MainActivity.getActivity().gData.Tip_Rule.get((byte) 3) != null) {
			String[] spres = MainActivity.getActivity().gData.Tip_Rule.get((byte) 3).split("&");
			for (int i = 0; i < spres.length; i++) {
				conres = conres + spres[i];
				conres = conres + "\n";
			}
		}
		TextView ruleText = (TextView) view.findViewById(R.id.rules);
		final EditText edit_code = (EditText) view.findViewById(R.id.gift_code_input);
		Button change_code = (Button) view.findViewById(R.id.button1);

		ruleText.setText("" + conres);

		change_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty or whitespace-only input shows a prompt and sends nothing.
				if (edit_code.getText().toString().trim().equals("")) {
					MainActivity.getActivity().showPromptText(MainActivity.getActivity().getString(R.string.enCombatCode_ErrBusy));
				} else {
					ActivityCM.changeGood(edit_code.getText().toString().trim());
				}

			}
		});

	}

	public void receiveMessage(GMessage message) throws IOException {
		if (message instanceof ActivityTaskMessage) {
			mActivityTaskMessage = (ActivityTaskMessage) message;
		}
		if (message.getType() == 22 && message.getEvent() == 9) {

			// Reads the result from the most recently stored ActivityTaskMessage.
			if (mActivityTaskMessage.changegiftcode.resultcode == 0) {
				MainActivity.getActivity().showPromptText(MainActivity.getActivity().getString(R.string.enCombatCode_OK));
			} else {
				MainActivity.getActivity().showPromptText(ActivityCM.getRetCodeActivity(mActivityTaskMessage.changegiftcode.resultcode));
			}
		}
	}

	private RelativeLayout mActivityRelat = null;
	private ActivityTaskMessage mActivityTaskMessage = null;

	/**
	 * Drops the stored layout and message; the button listener set in the constructor stays
	 * attached.
	 */
	public void release() {
		mActivityRelat = null;
		mActivityTaskMessage = null;
	}

}
