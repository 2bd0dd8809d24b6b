/*
 * Turns "umeng:" bridge URLs into MobclickAgent calls. getInstance keeps one instance bound to the
 * application context. execute reads the JSON after the prefix and picks a call by functionName,
 * and onEvent chooses the MobclickAgent overload by the type of the second argument. Each JSON
 * error is caught and printed, so a bad URL ends the call without effect.
 */
package com.torbelor.bfipark.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The page's analytics bridge: after "umeng:" the URL carries a JSON object naming a
 * MobclickAgent call and its arguments, such as {"functionName":"onEvent","arguments":["buy","shoes"]}.
 */
public class UMHybrid {
    private static UMHybrid instance;
    private final Context context;

    private UMHybrid(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. Only the first
     * caller's context is used; later ones are ignored.
     */
    public static synchronized UMHybrid getInstance(Context context) {
        if (instance == null) {
            instance = new UMHybrid(context);
        }
        return instance;
    }

    /**
     * Makes the named call; a name it does not know, or JSON it cannot read, is ignored.
     */
    public void execute(String url, WebView webView) {
        // indexOf rather than startsWith, so the prefix may sit anywhere in the URL; the JSON is
        // everything after its first occurrence.
        int start = url.indexOf("umeng:");
        if (start < 0) {
            return;
        }
        try {
            JSONObject call = new JSONObject(url.substring(start + "umeng:".length()));
            JSONArray arguments = call.optJSONArray("arguments");
            // A missing array becomes empty. getString(0) then throws a JSONException, which the
            // catch absorbs, so onPageStart or onPageEnd with no page name is skipped.
            if (arguments == null) {
                arguments = new JSONArray();
            }
            // optString gives "" for a missing name, which falls to default like any unknown name,
            // such as "getDeviceId".
            switch (call.optString("functionName")) {
                case "onEvent":
                    onEvent(arguments);
                    break;
                case "onPageStart":
                    MobclickAgent.onPageStart(arguments.getString(0));
                    break;
                case "onPageEnd":
                    MobclickAgent.onPageEnd(arguments.getString(0));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onEvent(JSONArray arguments) throws JSONException {
        String id = arguments.getString(0);
        // opt returns null when there is no second argument, which picks the id-only overload.
        Object extra = arguments.opt(1);
        if (extra instanceof JSONObject) {
            Map<String, String> attributes = new HashMap<>();
            JSONObject json = (JSONObject) extra;
            // A JSON object such as {"price":"9","way":"ali"} becomes the attribute map price=9,
            // way=ali.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                attributes.put(key, json.getString(key));
            }
            MobclickAgent.onEvent(context, id, attributes);
        } else if (extra != null) {
            // Any other value is sent as a label: ["buy","shoes"] gives onEvent(context, "buy",
            // "shoes").
            MobclickAgent.onEvent(context, id, extra.toString());
        } else {
            MobclickAgent.onEvent(context, id);
        }
    }
}
