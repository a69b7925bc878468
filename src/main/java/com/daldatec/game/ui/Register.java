/*
 * Shows a registration form with name, password, confirmation and email fields, checks the fields
 * in order and, once they pass, stores the name and password in gData and starts registration.
 * Under State.isRoBe() it posts the form to RegisterRobe on a worker thread and, on a result of 1,
 * sends a login through MainActivity.gServer; on the three other State checks it sends nothing;
 * otherwise it calls sendRegister directly. Each path that sends locks the scene view.
 * serverMsgNotify parses the server's replies by event type, stores the user ID, ticket and server
 * lists in gData, and unlocks the view on the result-code and server-list replies.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SServerStateInfo;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.LoginMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;
import com.daldatec.game.robe.RegisterRobe;
import com.daldatec.game.ui.login.DataServer;
import com.daldatec.game.widget.MarkButton;
import com.telrifen.android.sdk.util.WyxUtil;

import java.io.IOException;

import org.json.JSONObject;

public class Register extends GView {

	public Register(MainActivity activity) {
		super(activity);
	}

	/**
	 * The click listener and the worker thread both read these fields, so the worker reads their
	 * text when the request is made.
	 */
	private EditText etRegisterName,etRegisterPassword,etSruePassword,etSrueEmail;
	@Override
	public void initialize() {
		Bitmap backgroud = mActivity.gData.loadMap("map/login_bg.jpg");
		setSceneBackground(backgroud);
		inflate(R.layout.dialog_register);
		etRegisterName = (EditText) findViewById(R.id.xianshi);
		// On Back, clearFocus and setFocusable act on this Register view, the enclosing instance,
		// not on the field v. Returning false lets the key go on to normal handling, including
		// onKeyUp below. The same listener is repeated for the other three fields.
		etRegisterName.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK && isFocusable()){
					clearFocus();
					setFocusable(true);
				}
				return false;
			}
		});
		etRegisterPassword = (EditText) findViewById(R.id.btn_register_sure);
		etRegisterPassword.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK && isFocusable()){
					clearFocus();
					setFocusable(true);
				}
				return false;
			}
		});
		etSruePassword = (EditText) findViewById(R.id.btn_register_back);
		etSruePassword.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK && isFocusable()){
					clearFocus();
					setFocusable(true);
				}
				return false;
			}
		});
		etSrueEmail = (EditText) findViewById(R.id.text1);
		etSrueEmail.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK && isFocusable()){
					clearFocus();
					setFocusable(true);
				}
				return false;
			}
		});
		MarkButton btnSrue = (MarkButton) findViewById(R.id.frind_name);
		// The message texts are read once here and captured as finals by the dialog callbacks in
		// the click listener.
		final String tip1=mActivity.getResources().getString(R.string.no_affiliation);
		final String tip2=mActivity.getResources().getString(R.string.please_input_user_pass);
		final String tip3=mActivity.getResources().getString(R.string.input_pas_again);
		final String tip4=mActivity.getResources().getString(R.string.input_pas_tow_error);
		btnSrue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order, and only the first failure is shown: empty
				// name, empty password, empty confirmation, then a confirmation that differs from
				// the password. The email field is never checked.
				if(etRegisterName.getText().toString() == null || etRegisterName.getText().toString().equals("")){
					mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView)dialog.findViewById(R.id.textView1);
							txt.setText(tip1);
						}
					});
			}else{
				if(etRegisterPassword.getText().toString() == null || etRegisterPassword.getText().toString().equals("")){
					mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView)dialog.findViewById(R.id.textView1);
							txt.setText(tip2);
						}
					});
				}else{
					if(etSruePassword.getText().toString() == null || etSruePassword.getText().toString().equals("")){
						mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id, DialogGView dialog) {
								TextView txt = (TextView)dialog.findViewById(R.id.textView1);
								txt.setText(tip3);
							}
						});
					}else{
						if(!etSruePassword.getText().toString().equals(etRegisterPassword.getText().toString())){
							mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
								@Override
								public void onPrepareDialog(int id, DialogGView dialog) {
									TextView txt = (TextView)dialog.findViewById(R.id.textView1);
									txt.setText(tip4);
								}
							});
						}else{
							// The name and password go into gData before a path is chosen,
							// including the State branch that sends nothing.
							mActivity.gData.setUserName(etRegisterName.getText().toString());
							mActivity.gData.setPassWord(etRegisterPassword.getText().toString());
							if(State.isRoBe()){
								// The lock is taken before the thread starts, and this code
								// releases it only on failure. On success it stays held until a
								// reply handled in serverMsgNotify (event 2, 3 or 8) unlocks it.
								mActivity.gSceneMan.viewLock();
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										String result =  RegisterRobe.Register_Back(etRegisterName.getText().toString(), etRegisterPassword.getText().toString(), etSrueEmail.getText().toString());
										try {
											JSONObject jsonObject = WyxUtil.parseToJSON(result);
											// The reply's result field is parsed as an integer. A
											// value of 1 leads to a login with the name just
											// registered; any other value shows the reply's
											// remark. A missing field or a non-numeric value
											// throws and lands in the catch.
											if(Integer.parseInt(jsonObject.get("result").toString()) == 1){
												MainActivity.gServer.sendLogin_sina(State.version_code,etRegisterName.getText().toString(),"0","0");
											}else{
												final String code_result=jsonObject.get("remark").toString();
												// The worker thread posts UI work through
												// runOnUiThread.
												MainActivity.getActivity().runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														MainActivity.getActivity().gSceneMan.viewUnLock();
														MainActivity.getActivity().showPromptText(code_result);
													}
												});
											}
										} catch (Exception e) {
											// The worker thread calls this prompt itself; only the
											// unlock is posted to the UI thread.
											MainActivity.getActivity().showPromptText(""+MainActivity.getActivity().getString(R.string.ci_change));
											MainActivity.getActivity().runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													MainActivity.getActivity().gSceneMan.viewUnLock();
												}
											});
											e.printStackTrace();
										}
									
									}
								}).start();
								
							}else if(State.isBaoRuan() || State.isPiPaWang() || State.isTomOnlie()){
								
							}else{
								// When none of the State checks match, registration is sent
								// directly, and the lock is taken after the send.
								MainActivity.gServer.sendRegister(etRegisterName.getText().toString(), etRegisterPassword.getText().toString());
								mActivity.gSceneMan.viewLock();
							}
						}
					}
				}
				}
			}
		});
		Button btn_back = (Button) findViewById(R.id.friend_jindu);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses the form and asks the scene manager for view 11, the same step as the
				// Back handling in onKeyUp.
				dismiss();
				MainActivity.getActivity().gSceneMan.showGView((byte)11);
			}
		});
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The activity sees the key first. Only an unconsumed Back while the scene is unlocked
		// closes the form, so Back does nothing while a request is pending. The method returns
		// true only in that case.
		if (!mActivity.onKeyUp(keyCode, event)) {
			if (keyCode == KeyEvent.KEYCODE_BACK){
				if (!mActivity.gSceneMan.isSceneLock()){
					dismiss();
					MainActivity.getActivity().gSceneMan.showGView((byte)11);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		
		// Each read advances the same stream, so fields must be read in the exact order and width
		// the server wrote them.
		switch (dis.getEventType()){
		case 1:
		{
			// Event 1 stores the user ID and fills the existing ticket array. The server time is
			// read only to advance the stream, and the view stays locked.
			mActivity.gData.mUserID = dis.readInt("用户ID");
			long serverTime = dis.readInt("服务器时间");
			dis.read(mActivity.gData.mSzTicket);
		}
			break;
		case 2:
		{
			// The byte cast sign-extends, so a wire value of 200 becomes -56. getRetCodeLogin then
			// gets the same byte once it is cast back.
			int resultCode = (byte)dis.readByte("结果码");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.gSceneMan.viewUnLock();
				}
			});
			mActivity.showPromptDialog(RetCodeContent.getRetCodeLogin((byte) resultCode));
		}
			break;
		case 3:
		{
			// The count is read as a short, and exactly that many DataServer records are then
			// parsed from the stream in turn.
			int serverNum = dis.readShort("服务器数量");
			DataServer [] serverData = new DataServer[serverNum];
			for (int i = 0; i < serverData.length; i++){
				serverData[i] = new DataServer(dis);
			}
			mActivity.gData.serverDataList = serverData;
			// A new account has no role anywhere, so the list ends the registration: choose a
			// server.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.gSceneMan.viewUnLock();
					mActivity.gSceneMan.showGView((byte) 12);
				}
			});
		}
			break;
		case 5:
		{
			// Event 5 reads a count and then two bytes per server, ID then state. It replaces
			// serverStateList without unlocking.
			int serverNum = dis.readShort("服务器数量");
			SServerStateInfo [] StateInfoList = new SServerStateInfo[serverNum];
			for (int i = 0; i < StateInfoList.length; i++){
				StateInfoList[i] = new SServerStateInfo();
				StateInfoList[i].ServerID = (byte)dis.readByte("服务器ID");
				StateInfoList[i].State = (byte)dis.readByte("服务器状态");
			}
			mActivity.gData.serverStateList = StateInfoList;
		}
			break;
		case 7:
		{
			mActivity.gData.mUserID = dis.readInt("用户ID");
			long serverTime = dis.readInt("服务器时间");
			dis.read(mActivity.gData.mSzTicket);
			// Event 7 reads the same fields as event 1, then clears the chosen server to -1
			// through both the field and the setter.
			mActivity.gData.myServerID = -1;
			mActivity.gData.setMyServerId((byte)-1);
		}
			break;
		case 8:
		{
			int resultCode = (byte)dis.readByte("结果码");

			// This works like event 2, except that the prompt is shown before the unlock is
			// posted.
			mActivity.showPromptDialog(RetCodeContent.getRetCodeLogin((byte) resultCode));
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.gSceneMan.viewUnLock();
				}
			});
		}
			break;
		default:
			break;
		}	
	}

	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		super.serverMsgNotify(message);
		// The cast throws ClassCastException for any message that is not a LoginMessage.
		LoginMessage loginMessage =(LoginMessage) message;
		switch (message.getType()) {
		
		default:
			break;
		}
	
	}
}
