/*
 * Starts or rebuilds the guide script. initStart reads the config for the current guide task id
 * and applies its button set and expand state to the main UI. It then clears the command, jumps
 * task 1 to screen 9, or builds a Command from the config script, moves to the saved index and
 * posts the first step. loadScript and loadNewScript build a Command at the item's step and insert
 * navigation lines: building, dungeon, expand, UI and listed scripts. They differ only in which
 * string feeds the last expand check. Main UI work goes through runOnUiThread or View.post.
 */
package com.daldatec.game.ui.guide;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GuideData;
import com.daldatec.game.data.GuideItemData;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.ui.GameView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.utils.StringManage;

import java.util.ArrayList;
import java.util.List;

public class GuideInit {
    public static void initStart() {
        // Null when no config exists for this task id; each later branch checks for that.
        final GuideData data =
                GameData.getInstance().getConfigGuideData(MainActivity.getActivity().gSceneMan.curGuideTaskId);
        //*******************设置引导期间主界面显示的按钮***********************
        if (data != null) {
            MainActivity.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameView gameView = SceneManager.getInstance().getMainUI();
                    gameView.setButton_off(data.mShowButtons);
                }
            });
            // openButton runs on the calling thread, unlike setButton_off above, which is queued
            // on the UI thread.
            if (data.mIsZhanKai)
                SceneManager.getInstance().getMainUI().openButton();

        }
        //********************************************************

        if (data == null || MainActivity.getActivity().gSceneMan.curTaskOk || data.cmd == null)
            SceneManager.getInstance().setCommand(null);
        else if (MainActivity.getActivity().gSceneMan.curGuideTaskId == 1) {
            // Task 1 runs no script: it switches to screen 9 and returns before the trailing null
            // check.
            MainActivity.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {  //强制到引导工程界面
                    MainActivity.getActivity().gSceneMan.showGView((byte) 9);
                }
            });
            return;
        } else {
            // Each newline-separated line of the config command becomes one script entry.
            String[] script = StringManage.split(data.cmd, "\n");
            SceneManager.getInstance().setCommand(new Command("fkboom", script));
            // mDisconnected is the index to resume from, so a restart continues mid-script.
            SceneManager.getInstance().getCommand().gotoIndex(data.mDisconnected);

            // Posted to the main UI view, so the first step runs on the UI thread after this
            // method returns.
            SceneManager.getInstance().getMainUI().post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getActivity().gSceneMan.nextScriptGuide(0);
                }
            });
        }

        // With no config, the main UI buttons are restored.
        if (data == null) {
            MainActivity.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameView gameView = SceneManager.getInstance().getMainUI();
                    gameView.buttonHuifu();
                }
            });
        }
    }


    /**
     * True for six plain markers and six localized resource strings; a null flag throws a
     * NullPointerException on the first equals.
     */
    public static boolean isOpenMainUI(String flag) {
        return flag.equals("juese") || flag.equals(RetCodeContent.getString(R.string.role_role))
                || flag.equals("beibao") || flag.equals(RetCodeContent.getString(R.string.create_role))
                || flag.equals("fuben") || flag.equals(RetCodeContent.getString(R.string.inoculationing))
                || flag.equals("xiangqian") || flag.equals(RetCodeContent.getString(R.string.load))
                || flag.equals("shangcheng") || flag.equals(RetCodeContent.getString(R.string.ge))
                || flag.equals("xianjian") || flag.equals(RetCodeContent.getString(R.string.cost));
    }

    //命令缓存器设置数据
    public static void loadScript(GuideItemData item_data, String[] script, String biaoshi) {
        final List<String> list_insert_script = new ArrayList<String>();
        final Command command = new Command("hh", script);
        // The step index is set before any lines are inserted.
        command.gotoIndex(item_data.buzhou);
        String screen_script;
        // screen_name must not be null. Worked example: the bottomless-cave dungeon name with
        // ui_name "beibao" and one listed id builds, in order: zhankai, dungeon name, fuben_jinru,
        // zhankai, beibao. It then adds zhankai if biaoshi also opens the main UI, and finally "0
        // " plus the script for that id.
        if (item_data.screen_name.equals(RetCodeContent.getString(R.string.name_build_fmd))) {    // 法魔洞
            screen_script = "0 button \"" + RetCodeContent.getString(R.string.name_build_fmd) + "\"";
            list_insert_script.add(screen_script);
        } else if (item_data.screen_name.equals(RetCodeContent.getString(R.string.name_build_hs))) {//酒仙楼\后山
            screen_script = "0 button \"" + RetCodeContent.getString(R.string.name_build_hs) + "\"";
            list_insert_script.add(screen_script);
        } else if (item_data.screen_name.equals(RetCodeContent.getString(R.string.inoculationing))) { //无底洞副本
            String ui_script = "0 button \"" + GuideConstant.Main_ZhangKai + "\"";
            list_insert_script.add(ui_script);
            screen_script = "0 button \"" + RetCodeContent.getString(R.string.inoculationing) + "\"";
            String screen_script1 = "0 button \"" + GuideConstant.Fuben_JinRu + "\"";
            list_insert_script.add(screen_script);
            list_insert_script.add(screen_script1);
        }
        // An empty or null ui_name adds neither the expand line nor the UI line.
        if (item_data.ui_name != null && item_data.ui_name.length() > 0) {
            //当界面在展开界面元素中出现时
            if (isOpenMainUI(item_data.ui_name)) {
                String ui_script = "0 button \"" + GuideConstant.Main_ZhangKai + "\"";
                list_insert_script.add(ui_script);
            }
            String ui_script = "0 button \"" + item_data.ui_name + "\"";
            list_insert_script.add(ui_script);
        }
        // 在参数中也有打开界面的命令

        if (isOpenMainUI(biaoshi)) {
            String ui_script = "0 button \"" + GuideConstant.Main_ZhangKai + "\"";
            list_insert_script.add(ui_script);
        }

        if (item_data.list_id != null) {
            for (int i = 0; i < item_data.list_id.length; i++) {
                // Each listed id's script text comes from gData and is prefixed with "0 ", like
                // the other inserted lines.
                String sp = MainActivity.getActivity().gData.getScript(item_data.list_id[i]);
                list_insert_script.add("0 " + sp);
            }
        }
        // Lines are inserted from the end of the list back to its start, so the list's first entry
        // is inserted last.
        for (int i = list_insert_script.size() - 1; i >= 0; i--) {
            command.insertCommand(list_insert_script.get(i));
        }

        MainActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.getActivity().gSceneMan.startGuideCommand(command);
            }
        });
    }

    /**
     * 判断脚本是否结束：任务ID为客户端配置的GuideEndTaskID且标识为guanbi_js
     */
    public static boolean isScriptEnd(GuideItemData item_data) {
        // The end id is read from client properties and parsed on every call. A missing or
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        return item_data.task_id ==
                Integer.valueOf((String) MainActivity.getActivity().gData.mClientProperties.get("GuideEndTaskID")) &&
                item_data.flag.equals("guanbi_js");
    }

    /**
     * 命令缓存器设置数据
     *
     * @param item_data  产生脚本数据
     * @param script     已经加载进来的脚本
     */
    public static void loadNewScript(GuideItemData item_data, String[] script) {
        // Follows the same steps as loadScript, with item_data.flag in place of a separate biaoshi
        // argument.
        final List<String> list_insert_script = new ArrayList<String>();
        final Command command = new Command("hh", script);
        command.gotoIndex(item_data.buzhou);
        String screen_script;
        if (item_data.screen_name.equals(RetCodeContent.getString(R.string.name_build_fmd))) {    // 法魔洞
            screen_script = "0 button \"" + RetCodeContent.getString(R.string.name_build_fmd) + "\"";
            list_insert_script.add(screen_script);
        } else if (item_data.screen_name.equals(RetCodeContent.getString(R.string.name_build_hs))) {//酒仙楼\后山
            screen_script = "0 button \"" + RetCodeContent.getString(R.string.name_build_hs) + "\"";
            list_insert_script.add(screen_script);
        } else if (item_data.screen_name.equals(RetCodeContent.getString(R.string.inoculationing))) { //无底洞副本
            String ui_script = "0 button \"" + GuideConstant.Main_ZhangKai + "\"";
            list_insert_script.add(ui_script);
            screen_script = "0 button \"" + RetCodeContent.getString(R.string.inoculationing) + "\"";
            String screen_script1 = "0 button \"" + GuideConstant.Fuben_JinRu + "\"";
            list_insert_script.add(screen_script);
            list_insert_script.add(screen_script1);
        }
        if (item_data.ui_name != null && item_data.ui_name.length() > 0) {
            //当界面在展开界面元素中出现时
            if (isOpenMainUI(item_data.ui_name)) {
                String ui_script = "0 button \"" + GuideConstant.Main_ZhangKai + "\"";
                list_insert_script.add(ui_script);
            }
            String ui_script = "0 button \"" + item_data.ui_name + "\"";
            list_insert_script.add(ui_script);
        }
        // 在参数中也有打开界面的命令
        if (isOpenMainUI(item_data.flag)) {
            String ui_script = "0 button \"" + GuideConstant.Main_ZhangKai + "\"";
            list_insert_script.add(ui_script);
        }

        if (item_data.list_id != null) {
            for (int i = 0; i < item_data.list_id.length; i++) {
                String sp = MainActivity.getActivity().gData.getScript(item_data.list_id[i]);
                list_insert_script.add("0 " + sp);
            }
        }
        // Same reverse insertion as in loadScript: the first list entry is inserted last.
        for (int i = list_insert_script.size() - 1; i >= 0; i--) {
            command.insertCommand(list_insert_script.get(i));
        }

        MainActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.getActivity().gSceneMan.startGuideCommand(command);
            }
        });
    }


}
