/*
 * Turns server response strings into the app's envelope types with Gson and reacts to the
 * envelope's status code: in the status-checking parsers 200 returns the parsed object, 406 hands
 * the context to AccountHelper.onSessionInvalid, and some error codes raise a warning toast
 * through ToastUtils, each parser deciding differently which codes still return the object.
 * Generic envelopes such as NormalJson<E> are parsed through the ParameterizedType built by
 * parameterizedType. Every synchronized method here is static and locks on the JsonUtils class, so
 * those calls run one at a time across threads. The lower half serializes objects and adds alias
 * methods that forward to the parsers.
 */
package com.rensatra.ics.utils;

import android.content.Context;

import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import app.core.base.error.ErrorMessages;
import common.base.core.manager.AppHolder;
import common.base.core.manager.AccountHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 解析NormalJson
	 * @param data
	 * @param E
	 * @return
	 */
	public static synchronized NormalJson parseNormalJson(Context context, String data, Class E) {
        // Parses data as NormalJson<E> with a new Gson each call; only JsonSyntaxException is
        // caught, and it yields null.
        try {
            Gson gson = new Gson();
            NormalJson simpleJson = gson.fromJson(data, parameterizedType(
                    NormalJson.class, new Type[] { E }));
            // An empty body parses to null and a missing code reads as null; both give null.
            if (simpleJson == null || simpleJson.getCode() == null) {
                return null;
            }
            // Codes 200, 404, 205 and any unlisted code return the parsed envelope, 404 and 205
            // after showing its message; 406 and 405 return null, 406 after invalidating the
            // session and 405 after showing the message.
            switch (Integer.valueOf(simpleJson.getCode()))
            {
                case 200: // 请求成功
                    return simpleJson;
                case 406:
                    AccountHelper.onSessionInvalid(context);
                    return null;
                case 404:
                    showMessage(simpleJson);
                    return  simpleJson;
                case 405:
                    showMessage(simpleJson);
                    return null;
                case 205:
                    showMessage(simpleJson);
                    return simpleJson;
                default:
                    break;
            }
            return simpleJson;
        }
        catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 显示消息
     * @param simpleJson
     */
    public static void showMessage(NormalJson simpleJson) {
        // Uses type 1, the warning icon in ToastUtils.showWithIcon, and takes its context from
        // ResourceUtils.
        ToastUtils.getInstance().showWithIcon(ResourceUtils.getContext(), simpleJson.getMessage(), 1);
    }

    /**
     * 解析NormalJson
     * @param data
     * @param e
     * @return
     */
    public static synchronized NormalJson parseNormalJsonQuiet(Context context, String data, Class e, boolean showMessage) {
        // Differs from parseNormalJson at 404: that code always returns null here and toasts only
        // when showMessage is true, while 405 toasts whatever the flag says.
        try {
            Gson gson = new Gson();
            NormalJson simpleJson = gson.fromJson(data, parameterizedType(NormalJson.class, new Type[] { e }));
            if (simpleJson == null || simpleJson.getCode() == null) {
                return null;
            }
            switch (Integer.valueOf(simpleJson.getCode()))
            {
                case 200: // 请求成功
                    return simpleJson;
                case 406:
                    AccountHelper.onSessionInvalid(context);
                    return null;
                case 404:
                    if (showMessage) {
                        showMessage(simpleJson);
                    }
                    return null;
                case 405:
                    showMessage(simpleJson);
                    return null;
                // Any other code, 205 included, returns the envelope without a toast.
                default:
                    return simpleJson;
            }
        }
        catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * 把map转成json字符串
     * @param m
     * @return
     */
    public static String mapToJsonString(Map<String,Object> m){
    try{
    	// JSONObject is built from the map's entries; any exception while building or printing is
    	// logged and turns into null, not an empty string.
    	JSONObject jsonObj = new JSONObject(m);
		return jsonObj.toString();
    	}catch(Exception e){
    		e.printStackTrace();
    		return null;
    	}
    }

	/**
	 * 解析SimpleJson
	 * @param data
	 * @return
	 */
	public static synchronized SimpleJson parseSimpleJson(Context mActivity,String data) {
        // Only 200 and 205 return the envelope; every other code, including ones not listed,
        // returns null.
        try {
            Gson gson = new Gson();
            SimpleJson simpleJson = gson.fromJson(data, SimpleJson.class);
            if (simpleJson == null || simpleJson.getCode() == null) {
                return null;
            }
            switch (Integer.valueOf(simpleJson.getCode()))
            {
                case 200: // 请求成功
                    return simpleJson;
                case 406:
                    AccountHelper.onSessionInvalid(mActivity);
                    return null;
                case 404:
                    ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), simpleJson.getMessage(), 1);
                    return null;
                case 405:
                    // An empty message falls back to the stored text for 405; case 205 below uses
                    // that same 405 fallback.
                    ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), StringUtils.isEmpty(simpleJson.getMessage())?ErrorMessages.getMessage(405):simpleJson.getMessage(), 1);
                    return null;
                case 205:
                    ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), StringUtils.isEmpty(simpleJson.getMessage())?ErrorMessages.getMessage(405):simpleJson.getMessage(), 1);
                    return simpleJson;
                case 500:
                    // Code 500 ignores the server's message and always shows the stored text for
                    // 500.
                    ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), ErrorMessages.getMessage(500), 1);
                    return null;
                default:
                    break;
            }
            return null;
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 构造带泛型参数的类型
     */
	public static ParameterizedType parameterizedType(final Class raw, final Type... args)
	{
		// Gson reads the raw class and type arguments from this object, so
		// parameterizedType(ListJson.class, Foo.class) describes ListJson<Foo> and lets Gson build
		// the elements as Foo instead of its default maps; the null owner type marks a top-level
		// class.
		return new ParameterizedType()
		{
			public Type getRawType()
			{
				return raw;
			}

			public Type[] getActualTypeArguments()
			{
				return args;
			}

			public Type getOwnerType()
			{
				return null;
			}
		};
	}

	/**
	 * 解析SimpleJson
	 * @param data
	 * @return
	 */
	public static synchronized SimpleJson parseSimpleJsonQuiet(Context mActivity,String data) {
        // Never shows a toast: only 406 is handled, by invalidating the session and returning
        // null, and every other code, errors included, returns the envelope so the caller can
        // inspect it.
        try {
            Gson gson = new Gson();
            SimpleJson simpleJson = gson.fromJson(data, SimpleJson.class);
            if (simpleJson == null || simpleJson.getCode() == null) {
                return null;
            }
            switch (Integer.valueOf(simpleJson.getCode()))
            {
                case 200: // 请求成功
                    return simpleJson;
                case 406:
                    AccountHelper.onSessionInvalid(mActivity);
                    return null;
                default:
                	return simpleJson;
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }


	/**
	 * 解析ListJson<T>
	 * @param data
	 * @param e
	 * @return
	 */
	public static synchronized ListJson parseListJson(Context context, String data, Class e, boolean showMessage) {
		try {
			Gson gson = new Gson();
			ListJson listJson = gson.fromJson(data, parameterizedType(
					ListJson.class, new Type[] { e }));
			if (listJson == null || listJson.getCode() == null) {
				return null;
			}
			// Only 200 returns the list envelope; 404 toasts only when showMessage is true, 405
			// always toasts with the same empty-message fallback as parseSimpleJson, and all other
			// codes return null.
			switch (Integer.valueOf(listJson.getCode()))
			{
				case 200: // 请求成功
					return listJson;
				case 406:
					AccountHelper.onSessionInvalid(context);
					return null;
				case 404:
					if (showMessage) {
						ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), listJson.getMessage(), 1);
					}
					return null;
				case 405:
					ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), StringUtils.isEmpty(listJson.getMessage())?ErrorMessages.getMessage(405):listJson.getMessage(), 1);
					return null;
				default:
					break;
			}
			return null;
		}
		catch (JsonSyntaxException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 解析ArrayList<T>
	 * @param data
	 * @param c
	 * @return
	 */
	public static <T> ArrayList<T> parseArrayList(String data, Class<T> c)
	{
		// Nothing is caught here: a syntax error propagates, and if Gson yields null, as it does
		// for an empty input, addAll throws NullPointerException. The parsed list is copied into a
		// new ArrayList before it is returned.
		ParameterizedType type = parameterizedType(ArrayList.class,
				new Type[] { c });

		ArrayList<T> objs = new Gson().fromJson(data, type);
		ArrayList<T> ts = new ArrayList<T>();
		ts.addAll(objs);
		return ts;
	}


	/**
	 * 解析PageJson
	 * @param data
	 * @param e
	 * @return
	 */
	public static PageJson parsePageJson(Context mActivity, String data, Class e) {
        try {
        	Gson gson = new Gson();
        	// The body is read as a wrapper with message, code and obj fields; a missing field
        	// throws JSONException, which is swallowed below, so the method returns null without
        	// logging.
        	JSONObject json =  new JSONObject(data);
        	String message = json.getString("message");
        	int code = json.getInt("code");
        	// obj is parsed as PageJson<E> before the code is examined, so a syntax error in obj
        	// returns null even for a 406 response, without invalidating the session.
        	PageJson pageJson = gson.fromJson(json.getString("obj"), parameterizedType(
					PageJson.class, new Type[] { e }));
            // Only 200 returns the page; 404 and 405 show the wrapper's message, 406 invalidates
            // the session, and everything else returns null.
            switch (code)
            {
                case 200: // 请求成功
                    return pageJson;
                case 406:
                    AccountHelper.onSessionInvalid(mActivity);
                    return null;
                case 404:
                	ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), message, 1);
                	return null;
                case 405:
                	ToastUtils.getInstance().showWithIcon(AppHolder.getInstance().getContext(), message, 1);
                    return null;
                default:
                    break;
            }
            return null;
        }
        catch (JsonSyntaxException ex) {
        	ex.printStackTrace();
        }
        catch (JSONException e1) {
		}
        return null;
    }

    /**
     * 解析PageJson
     * @param data
     * @param e
     * @return
     */
    public static PageJson parsePage(String data, Class e) {
        try {
            Gson gson = new Gson();
            // 先校验是否为合法的JSON
            JSONObject jsonObject =  new JSONObject(data);
            // The JSONObject built just before rejects input that is not a JSON object, such as an
            // array, through JSONException; here the whole body is read as PageJson<E> with no
            // status-code handling, unlike parsePageJson, which reads the page from an obj field.
            return gson.fromJson(data, parameterizedType(
                    PageJson.class, new Type[] { e }));
        }
        catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        catch (JSONException e1) {
        }
        return null;
    }
	
	
	/**
	 * 泛型解析集合
	 * @param data
	 * @param e
	 * @return
	 */
	public synchronized static <T> List<T> parseList(String data, Class e) {
        // Returns a raw List, or null when the input is malformed; the caller's T is not checked
        // against e, so a mismatch shows up as ClassCastException only when an element is used.
        List list = null;
        try
        {
            Gson gson = new Gson();
            list = (List)gson.fromJson(data, parameterizedType(List.class, new Type[] { e }));
        }
        catch(JsonSyntaxException ex)
        {
            ex.printStackTrace();
        }
        return list;
    }

	/**
	 * 泛型转换成Json字符串,如果实体类型传进来为空的话，会转成null值
	 * @param json
	 * @return
	 */
	public static synchronized String toJsonWithNulls(Object json) {
		try {
			// serializeNulls writes null fields as null instead of omitting them, so a field name
			// holding null appears as "name":null; any failure is logged and yields an empty
			// string.
			Gson gson = new GsonBuilder().serializeNulls().create();
			return gson.toJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 泛型转换成Json字符串
	 * @param json
	 * @return
	 */
	public static synchronized String toJson2(Object json) {
		try {
			Gson gson = new Gson();
			// Null fields are left out of the output; a failure is logged and returns an empty
			// string rather than null.
			return gson.toJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * @description: 将json字符串转换为类对象
	 * @param json
	 * @param E
	 * @return
	 */
	public static synchronized <T> T fromJson2(String json, Class<T> E) {
		try {
			Gson gson = new Gson();
			// Only JsonSyntaxException is mapped to null; other runtime exceptions from Gson
			// propagate to the caller.
			return gson.fromJson(json, E);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as {@link #fromJson2}.
	 */
	public static <T> T fromJson(String json, Class<T> e) {
		return fromJson2(json, e);
	}

	/**
	 * Same as {@link #toJson2}.
	 */
	public static String toJson(Object json) {
		return toJson2(json);
	}

	/**
	 * Same as {@link #parseNormalJson(Context, String, Class)} with no payload type.
	 */
	public static NormalJson parseNormalJson(Context context, String data) {
		// With Object.class as the payload type, Gson builds the payload from its default maps,
		// lists, strings, numbers and booleans.
		return parseNormalJson(context, data, Object.class);
	}

	/**
	 * Same as {@link #parseNormalJson(Context, String, Class)}.
	 */
	public static NormalJson toNormalJson(Context context, String data, Class e) {
		return parseNormalJson(context, data, e);
	}

	/**
	 * Same as {@link #parseNormalJsonQuiet}.
	 */
	public static NormalJson parseNormalJson(Context context, String data, Class e, boolean showMessage) {
		return parseNormalJsonQuiet(context, data, e, showMessage);
	}

	/**
	 * Same as {@link #parseNormalJsonQuiet}.
	 */
	public static NormalJson parseNormal(Context context, String data, Class e, boolean showMessage) {
		return parseNormalJsonQuiet(context, data, e, showMessage);
	}

	/**
	 * Same as {@link #parseNormalJsonQuiet}.
	 */
	public static NormalJson parseObject(Context context, String data, Class e, boolean showMessage) {
		return parseNormalJsonQuiet(context, data, e, showMessage);
	}

	/**
	 * Same as {@link #parseNormalJsonQuiet}.
	 */
	public static NormalJson parse(Context context, String data, Class e, boolean showMessage) {
		return parseNormalJsonQuiet(context, data, e, showMessage);
	}

	/**
	 * Same as {@link #parseSimpleJson}.
	 */
	public static SimpleJson parse(Context context, String data) {
		return parseSimpleJson(context, data);
	}

	/**
	 * Same as {@link #parseSimpleJson}.
	 */
	public static SimpleJson parseResult(Context context, String data) {
		return parseSimpleJson(context, data);
	}

	/**
	 * Same as {@link #parseListJson}.
	 */
	public static ListJson parseList(Context context, String data, Class e, boolean showMessage) {
		return parseListJson(context, data, e, showMessage);
	}

	/**
	 * Same as {@link #parsePageJson}.
	 */
	public static PageJson parsePage(Context context, String data, Class e) {
		return parsePageJson(context, data, e);
	}

	/**
	 * Same as {@link #parsePageJson}.
	 */
	public static PageJson toPageJson(Context context, String data, Class e) {
		return parsePageJson(context, data, e);
	}

}
