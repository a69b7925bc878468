/*
 * Builds the character-creation screen and handles the server's reply to a creation request.
 * initialize() inflates the layout and loads the face and resource configs. It also reads a
 * GBK-encoded CSV of name parts and fills a ViewFlipper's pages with male or female standing
 * images. It then wires the swipe, arrow, sex, random-name and confirm controls. The confirm
 * button locks the view and sends the create request, and serverMsgNotify later unlocks it and,
 * depending on the reply type, switches scene or shows a dialog or prompt. face_index and the
 * radio group track the shown page, while the confirm button reads the flipper's current child
 * directly.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DFaced;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.message.ServerListMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.setpoint.ServerPoint;
import com.daldatec.game.utils.TextWatcherMax;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.opencsv.CSVReader;

public class CreateCharacter extends GView {

    /**
     * Rows of the name CSV with the first row removed; column 0 supplies a prefix, and columns 1
     * and 2 supply the male and female parts used by the random-name button.
     */
    private List<String[]> rondom_name_list = new ArrayList<String[]>();

    /**
     * One standing image per face config entry "1" to "3", indexed by flipper page; each sex has
     * its own views, so switching sex only re-parents images that already exist.
     */
    private ImageView[] imgView_boy = new ImageView[3];
    private ImageView[] imgView_girl = new ImageView[3];
    /**
     * Index of the radio button matching the shown page, kept within 0..2 by wrap-around in the
     * swipe and arrow handlers.
     */
    private int face_index = 0;

    public CreateCharacter(MainActivity activity) {
        super(activity);
    }

    /**
     * Raw input messages are ignored here; only parsed GMessage replies drive this screen.
     */
    @Override
    public void serverMsgNotify(InputMessage inputMessage) throws IOException {

    }

    @Override
    public void serverMsgNotify(GMessage message) throws IOException {
        super.serverMsgNotify(message);
        // The super implementation runs before this cast, and the cast assumes every GMessage
        // delivered here is a ServerListMessage.
        ServerListMessage serverListMessage = (ServerListMessage) message;

        // Only event 1 is handled, and enterMessageType selects the reply within it; each listed
        // branch posts viewUnLock to the UI thread, releasing the lock taken by the confirm
        // button.
        switch (message.getEvent()) {
            case 1:
                switch (serverListMessage.enterMessageType) {
                    case 0:// 登陆返回
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.gSceneMan.viewUnLock();
                            }
                        });
                        // Stored at once, without waiting for the posted unlock to run.
                        mActivity.gData.bEnterGameOK = serverListMessage.bEnterGameOK;
                        break;
                    case 1:// 没有这个用户
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.gSceneMan.viewUnLock();
                            }
                        });
                        // The text view is filled in onPrepareDialog after dialog_wrong is
                        // inflated, so one generic layout carries a reply-specific message.
                        mActivity.showDialog(R.layout.dialog_wrong,
                                new OnPrepareDialog() {
                                    @Override
                                    public void onPrepareDialog(int id,
                                                                DialogGView dialog) {
                                        TextView txt = (TextView) dialog
                                                .findViewById(R.id.textView1);
                                        txt.setText(mActivity.getResources()
                                                .getString(R.string.dangle_error304));
                                    }

                                });
                        break;
                    case 2:// 机色创建成功
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.gSceneMan.viewUnLock();
                            }
                        });
                        // Scene switch to 10 is posted as a second runnable; runnables handed to
                        // the UI thread run in posting order, so the preceding unlock comes first.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.gSceneMan.showGView((byte) 10);
                                mActivity.gSceneMan.viewUnLock();
                            }
                        });
                        break;
                    case 3:// 机色创建失败
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.gSceneMan.viewUnLock();
                            }
                        });
                        mActivity.showDialog(R.layout.dialog_wrong,
                                new OnPrepareDialog() {
                                    @Override
                                    public void onPrepareDialog(int id,
                                                                DialogGView dialog) {
                                        TextView txt = (TextView) dialog
                                                .findViewById(R.id.textView1);
                                        txt.setText(mActivity.getResources()
                                                .getString(R.string.create_monster_failure));
                                    }
                                });
                        break;
                    case 4:// 此主人没有设置喂养的小怪
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.gSceneMan.viewUnLock();
                            }
                        });
                        mActivity.showDialog(R.layout.dialog_wrong,
                                new OnPrepareDialog() {
                                    @Override
                                    public void onPrepareDialog(int id,
                                                                DialogGView dialog) {
                                        TextView txt = (TextView) dialog
                                                .findViewById(R.id.textView1);
                                        txt.setText(mActivity.getResources()
                                                .getString(R.string.no_monster_fire));
                                    }
                                });
                        break;
                    case 5:// 提示输入密码
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.gSceneMan.viewUnLock();
                            }
                        });
                        // Shows the prompt text RetCodeContent gives for code 5 rather than a
                        // dialog.
                        mActivity
                                .showPromptText(RetCodeContent
                                        .getRetCodeGameFrame((byte) 5));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Returning true consumes every touch on this view, so none passes to what lies beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void initialize() {
        inflate(R.layout.create_role);
        Bitmap backgroud = mActivity.gData
                .loadMap("map/login_bg.jpg");
        setSceneBackground(backgroud);
        // 将数据加载到内存当中
        try {
            // Failures are only printed and execution continues; the face table loaded here is
            // read right after the CSV block.
            mActivity.gData.loadConfigFaced();
            mActivity.gData.loadConfigRes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CSVReader reader = null;
        try {
            // The file is decoded as GBK; readAll returns every row, and remove(0) drops the first
            // before the list is used. The reader is closed in finally whether or not reading
            // succeeded.
            reader = new CSVReader(new InputStreamReader(
                    mActivity.gData
                            .loadFile("Config_clientinit_RandomName.csv"),
                    "GBK"));
            rondom_name_list = reader.readAll();
            rondom_name_list.remove(0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio3);
        // Clipping is disabled so the radio children may draw outside the group's bounds.
        radioGroup.setClipChildren(false);
        final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.frameLayout2);
        // Config keys are 1-based strings: i = 0 reads entry "1", so page i shows entry i + 1, the
        // same key the confirm button builds from the current child.
        for (int i = 0; i < 3; i++) {
            DFaced faced = mActivity.gData.hConfigFaced.get(String
                    .valueOf(i + 1));
            imgView_boy[i] = new ImageView(mActivity);
            imgView_boy[i].setImageBitmap(mActivity.gData
                    .getRoleStandBmpShort(faced.manResid));
            imgView_girl[i] = new ImageView(mActivity);
            imgView_girl[i].setImageBitmap(mActivity.gData
                    .getRoleStandBmpShort(faced.womanResid));
        }
        // Each page is a FrameLayout that is emptied and given the male image of the same index,
        // so the flipper can hold at most three pages; male is the starting look.
        for (int i = 0; i < flipper.getChildCount(); i++) {
            FrameLayout framelayout = (FrameLayout) flipper.getChildAt(i);
            framelayout.removeAllViews();
            framelayout.addView(imgView_boy[i], new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
        }
        final GestureDetector gesture = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // Direction comes only from the start and end X. A leftward swipe shows
                        // the next page and steps face_index down, wrapping 0 to 2. A rightward
                        // swipe shows the previous page and steps it up, wrapping 2 to 0. Equal X
                        // returns false and changes nothing. Example: face_index 0 plus a left
                        // swipe gives showNext and face_index 2.
                        if (e1.getX() > e2.getX()) {
                            flipper.setInAnimation(mActivity, R.anim.push_left_in);
                            flipper.setOutAnimation(mActivity,
                                    R.anim.push_left_out);
                            flipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
                            flipper.setFlipInterval(500);
                            flipper.showNext();
                            if (face_index > 0) {
                                face_index--;
                            } else {
                                face_index = 2;
                            }
                        } else if (e1.getX() < e2.getX()) {
                            flipper.setInAnimation(mActivity,
                                    R.anim.push_right_in);
                            flipper.setOutAnimation(mActivity,
                                    R.anim.push_right_out);
                            flipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
                            flipper.setFlipInterval(500);
                            flipper.showPrevious();
                            if (face_index < 2) {
                                face_index++;
                            } else {
                                face_index = 0;
                            }
                        } else {
                            return false;
                        }
                        // Checks the radio child at face_index to mirror the page; the group must
                        // hold RadioButtons at indices 0 to 2.
                        RadioButton radio_select = (RadioButton) radioGroup
                                .getChildAt(face_index);
                        radio_select.setChecked(true);
                        return true;
                    }

                });
        // Every touch on the flipper goes to the detector, whose result becomes the listener's
        // return value.
        flipper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });
        final EditText et_name = (EditText) findViewById(R.id.team_singlechat_id_expression);
        // TextWatcherMax is attached to the name field with the value 12.
        et_name.addTextChangedListener(new TextWatcherMax(mActivity, et_name,
                12));
        final RadioButton btn_sex_girl = (RadioButton) findViewById(R.id.tuichu_zd);
        btn_sex_girl
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Only the transition to checked acts: every page's image is swapped for
                        // the female one and the name field is cleared, while unchecking does
                        // nothing.
                        if (isChecked) {
                            for (int i = 0; i < flipper.getChildCount(); i++) {
                                FrameLayout framelayout = (FrameLayout) flipper
                                        .getChildAt(i);
                                framelayout.removeAllViews();
                                framelayout
                                        .addView(imgView_girl[i],
                                                new FrameLayout.LayoutParams(
                                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                                        Gravity.CENTER_HORIZONTAL
                                                                | Gravity.CENTER_VERTICAL));
                                et_name.setText(null);
                            }
                        }
                    }

                });
        final RadioButton btn_sex_boy = (RadioButton) findViewById(R.id.show_text);
        // Male is handled on click, not on check change, so every click re-parents the male images
        // and clears the name, even when male was already chosen.
        btn_sex_boy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < flipper.getChildCount(); i++) {
                    FrameLayout framelayout = (FrameLayout) flipper
                            .getChildAt(i);
                    framelayout.removeAllViews();
                    framelayout.addView(imgView_boy[i],
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    Gravity.CENTER_HORIZONTAL
                                            | Gravity.CENTER_VERTICAL));
                    et_name.setText(null);
                }
            }
        });
        Button btn_random = (Button) findViewById(R.id.frameLayout3);
        // Seeded with the current time, so the sequence differs between runs.
        final Random random = new Random(System.currentTimeMillis());
        btn_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp;
                String name;
                // Two rows are drawn independently. Row tmp supplies the prefix from column 0, and
                // row tmp1 supplies the sex-specific part (column 2 if female is checked, else
                // column 1). The loop repeats until both are non-empty and then joins them; for
                // example, prefix "A" and part "B" give "AB".
                while (true) {
                    tmp = random.nextInt(rondom_name_list.size());
                    int tmp1 = random.nextInt(rondom_name_list.size());
                    if (btn_sex_girl.isChecked()) {
                        name = rondom_name_list.get(tmp1)[2];
                    } else {
                        name = rondom_name_list.get(tmp1)[1];
                    }
                    if (rondom_name_list.get(tmp)[0].length() > 0 && name.length() > 0) {
                        break;
                    }
                }
                et_name.setText(rondom_name_list.get(tmp)[0] + name);
            }
        });
        Button butleft = (Button) findViewById(R.id.radio2);
        butleft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same step as a leftward swipe: next page, face_index down with 0 wrapping to 2,
                // then the matching radio is checked.
                flipper.setInAnimation(mActivity, R.anim.push_left_in);
                flipper.setOutAnimation(mActivity, R.anim.push_left_out);
                flipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
                flipper.setFlipInterval(500);
                flipper.showNext();
                if (face_index > 0) {
                    face_index--;
                } else {
                    face_index = 2;
                }
                RadioButton radio_select = (RadioButton) radioGroup
                        .getChildAt(face_index);
                radio_select.setChecked(true);
            }

        });
        Button butright = (Button) findViewById(R.id.going_game);
        butright.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same step as a rightward swipe: previous page, face_index up with 2 wrapping to
                // 0, then the matching radio is checked.
                flipper.setInAnimation(mActivity, R.anim.push_right_in);
                flipper.setOutAnimation(mActivity, R.anim.push_right_out);
                flipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
                flipper.setFlipInterval(500);
                flipper.showPrevious();
                if (face_index < 2) {
                    face_index++;
                } else {
                    face_index = 0;
                }
                RadioButton radio_select = (RadioButton) radioGroup
                        .getChildAt(face_index);
                radio_select.setChecked(true);
            }
        });
        Button btn_enter = (Button) findViewById(R.id.viewStub1);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short facedefId;
                // The face key comes from the flipper's current child, not face_index: child 0
                // becomes waiguan 1 and reads entry "1".
                byte waiguan = (byte) flipper.indexOfChild(flipper
                        .getCurrentView());
                waiguan++;
                DFaced faced = mActivity.gData.hConfigFaced.get(String
                        .valueOf(waiguan));
                // Female selects womanResid and sends sex byte 0; otherwise manResid is used with
                // byte 1.
                if (btn_sex_girl.isChecked()) {// 如果是女的
                    facedefId = faced.womanResid;
                } else {
                    facedefId = faced.manResid;
                }
                // An empty name shows a prompt and sends nothing. Otherwise the view stays locked
                // until serverMsgNotify handles the reply. The request carries the user ID, the
                // name, the sex byte, the chosen resource ID and the constant 11.
                if (et_name.getText().toString().length() > 0) {
                    mActivity.gSceneMan.viewLock();
                    MainActivity.gServer.sendCreatActor(
                            mActivity.gData.mUserID, et_name.getText()
                                    .toString(), (byte) (btn_sex_girl
                                    .isChecked() ? 0 : 1), facedefId, (short) 11);
                } else {
                    mActivity
                            .showPromptDialog(mActivity.getResources()
                                    .getString(R.string.password_special));
                }
            }
        });
        ServerPoint.create_rolePoint();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back switches to scene 12 and returns true, so the key is not passed on.
            mActivity.gSceneMan.showGView((byte) 12);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
