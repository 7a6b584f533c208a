/*
 * Sends HTTP GET requests to the logged-in platform for resource lists and root control nodes, and
 * checks a node's capability list. The two request methods read the inherited loginAddress and
 * sessionId, fail at once through callback.onFailure when the inherited login check reports them
 * missing, build a query string, and pass it to the shared HttpClient with an anonymous
 * EmptyTextResponseHandler. That handler parses the XML body with SDKUtil.parseXML and gives
 * callback.onSuccess only the params, and only when the status is 200. The capability checks read
 * nothing but the node passed in.
 */
package com.hikvision.sdk.net.business;

import com.hikvision.sdk.net.http.EmptyTextResponseHandler;
import com.hikvision.sdk.net.http.HttpClient;
import com.hikvision.sdk.net.bean.ControlUnitBody;
import com.hikvision.sdk.net.bean.SubResourceBody;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;

import org.apache.http.Header;

/**
 * 资源相关http请求
 *
 */
public class SubResourceBusiness extends LoginSessionState {
	
	// 单例模式
	private static volatile SubResourceBusiness instance;
	
	/**
	 * 私有构造
	 */
	private SubResourceBusiness() {
		
	}
	
	/**
	 * 获取SubResourceBusiness实例
	 * 
	 * @return SubResourceBusiness实例
	 */
	public static SubResourceBusiness getInstance() {
		// Double-checked locking: the unlocked check skips the lock once the instance exists, and
		// the field is volatile so another thread never sees a partly built object.
		if (instance == null) {
			
			synchronized (SubResourceBusiness.class) {
				
				// Checked again under the lock because another thread may have created the
				// instance while this one waited.
				if (instance == null) {
					instance = new SubResourceBusiness();
				}
				
			}
			
		}
		
		return instance;
		
	}
	
