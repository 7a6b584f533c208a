/*
 * Static helpers shared by the SDK: parsing XML into bean classes, splitting comma-separated
 * camera fields, MD5 hex digests, parsing the platform version into SDKConstant.VERSION,
 * converting between Calendar and timestamp strings or ABS_TIME values, and small string checks.
 * analystVersionInfo feeds analyzeVersion, the only path that writes shared state.
 */
package com.hikvision.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hik.mcrsdk.rtsp.ABS_TIME;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.VersionData;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

public class SDKUtil {
	
	/**
	 * 解析XML
	 */
	public static <T> T parseXML(String data, Class<T> clas) {
		try {
			// Returns null for empty data, a null class or any parse error, so callers must
			// null-check the result.
			if (!isEmpty(data) && clas != null) {
				Persister persister = new Persister();
				Reader stringReader = new InputStreamReader(new ByteArrayInputStream(data.getBytes("UTF-8")), "utf-8");
				T t = persister.read(clas, stringReader);
				return t;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 解析监控点guid
	 */
	public static String[] processGuid(CameraInfo camera) {
		String guid = camera.getGuid();
		// A null or empty guid gives null rather than an empty array; otherwise one entry per
		// comma-separated id.
		if (isEmpty(guid)) {
			return null;
		} else {
			// 解析guid
			String[] cameraguids = guid.split(",");
			return cameraguids;
		}
	}
	
	/**
	 * 解析监控点存储类型
	 */
	public static int[] processStorageType(CameraInfo camera) {
		String type = camera.getRecordPos();
		if (isEmpty(type)) {
			return null;
		} else {
			String[] strtype = type.split(",");
			int[] intType = new int[strtype.length];
			for (int i = 0; i < strtype.length; i++) {
				// Each token must be a plain integer; e.g. "0,1" gives [0, 1], while a blank or
				// non-numeric token throws NumberFormatException to the caller.
				intType[i] = Integer.valueOf(strtype[i]);
			}
			return intType;
		}
	}
	
	/**
	 * 计算MD5
	 */
	public static String md5Crypto(String hhh) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] btInput = hhh.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte widens to a sign-extended int and & 0xf keeps one nibble; e.g. byte
				// 0xAB yields 'a' then 'b', so 16 digest bytes become 32 lowercase hex characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 解析平台版本信息
	 */
	public static void analystVersionInfo(String data) {
		// Runs before any early return, so it happens on every call, including for empty input.
		SDKConstant.initPlatformVersion();
		if (isEmpty(data)) {
			return;
		}
		List<VersionData> versionList = new ArrayList<VersionData>();
		try {
			JSONObject json = new JSONObject(data);
			// The version value is read as text and parsed by Gson into a list; on a parse failure
			// versionList stays the empty list, so nothing is set.
			String version = JSONUtil.getValue(json, "version", "");
			Type type = new TypeToken<LinkedList<VersionData>>() {
			}.getType();
			Gson gson = new Gson();
			versionList = gson.fromJson(version, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Gson returns null for an empty string, which is what an absent version key produces.
		if (versionList == null) {
			return;
		} else {
			int listSize = versionList.size();
			for (int i = 0; i < listSize; i++) {
				VersionData versionData = versionList.get(i);
				String platFormVersion = versionData.getSubSystemVersion();
				// 平台
				if (versionData.getSubSystemCode() == 0 && !isEmpty(platFormVersion)
						&& platFormVersion.length() >= 5) {
					analyzeVersion(platFormVersion);
					break;
				}
			}
		}
	}
	
	/**
	 * 计算版本类型
	 */
	private static void analyzeVersion(String data) {
		if (data == null || data.length() <= 0 || data.length() < 5) {
			return;
		}
		StringBuffer sb = new StringBuffer(data);
		// 从第5个字符起取小数点
		int endIndex = sb.indexOf(".", 4);
		if (endIndex > 0 && endIndex < sb.length()) {
			SDKConstant.VERSION = sb.substring(1, endIndex);
		}
	}
	
	/**
	 * 将时间格式化为 yyyy-MM-ddTHH:mm:ss.000Z
	 */
	public static String convertTimeCalendar(Calendar calendar) {
		SimpleDateFormat formatter;
		// The comma and trailing dot are placeholders, later turned into 'T' and ".000Z", so
		// milliseconds always read 000; fields use the default time zone.
		formatter = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss.",Locale.SIMPLIFIED_CHINESE);
		String ctime = formatter.format(calendar.getTime());
		ctime = ctime.replace(',', 'T');
		ctime = ctime.replace(".", ".000Z");
		return ctime;
	}
	
	/**
	 * 将时间格式化为 yyyyMMddTHHmmssZ
	 */
	public static String convertTimeTZ(Calendar time) {
		SimpleDateFormat formatter;
		// Same placeholder scheme without separators; the trailing dot becomes 'Z', the layout
		// convertTimeString parses back.
		formatter = new SimpleDateFormat("yyyyMMdd,HHmmss.",Locale.SIMPLIFIED_CHINESE);
		String ctime = formatter.format(time.getTime());
		ctime = ctime.replace(',', 'T');
		ctime = ctime.replace(".", "Z");
		return ctime;
	}
	
	/**
	 * 任一字符串为null或空时返回true
	 */
	public static boolean isEmpty(String... strings) {
		
		// With no arguments the loop never runs and the result is false.
		for (String cur : strings) {
			if (cur == null || cur.isEmpty()) {
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * 字符串为null或空时返回true
	 */
	public static boolean isEmptyString(String str) {
		return str == null || str.length() <= 0;
	}
	
	public static ABS_TIME calendarToABS(Calendar time) {
		ABS_TIME abs = new ABS_TIME();
		abs.setYear(time.get(Calendar.YEAR));
		// Calendar months count from 0, so January is stored as 1.
		abs.setMonth(time.get(Calendar.MONTH) + 1);
		abs.setDay(time.get(Calendar.DAY_OF_MONTH));
		abs.setHour(time.get(Calendar.HOUR_OF_DAY));
		abs.setMinute(time.get(Calendar.MINUTE));
		abs.setSecond(time.get(Calendar.SECOND));
		return abs;
	}
	
	public static Calendar convertTimeString(String time) {
		Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		String stime = "";
		// Null or empty input returns the current time, and a string that fails to parse also
		// leaves the current time in place.
		if (time == null || time.length() <= 0) {
			return calendar;
		} else {
			// Undoes the convertTimeTZ layout, e.g. yyyyMMddTHHmmssZ becomes "yyyyMMdd HHmmss";
			// every T and Z is replaced, not only the separators.
			stime = time.replace("T", " ");
			stime = stime.replace("Z", "");
		}
		SimpleDateFormat formatter = null;
		formatter = new SimpleDateFormat("yyyyMMdd HHmmss",Locale.SIMPLIFIED_CHINESE);
		try {
			Date ftime = formatter.parse(stime);
			calendar.setTime(ftime);
		} catch (ParseException e) {
			
		}
		return calendar;
		
	}

    /**
     * 根据IP访问方式，获取相应的IP地址
     * @param addr
     * @return
     */
    public static String getLoginIp(String addr) {

        if (isEmpty(addr)) {
            return "";
        }

        int start = addr.lastIndexOf("/");
        if (start == -1) {
            return "";
        }

        int end = addr.lastIndexOf(":");
        if (end == -1 || end <= start) {
            return addr.substring(start + 1);
        }
        else {
            return addr.substring(start + 1, end);
        }

    }

    /**
     * 用户当前节点是否能预览or回放
     * @param authority
     * @param value
     * @return
     */
    public static boolean hasAuthority(String authority, int value) {
        
        if(TextUtils.isEmpty(authority)){
            return false;
        }
        
        // Tokens are compared with the decimal text of value, so ("1,2", 2) is true while ("12",
        // 1) is false.
        String[] values = authority.split(",");
        
        for(String curAuthority : values){
            if(curAuthority.equals(value+"")){
                return true;
            }
        }
        
        return false;
        
    }
    
}
