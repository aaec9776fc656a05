/*
 * Passes string results from Java to Lua by posting each call to the Cocos2d-x GL thread, where
 * the Lua bridge runs. One method calls a named global function; the other calls a registered
 * function handle and then releases it.
 */
package com.garrania.util;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class CallLuaUtil {
    public static void callLuaFuntion(final Cocos2dxActivity ctx, final String functionName, final String params) {
        ctx.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(functionName, params);
            }
        });
    }

    public static void luaCallback(final Cocos2dxActivity ctx, final int callback, final String params) {
        // A handle of 0 means there is no callback; each handle is released after one call, so it
        // cannot be called again.
        if (callback != 0) {
            ctx.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, params);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
                }
            });
        }

    }
}
