/*
 * A lazily created, process-wide map that holds objects by string key, where put returns the value
 * it replaced. Only getInstance is synchronized.
 */
package com.ralrivel.smartstudy.common.utils;

import java.util.HashMap;

public class XclSingleton{

	final HashMap<String,Object> mMap=new HashMap<String, Object>();
	
	private static XclSingleton singleton;
	public static synchronized XclSingleton getInstance(){
		if(singleton==null){
			singleton=new XclSingleton();
		}
		return singleton;
	}
	
	private XclSingleton() {
		
	}
	
	/**获取暂存数据*/
	public Object get(String key){
		return mMap.get(key);
	}
	
	/**存储数据*/
	public Object put(String key,Object value){
		return mMap.put(key, value);
	}
}
