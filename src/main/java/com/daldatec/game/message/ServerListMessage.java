/*
 * Decodes server replies in the login and world-entry flow, branching on the event type after the
 * base handler runs: the entry acknowledgement, world information, a kick notice, and
 * configuration file transfers. Parsed values go into the activity's shared GameData and static
 * GameData fields. World information also takes the socket reader lock and posts view changes to
 * the UI thread. File payloads are written to app-private storage through saveFile. Each nested
 * class parses one payload layout in stream order.
 */
package com.daldatec.game.message;

import android.content.Context;
import android.util.Log;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.GameFrameCmd;
import com.daldatec.game.param.State;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ServerListMessage extends GMessage {
    public byte enterMessageType;
    public InitClient mInitClient;
    public CheckCnfg mCheckCnfg;
    public UpdateCnfg mUpdateCnfg;
    /**
     * Set only by a zero entry reply; nothing in this class resets it to false.
     */
    public boolean bEnterGameOK = false;

    @Override
    public void onReceiveMessage(final InputMessage dis) throws IOException {
        super.onReceiveMessage(dis);
        final int event = dis.getEventType();

        switch (event) {
            case 1:// 进入游戏应答
                enterMessageType = dis.readByte("进入游戏应答类型");
                // Only a zero reply carries further fields; for any other value nothing more is
                // read after this byte.
                if (enterMessageType == 0) {
                    bEnterGameOK = true;
                    MainActivity.getActivity().gData.json_guide = dis.readCharArray("新手指引");
                    MainActivity.getActivity().gData.bEnterGameOK = true;
                    // 联系客服方式
                    String kf_telephone = dis.readCharArray("客服电话");
                    // The three contact strings are always read in this order. An empty one keeps
                    // the earlier static value, so a reply with only an email updates
                    // GameData.kf_email alone.
                    String kf_email = dis.readCharArray("客服email");
                    String kf_qq = dis.readCharArray("客服qq");
                    if (!kf_telephone.equals(""))
                        GameData.kf_tele = kf_telephone;
                    if (!kf_email.equals(""))
                        GameData.kf_email = kf_email;
                    if (!kf_qq.equals(""))
                        GameData.kf_qq = kf_qq;

                    if (State.isDebug())
                        Log.e("数据提示", "进入游戏成功!");
                }
                break;
            case 3:// 世界信息
            {
                // 加入锁
                mInitClient = new InitClient(dis);
                // InitClient has already consumed the whole payload before the reader lock is
                // taken. The runnable releases the lock only when m_FileTotalSize > 0; with a
                // total of 0 this method leaves it held.
                MainActivity.getActivity().gServer.mGameSocket.readerLock();
                MainActivity.getActivity().gData.saveConfigFileMD5(mInitClient.m_szServerCnfgVersion);
                MainActivity.getActivity().gData.saveResFileMD5(mInitClient.m_szServerResVersion);

                // Runs later on the UI thread and reads mInitClient through the field rather than
                // a local copy.
                MainActivity.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.getActivity().gSceneMan.viewUnLock();
                        MainActivity.getActivity().gSceneMan.showGView((byte) 13);
                        if (mInitClient.m_FileTotalSize > 0) {
                            // 如果有更新 释放锁
                            MainActivity.getActivity().gServer.mGameSocket.readerUnLock();
                        }
                    }
                });
                // These writes run on the network thread, independent of when the UI runnable
                // executes. registerUpdateProperty is called last, after the update size is
                // stored.
                MainActivity.getActivity().gData.masterUID = mInitClient.m_uidActor;
                MainActivity.getActivity().gData.m_SceneID = mInitClient.m_SceneID;
                MainActivity.getActivity().gData.mUpdateFileTotalSize = mInitClient.m_FileTotalSize;
                MainActivity.getActivity().gData.registerUpdateProperty();
            }
                break;
            case 4: {                                                                //踢号事件
                // Read here so that the UI runnable only captures a final value and does no stream
                // reads itself.
                final byte recode = dis.readByte("结果码");
                MainActivity.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Game data is released before any view switch or dialog. Every platform
                        // check below selects the same view id; only the fallback branch uses
                        // another.
                        GameData.getInstance().releaseGameData();
                        if (State.isSina()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.is91Game()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isUc()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isDangle()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isLeDou()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isDouWan()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isHaoWan()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isFGWan()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isBaoRuan()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isPiPaWang()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isTomOnlie()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else if (State.isDJGame()) {
                            MainActivity.getActivity().gSceneMan.showGView((byte) 34);
                        } else
                            MainActivity.getActivity().gSceneMan.showGView((byte) 11);
                        // The dialog text is derived from the kick result code, and the view lock
                        // is cleared only after the view and dialog are set.
                        MainActivity.getActivity().showPromptDialog(GameFrameCmd.getRetCodeKickType(recode));
                        MainActivity.getActivity().gSceneMan.clearViewLock();

                    }
                });
            }
            break;
            case 6:// 校验数据包
                // CheckCnfg reads a file body only when m_Result is 0. For any other result the
                // name and data stay null, so the save is skipped.
                mCheckCnfg = new CheckCnfg(dis);
                // 保存文件
                if (mCheckCnfg.m_Result == 0) {
                    saveFile(mCheckCnfg.m_szFileName, mCheckCnfg.m_FileData);
                }
                break;
            case 7:// 推送数据包
                // There is no result byte here, so the payload is always saved. m_bZip is not
                // consulted, and the bytes are written exactly as received.
                mUpdateCnfg = new UpdateCnfg(dis);
                // 保存文件
                saveFile(mUpdateCnfg.m_szFileName, mUpdateCnfg.m_FileData);
                break;
            default:
                break;
        }
    }

    /**
     * Rejects a negative length read from the stream, for example -5 gives "invalid file length:
     * -5". Without this check, new byte[] would throw the unchecked NegativeArraySizeException.
     * Zero passes and yields an empty array.
     */
    private static int checkLength(int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid file length: " + length);
        }
        return length;
    }

    /**
     * Each '/' becomes '_' because openFileOutput takes only a bare file name, so "cfg/item.dat"
     * is stored as "cfg_item.dat". MODE_PRIVATE replaces an existing file of that name. Exceptions
     * are printed and swallowed, so callers cannot tell whether the write succeeded.
     */
    public void saveFile(String fileName, byte[] data) {
        try {
            String path = fileName.replace('/', '_');
            FileOutputStream fos = MainActivity.getActivity().openFileOutput(
                    path, Context.MODE_PRIVATE);
            try {
                byte[] datafile = data;
                fos.write(datafile);
            } finally {
                // Closing in finally releases the stream even when write throws.
                fos.close();
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public class InitClient {
        public long m_uidActor;
        public int m_SceneID;
        public String m_ChatServerIp;
        public short m_ChatServerPort;
        public String m_szServerCnfgVersion;
        public String m_szServerResVersion;
        public int m_FileTotalSize;

        /**
         * The fields are read in this exact order with fixed string widths of 32, 34 and 34. That
         * layout must match the sender, or every later field shifts.
         */
        public InitClient(InputMessage dis) throws IOException {
            this.m_uidActor = dis.readLong("主角UID");
            this.m_SceneID = dis.readInt("场景ID");
            this.m_ChatServerIp = dis.readString(32, "聊天服ID");
            this.m_ChatServerPort = dis.readShort("聊天服务器端口");
            this.m_szServerCnfgVersion = dis.readString(34, "服务器端配置文件MD5");
            this.m_szServerResVersion = dis.readString(34, "服务器端资源文件MD5");
            this.m_FileTotalSize = dis.readInt("文件总大小");
        }
    }

    ;

    public class CheckCnfg {
        public byte m_Result;
        public String m_szFileCnfgVersion;
        public int m_FileSize;
        public byte[] m_FileData;
        public String m_szFileName;

        /**
         * On a nonzero m_Result the constructor stops after one byte, and every other field keeps
         * its default value.
         */
        public CheckCnfg(InputMessage dis) throws IOException {
            this.m_Result = dis.readByte("是否更新");
            if (m_Result == 0) {
                this.m_szFileCnfgVersion = dis.readString(34, "MD5");
                this.m_FileSize = dis.readInt("文件大小");
                this.m_szFileName = dis.readCharArray("文件名");
                Log.e("资源文件", this.m_szFileName);
                this.m_FileData = new byte[checkLength(this.m_FileSize)];
                dis.read(this.m_FileData);
            }
        }
    }

    public class UpdateCnfg {
        public boolean m_bZip;
        public int m_DataLen;
        public byte[] m_FileData;
        public String m_szFileName;

        public UpdateCnfg(InputMessage dis) throws IOException {
            this.m_bZip = dis.readBoolean("是否压缩");
            this.m_DataLen = dis.readInt("文件长度");
            this.m_szFileName = dis.readCharArray("文件名");
            Log.e("资源文件", this.m_szFileName);
            // The length is read before the file name but is only used after it, to size the
            // buffer that receives the body.
            this.m_FileData = new byte[checkLength(this.m_DataLen)];
            dis.read(this.m_FileData);
        }

    }

    ;
}
