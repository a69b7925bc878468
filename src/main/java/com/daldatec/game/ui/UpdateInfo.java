/*
 * Shows the client update screen with a background, update notes, the version text and a download
 * link whose visibility depends on the channel reported by State.is91Game. When an update is
 * flagged, tapping the link takes a file name from the update URL, opens a progress dialog with a
 * Cancel button and starts background threads that stream the file to external storage. The
 * threads share the progress fields with the handler: they post message 0 for progress and message
 * 1 with a string id for failures. At 100 percent the handler opens the saved file and finishes
 * the activity.
 */
package com.daldatec.game.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.param.State;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("deprecation")
public class UpdateInfo extends GView
{
  private Button mBtnBack;
  private ProgressDialogs mProgressDialog;
  
  private LinearLayout linearLayout;
  private TextView qu_updata,updata_information,gx_tip;
  
  public UpdateInfo(MainActivity activity)
  {
    super(activity);
  }
  
  /**
   * Returns true for every touch, so all events count as handled here.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    return true;
  }
  
  @Override
  public void initialize()
  {
    Bitmap backgroud=mActivity.gData.loadMap("map/login_bg.jpg");
    setSceneBackground(backgroud); 
    inflate(R.layout.cliet_update);
    
    // Copy of the update URL taken at init; the click handler downloads from this copy, while its
    // log line prints the live GameData.url.
    cur_url = GameData.url;
    mBtnBack = (Button)findViewById(R.id.button1);
    mBtnBack.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v)
      {
        back();
      }
    });
    updata_information = (TextView)findViewById(R.id.textView4);
    updata_information.setText(""+GameData.updata_info);
    
    gx_tip=(TextView)findViewById(R.id.updatalayout);
    if(GameData.verson_updata){
    	gx_tip.setText(mActivity.getResources().getString(R.string.please_input_weapon));
    }else{
    	gx_tip.setText(mActivity.getResources().getString(R.string.weapon_name));
    }
    // 版本升级
    qu_updata = (TextView)findViewById(R.id.list_icon);
    qu_updata.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 文字下划线
    qu_updata.getPaint().setAntiAlias(true);// 抗锯齿
    if (State.is91Game()) {
    qu_updata.setVisibility(View.GONE);
    gx_tip.setVisibility(View.GONE);
	}else{
		qu_updata.setVisibility(View.VISIBLE);
		gx_tip.setVisibility(View.VISIBLE);
	}
    
    qu_updata.setOnClickListener(new View.OnClickListener() {
      
      public void onClick(View v) {
    	System.out.println("mActivity.gData.verson_updata = "+GameData.verson_updata);
    	System.out.println("mActivity.gData.verson_url =" +GameData.url);
    	// Three outcomes: no update flagged shows one prompt, a URL with no slash shows another,
    	// otherwise the download starts.
    	if(GameData.verson_updata){
        if(cur_url != null && cur_url.indexOf("/") != -1) {
          // Example: for a URL ending in /dir/a.apk, k points at the last slash and filename
          // becomes "/a.apk", leading slash included.
          int k = cur_url.lastIndexOf("/");
          filename = cur_url.substring(k, (cur_url.length()));
          showProgressDialog();
          // downloadFile returns flag just after starting its thread, and showProgressDialog has
          // just set it true, so errors inside the thread normally reach the user through handler
          // message 1 instead.
          if(!downloadFile(cur_url, filename)) {
            mActivity.showPromptDialog(mActivity.getResources().getString(R.string.network_error));
          } 
        }else{
          mActivity.showPromptDialog(mActivity.getResources().getString(R.string.no_jianjue));
        }
    	}else {
    		mActivity.showPromptDialog(mActivity.getResources().getString(R.string.free_in));
    	}
      }
    });

    linearLayout = (LinearLayout)findViewById(R.id.list_info);
    TextView versions=(TextView)findViewById(R.id.textView2);
    versions.setText(State.version);
  }
  
  public void back()
  {
    MainActivity.getActivity().gSceneMan.showGView((byte) 12);
  }
  
  @Override
  public boolean onKeyUp(int keyCode,KeyEvent event)
  {
    // Back returns only while the scene manager is unlocked; every key-up is reported as handled.
    if(keyCode==KeyEvent.KEYCODE_BACK && !mActivity.gSceneMan.isSceneLock())
     back();
    return true;
  }
  
  /**
   * The outer thread reads the response code: 400 or above posts message 1 with its string id,
   * otherwise an inner thread streams the body. Exceptions while connecting post network_error.
   */
  private boolean downloadFile(final String urlStr, final String filename) {
    new Thread(new Runnable() {
      public void run() {
    try {
      final URL url = new URL(urlStr);
      final HttpURLConnection connection = (HttpURLConnection) url
          .openConnection();
      final int responseCode = connection.getResponseCode();
      if (responseCode >= 400) {
        Message.obtain(handler, 1, R.string.wheteher_progress, 0).sendToTarget();
        
      } else {
        new Thread(new Runnable() {
          public void run() {
            InputStream is = null;
            OutputStream os = null;
            try {
              // The length can be -1 when unknown; size then stays non-positive and progress is
              // only set once the loop ends.
              size = connection.getContentLength();
              is = new BufferedInputStream(url.openStream());
              os = new FileOutputStream(Environment
                  .getExternalStorageDirectory()
                  + "/" + filename);
              // Stops at end of stream or once Cancel clears flag_down; each chunk of up to 1024
              // bytes is written and added to hasRead.
              while (flag_down && (len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                hasRead += len;
                if (size > 0) {
                  // Example: 512 of 2048 bytes gives 512*100/2048 = 25; the 100L keeps the product
                  // in long arithmetic.
                  index = (int) (hasRead * 100L / size);
                }
                message = new Message();
                message.what = 0;
                // After Cancel, no more progress messages are posted.
                if (flag_down) {
                  handler.sendMessage(message);
                }
              }
              os.flush();
              os.close();
              is.close();
              // With an unknown length, completion is signalled by forcing 100 after the loop,
              // which makes the handler open the file.
              if (flag_down && size <= 0) {
                index = 100;
                handler.sendEmptyMessage(0);
              }
              
            } catch (Exception e) {
              flag = false;
              e.printStackTrace();
              Message.obtain(handler, 1, R.string.network_error, 0).sendToTarget();
            } finally {
              try {
                if (os != null) os.close();
              } catch (Exception e) {
              }
              try {
                if (is != null) is.close();
              } catch (Exception e) {
              }
              connection.disconnect();
            }
          }
        }).start();
      }
    } catch (Exception e1) {
      e1.printStackTrace();
      Message.obtain(handler, 1, R.string.network_error, 0).sendToTarget();
    }
      }
    }).start();
    return flag;
  }
  
  private void showProgressDialog() { // 显示下载软件进度
    // Resets the shared download state so a new attempt starts from zero and the read loop may
    // run.
    flag = true;
    flag_down = true;
    hasRead = 0;
    index = 0;
    mProgressDialog = new ProgressDialogs(mActivity);
    mProgressDialog.setTitle(mActivity.getResources().getString(R.string.download_address_failure));
    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

    mProgressDialog.setMax(100);
    mProgressDialog.setCancelable(false);
    // Cancel clears both flags, which stops the read loop and its progress posts; nulling the
    // dialog also means a later failure message shows no prompt.
    mProgressDialog.setButton2(mActivity.getResources().getString(R.string.Cancel),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            flag = false;
            mProgressDialog.dismiss();
            flag_down = false;
            mProgressDialog = null;
            index=0;
          }
        });
    mProgressDialog.show();
  }
  /**
   * Runs on the thread that created the view, so dialog and toast updates happen there rather than
   * in the download threads; in message 1, arg1 is a string resource id.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case 0: // 更新下载进度
        if (mProgressDialog != null) {
          mProgressDialog.setMessage(mActivity.getResources().getString(R.string.version_update));
          mProgressDialog.setProgress(index);
        }
        // At 100 the saved file is opened through gData.openFile and the activity finishes; index
        // goes back to 0 so a later message 0 does not repeat this.
        if (index == 100) {
          String rs = mActivity.getResources().getString(R.string.version_low_updata);
          Toast.makeText(mActivity, rs, Toast.LENGTH_SHORT).show();
          mProgressDialog.dismiss();
          // The same path the download wrote to: the external storage directory, a slash, then
          // filename.
          String url_file=Environment.getExternalStorageDirectory()+"/"+filename;
          File fies=new File(url_file);
          mActivity.gData.openFile(fies);
          
          mActivity.finish();
          index = 0;
        }
        break;
      case 1: // 下载失败
        // The failure prompt shows only while the dialog exists, so nothing appears after Cancel.
        if (mProgressDialog != null) {
          mProgressDialog.dismiss();
          mProgressDialog = null;
          mActivity.showPromptDialog(mActivity.getResources().getString(msg.arg1));
        }
        break;
      default:
        break;
      }
    }
  };
  
  private void updateCheckVersion() {
  }

   private String cur_url;
   private AlertDialog.Builder aler;
   private boolean flag_down=true;
   private boolean flag=true;
   /**
    * Replaced by the content length before reading starts.
    */
   private long size=1;//下载文件的大小
   private long hasRead=0;
   private int len=0;//读到的字节数
   private byte[] buffer = new byte[1024];
   private Message message;
   /**
    * Progress percentage from 0 to 100, written by the download thread and read by the handler.
    */
   private int index=0;
   /**
    * Default name, replaced by the name taken from the URL before any download.
    */
   private String filename="jxcq.apk";
   
   /**
    * Makes up to five attempts to open a connection and read a response code; any response code
    * counts as reachable and returns the URL. Null or empty input returns null at once, and five
    * failures also return null.
    */
   public synchronized URL isConnect(String urlStr){
       URL url=null;
       int counts =0;
       if(urlStr==null || urlStr.length()<=0){
           return null;
       }
       while(counts<5){
           try{
               url = new URL(urlStr);
               HttpURLConnection con=(HttpURLConnection)url.openConnection();                                                                   
               con.getResponseCode();
               return url;
           }catch(Exception ex){
               counts++;
               url=null;
               continue;
           } 
       }
       return url;
   }
}
