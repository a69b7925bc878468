package com.daldatec.game.utils;

import java.io.OutputStreamWriter;
import java.util.Vector;

/**
 * Logging entry points. log keeps its lines for the log viewer; the battle logs record nothing.
 */
public class GameLog {
    private static GameLog intance;
    
    public String file_path;
    public OutputStreamWriter ow; 
    public OutputStreamWriter ow2;
    
    private GameLog() {
    }
    
    /** log 记下的行, 日志界面 (LogView) 显示 */
    public static Vector<String> logs = new Vector<String>();
    
    public static void log(String docName,String str){
		logs.add(docName + " " + str);
	}
    
    public static void battleLog(String str) {
    }
    
    public static void battleSkilLog(String str){
    }
    
    private static boolean saveLog = true;
    
}
