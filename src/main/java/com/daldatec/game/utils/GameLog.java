package com.daldatec.game.utils;

import java.io.OutputStreamWriter;

/**
 * Logging entry points. Every method body here is empty, so calls record nothing.
 */
public class GameLog {
    private static GameLog intance;
    
    public String file_path;
    public OutputStreamWriter ow; 
    public OutputStreamWriter ow2;
    
    private GameLog() {
    }
    
    public static void log(String docName,String str){
	}
    
    public static void battleLog(String str) {
    }
    
    public static void battleSkilLog(String str){
    }
    
    private static boolean saveLog = true;
    
}
