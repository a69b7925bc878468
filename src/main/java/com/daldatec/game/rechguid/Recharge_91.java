/*
 * Builds a recharge dialog with five preset amount buttons (100, 200, 500, 1000 and 5000) and a
 * custom amount field with its own button. When the dialog is prepared, the callback fills the
 * support phone line, labels each preset row and wires its click handler. Every button passes its
 * amount to keyListener_91Rechar, which calls makeSerial to create a random serial. The custom
 * button starts disabled, and an EditTextListen_recharge watcher receives both the field and that
 * button.
 */
package com.daldatec.game.rechguid;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.widget.EditTextListen_recharge;

import java.util.UUID;

public class Recharge_91 {

	/**
	 * Kept as a field so the custom button's click handler reads the field's text at click time;
	 * it is reassigned each time the dialog is prepared.
	 */
	private EditText edit_stone;

	public void Show_91Dialog() {
		// The callback receives the dialog being prepared and wires all of its views.
		MainActivity.getActivity().showDialog(com.baoruan.sdk.R.layout.stall_left, new OnPrepareDialog() {
					public void onPrepareDialog(int id, final DialogGView dialog) {
						TextView vi = (TextView) dialog.findViewById(com.baoruan.sdk.R.id.ch_my);
						// The phone text is shown with a leading space, and it is underlined and
						// antialiased only when it is non-empty.
						vi.setText(" " + GameData.kf_tele);
						if (!GameData.kf_tele
								.equals("")) {
							vi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
							vi.getPaint().setAntiAlias(true);// 抗锯齿
						}
						// Each preset row repeats the same child ids for its button and label, so
						// the lookup is scoped to the row container first; a lookup on the whole
						// dialog would return the first match in the view tree.
						Button but1 = (Button) dialog.findViewById(com.baoruan.sdk.R.id.scrollView1).findViewById(com.baoruan.sdk.R.id.xl_time2);
						TextView but_text1 = (TextView) dialog.findViewById(com.baoruan.sdk.R.id.scrollView1).findViewById(com.baoruan.sdk.R.id.xl_time1);
						but_text1.setText(MainActivity.getActivity().getResources().getString(com.baoruan.sdk.R.string.tf_hundred));
						but1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// This amount must stay in step with the label string set above;
								// the other presets pair 200, 500, 1000 and 5000 with their labels
								// in the same way.
								int mount = 100;
								keyListener_91Rechar(mount);
							}
						});

						Button but2 = (Button) dialog.findViewById(com.baoruan.sdk.R.id.quxiao).findViewById(com.baoruan.sdk.R.id.xl_time2);
						TextView but_text2 = (TextView) dialog.findViewById(com.baoruan.sdk.R.id.quxiao).findViewById(com.baoruan.sdk.R.id.xl_time1);
						but_text2.setText(MainActivity.getActivity().getResources().getString(com.baoruan.sdk.R.string.re_2_hundred));
						but2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int mount = 200;
								keyListener_91Rechar(mount);
							}
						});

						Button but3 = (Button) dialog.findViewById(com.baoruan.sdk.R.id.teammate_zx).findViewById(com.baoruan.sdk.R.id.xl_time2);
						TextView but_text3 = (TextView) dialog.findViewById(com.baoruan.sdk.R.id.teammate_zx).findViewById(com.baoruan.sdk.R.id.xl_time1);
						but_text3.setText(MainActivity.getActivity().getResources().getString(com.baoruan.sdk.R.string.re_5_hundred));
						but3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int mount = 500;
								keyListener_91Rechar(mount);
							}
						});

						Button but4 = (Button) dialog.findViewById(com.baoruan.sdk.R.id.third_achieve).findViewById(com.baoruan.sdk.R.id.xl_time2);
						TextView but_text4 = (TextView) dialog.findViewById(com.baoruan.sdk.R.id.third_achieve).findViewById(com.baoruan.sdk.R.id.xl_time1);
						but_text4.setText(MainActivity.getActivity().getResources().getString(com.baoruan.sdk.R.string.re_10_hundred));
						but4.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int mount = 1000;
								keyListener_91Rechar(mount);
							}
						});

						Button but5 = (Button) dialog.findViewById(com.baoruan.sdk.R.id.name_my).findViewById(com.baoruan.sdk.R.id.xl_time2);
						TextView but_text5 = (TextView) dialog.findViewById(com.baoruan.sdk.R.id.name_my).findViewById(com.baoruan.sdk.R.id.xl_time1);
						but_text5.setText(MainActivity.getActivity().getResources().getString(com.baoruan.sdk.R.string.re_50_hundred));
						but5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int mount = 5000;
								keyListener_91Rechar(mount);
							}
						});

						Button but6 = (Button) dialog.findViewById(com.baoruan.sdk.R.id.progressBar_my).findViewById(com.baoruan.sdk.R.id.xl_time2);
						// The custom-amount button starts disabled; the watcher attached below is
						// given this button along with the field.
						but6.setEnabled(false);
						edit_stone = (EditText) dialog.findViewById(com.baoruan.sdk.R.id.progressBar_my).findViewById(com.baoruan.sdk.R.id.sx_describe);
						edit_stone.addTextChangedListener(new EditTextListen_recharge(
										edit_stone, but6));
						but6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Integer.parseInt throws NumberFormatException for empty,
								// non-digit or out-of-range text, and nothing here catches it, so
								// the field must hold a valid int whenever this button can be
								// clicked.
								int mount = Integer.parseInt(edit_stone.getText().toString());
								keyListener_91Rechar(mount);
							}

						});
						
						Button closeButton = (Button) dialog.findViewById(com.baoruan.sdk.R.id.btn_colse);
						closeButton  .setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				});
	}

	
	/**
	 * Entry point shared by all six amount buttons, both preset and custom.
	 */
	public void keyListener_91Rechar(int carsh){
		makeSerial();
	}
	
	/** 随机产生支付sid **/
    private String makeSerial() {
    	// The UUID string has 36 characters, including four hyphens; removing the hyphens leaves
    	// 32 hex characters.
    	UUID guid=UUID.randomUUID();
    	String text = guid.toString();
    	return text.replace("-", "".trim());
    }
}
