/*
 * Runs one guide step that highlights a button: action() splits the message flag into a marker and
 * an optional hint text. It then schedules a task on the shared game timer that retries every 300
 * ms until it can resolve the marker to a View. Once a view is found, the task cancels itself and,
 * on the UI thread, creates a GuideView over that view. It may also upload the step as JSON. The
 * anonymous task changes the shared param array, so later ticks and the UI runnable see the
 * stripped marker.
 */
package com.daldatec.game.ui.guide;

import android.view.View;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.context.SceneManagerContext;
import com.daldatec.game.ui.SceneManager;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonScript extends GuideScript {

    public ButtonScript(String cmdFlag, String mesFlag) {
        super(cmdFlag, mesFlag);
    }

    @Override
    public void action() {
        super.action();
        // param[0] is the button marker; param[1], when present, is the hint text passed to
        // GuideView.
        final String param[] = Command.splitParam(getMesFlag());
         /*防止“展开”非正常打开*/
        if (param[0].startsWith(GuideConstant.Main_ZhangKai)) {
            // When the main UI is already open, the step is marked done at once and no timer is
            // scheduled.
            if (SceneManagerContext.isMainUIOpen()) {
                setDown(true);
                return;
            }
        } else if (param[0].startsWith(GuideConstant.Fuben_JinRu)) {
            SceneManager.getInstance().getMainUI().closeButton();
        }
        MainActivity.getInstance().gTimer.schedule(new TimerTask() {
            private String genghuan = null;

            @Override
            public void run() {
                /*防止ID重复*/
                if (param[0].lastIndexOf('_') == (param[0].length() - 2)) {
                    genghuan = param[0];
                    param[0] = param[0].substring(0, param[0].lastIndexOf('_'));
                }
                String flag = SceneManagerContext.getButtonName(param[0]);
                View view = null;
                if (flag != null) {
                    view = SceneManagerContext.findButtonView(flag);
                } else { //找不到根据ID查找
                    view = SceneManagerContext.findButtonView(param[0]);
                    if (view == null) {
                        String tmpCmd = param[0];
                        // Markers starting with "guanbi" are looked up as the R.id field
                        // "btn_colse".
                        if (param[0].startsWith("guanbi"))
                            param[0] = "btn_colse";
                        Integer ob = (Integer) MainActivity.getInstance().gData.
                                getStaticProperty("com.daldatec.game.activity.R.id", param[0]);
                        // When no R.id field of that name exists, id stays 0.
                        int id = 0;
                        if (ob != null)
                            id = ob;

                        view = MainActivity.getInstance().findViewById(id);
                        // Restores the marker so the "btn_colse" substitution does not reach
                        // GuideView or the upload.
                        param[0] = tmpCmd;
                    }
                }

                if (view != null) {
                    final View tmpView = view;
                    final String temGenghuan = genghuan;
                    // Stops further ticks, so only one GuideView runnable is posted for this step.
                    cancel();
                    MainActivity.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The hint text is used only with exactly two parameters and a marker
                            // other than "mb" or "chengjiu".
                            if (param.length == 2 && !param[0].equals("mb") && !param[0].equals("chengjiu"))
                                new GuideView(tmpView, param[1], param[0]);
                            else
                                new GuideView(tmpView, null, param[0]);
                            try {
                                JSONObject ob = new JSONObject();
                                ob.put("taskId", getTaskId());
                                // Reports the unstripped marker, e.g. "genghuan_1", rather than
                                // the lookup form.
                                if (temGenghuan != null)
                                    param[0] = temGenghuan;
                                if (!param[0].equals("chengjiu") && !param[0].equals("mb"))
                                    ob.put("biaoshi", param[0]);
                                else
                                    ob.put("biaoshi", param[0]);
                                if (isUpload())
                                    MainActivity.gServer.uploadingGuideType(ob.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cancel();
                        }
                    });
                }
            }
        }, 0L, 300L);
    }
}
