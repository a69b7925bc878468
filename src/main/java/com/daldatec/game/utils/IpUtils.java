/*
 * Returns the text form of the first IPv4 address that is not loopback, scanning interfaces and
 * their addresses in the order the system lists them. An empty string comes back when none is
 * found or when any exception is raised during the scan.
 */
package com.daldatec.game.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class IpUtils {

	public static String getPsdnIp(){
		String ipaddress = "";    
		try {
		    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
		    // 遍历所用的网络接口
		    while (en.hasMoreElements()) {
		        NetworkInterface nif = en.nextElement();
		        Enumeration<InetAddress> inet = nif.getInetAddresses();
		        // 遍历每一个接口绑定的所有ip
		        while (inet.hasMoreElements()) {
		            InetAddress ip = inet.nextElement();
		            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
		                ipaddress = ip.getHostAddress().toString();
		                return ipaddress;
		            }
		        }
		    }
		} catch (Exception ex) {
		} 
		      
		return ipaddress; 
	}
}