	/**
	 * 资源列表
	 * 
	 * @param offset 分页起始
	 * @param limit 分页大小
	 * @param Syscode 根节点编码
	 * @param deviceType 资源类型
	 * @param parentId 父节点id
	 * @param callback 回调
	 */
	public void getSubResourceList2(final int offset, final int limit,
	        int Syscode, int deviceType, String parentId,
	        final OnVMSNetSDKBusiness callback) {
		
		// Without an address and session no URL can be built, so the caller is failed and no
		// request is sent.
		if (isLoginInfoMissing()) {
			CNetSDKLog.error("getSubResourceList()-->\u8bf7\u6c42mLoginAddress\u6216mSessionId\u4e3a\u7a7a");
			callback.onFailure();
			return;
		}
		
		try {
			
			// Each argument becomes text by concatenation; a null parentId becomes the literal
			// text "null" rather than throwing.
			String type = "" + deviceType;
			String cSession = "" + sessionId;
			String cBegin = "" + offset;
			String cCount = "" + limit;
			String cSyscode = "" + Syscode;
			String pId = parentId + "";
			String requestSubResourceURL = String.format("%s/msp/mobile/getResourceFromRegion",
			        loginAddress);
			// offset goes out as curPage and limit as numPerPage; values are inserted without URL
			// encoding, so parentId must already be URL-safe.
			String params = String.format(
			        "parentNodeType=%s&sessionID=%s&curPage=%s&sysType=%s&pId=%s&numPerPage=%s", type,
			        cSession, cBegin, cSyscode, pId, cCount);
			// 日志中不输出sessionID
			CNetSDKLog.info("getSubResourceList()-->url:" + requestSubResourceURL + "?"
			        + params.replace("sessionID=" + cSession, "sessionID=***"));
			
			// Results come back only through the handler overrides below; this method itself
			// returns nothing.
			HttpClient.getInstance().get(requestSubResourceURL + "?" + params, new EmptyTextResponseHandler() {
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String content,
				        Throwable error) {
					// Covers transport and HTTP-level failure; the callback is told before the
					// status and body are logged.
					callback.onFailure();
					CNetSDKLog.error("getSubResourceList()-->\u7f51\u7edc\u8fde\u63a5\u5931\u8d25:[status:" + statusCode
					        + " msg:" + content + "]");
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String content) {
					
					// parseXML yields null for an empty body or a parse error, and the check below
					// routes that to onFailure.
					SubResourceBody subList = SDKUtil.parseXML(content, SubResourceBody.class);
					
					//防空指针，返回正确结果
					if(subList != null && subList.getParams() != null && subList.getStatus() == 200) {
						// For example, a body with status 500 or with no params element reaches
						// onFailure even though the HTTP call itself succeeded.
						callback.onSuccess(subList.getParams());
					}
					else {
						CNetSDKLog.error("getSubResourceList()-->http\u8fd4\u56de\u4e3a\u7a7a\u6216\u72b6\u6001\u7801\u975e200");
						callback.onFailure();
					}
					
				}
				
			});
			
		}
		catch (Exception e) {
			
			e.printStackTrace();
			// Anything thrown while building or sending the request is reported to the caller as a
			// failure.
			CNetSDKLog.error("getSubResourceList()-->http\u8bf7\u6c42\u5f02\u5e38:[" + e.getMessage() + "]");
			
			callback.onFailure();
			
		}
		
	}
	
	/**
	 * 获取用户管理的节点通过此节点进行浏览视频
	 * 
	 * @param offset
	 * @param Syscode
	 * @param limit
	 * @param callback
	 */
	public void getRootCtrlCenterInfo2(final int offset, final int Syscode, final int limit,
	        final OnVMSNetSDKBusiness callback) {
		
		if (isLoginInfoMissing()) {
			CNetSDKLog.error("getRootCtrlCenterInfo()-->\u8bf7\u6c42mLoginAddress\u6216mSessionId\u4e3a\u7a7a");
			callback.onFailure();
			return;
		}
		
		try {
			String requestURL = String.format("%s/msp/mobile/getRootNodeBySyscode", loginAddress);
			// %d formats the ints directly; the sessionId text put in here is the same text masked
			// in the logged copy.
			String params = String.format(
			        "sessionID=%s&curPage=%d&sysType=%d&numPerPage=%d",
			        sessionId, offset, Syscode, limit);
			// 日志中不输出sessionID
			CNetSDKLog.info("getRootCtrlCenterInfo()-->url:" + requestURL + "?"
			        + params.replace("sessionID=" + sessionId, "sessionID=***"));
			
			HttpClient.getInstance().get(requestURL + "?" + params, new EmptyTextResponseHandler() {
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String content,
				        Throwable error) {
					callback.onFailure();
					CNetSDKLog.error("getRootCtrlCenterInfo()-->\u7f51\u7edc\u8fde\u63a5\u5931\u8d25:[status:" + statusCode
					        + " msg:" + content + "]");
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String content) {
					
					ControlUnitBody controlList = SDKUtil.parseXML(content, ControlUnitBody.class);
					
					//防空指针，返回正确结果
					if(controlList != null && 200 == controlList.getStatus() &&
							controlList.getParams() != null) { 
						callback.onSuccess(controlList.getParams());
					}
					else {
						CNetSDKLog.error("getRootCtrlCenterInfo()-->http\u8fd4\u56de\u4e3a\u7a7a\u6216\u72b6\u6001\u7801\u975e200");
						callback.onFailure();
					}	
				}
				
			});
			
		}
		catch (Exception e) {
			
			CNetSDKLog.error("getRootCtrlCenterInfo()-->http\u8bf7\u6c42\u5f02\u5e38:[" + e.getMessage() + "]");
			
			callback.onFailure();
			
		}
		
	}
	
    /**
     * 根据节点的用户权限判断该节点是否能预览
     * @param nodeBean
     * @return
     */
    public boolean hasPreviewCapability(SubResourceNodeBean nodeBean){
        
        // A null node has no capabilities, so preview is denied.
        if(null == nodeBean){
            return false;
        }
        
        // userCapability is a comma-separated list of codes; e.g. "1,2" allows preview and
        // playback, while "12" or " 1" match nothing because tokens are compared exactly.
        String userCapability = nodeBean.getUserCapability();
        
        // 1表示能预览
        if(!SDKUtil.isEmpty(userCapability)){
            if(userCapability.indexOf(",") != -1){
                for(String cap : userCapability.split(",")){
                    if(cap.equals("1")){
                        return true;
                    }
                }
            }else if(userCapability.equals("1")){
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 根据节点的用户权限判断该节点是否能回放
     * @param nodeBean
     * @return
     */
    public boolean hasPlaybackCapability(SubResourceNodeBean nodeBean){
        
        if(null == nodeBean){
            return false;
        }
        
        // Parsed the same way as in hasPreviewCapability, but looks for code "2"; null, empty, or
        // a token such as "20" gives false.
        String userCapability = nodeBean.getUserCapability();
        
        // 2表示能回放
        if(!SDKUtil.isEmpty(userCapability)){
            if(userCapability.indexOf(",") != -1){
                for(String cap : userCapability.split(",")){
                    if(cap.equals("2")){
                        return true;
                    }
                }
            }else if(userCapability.equals("2")){
                return true;
            }
        }
        
        return false;
    }
	
}
