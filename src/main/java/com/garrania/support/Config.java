package com.garrania.support;

/**
 * 项目配置文件
 */
public class Config {
	/**
	 * debug模式tinylog打印开关
	 */
	public static final boolean IS_TINY_LOG_PRINT = true;
	
	// ==============================intent--direct参数说明=========================
	/**
	 * 横屏
	 */
	public static final String DIRECT_LANDSCAPE="landscape";
	/**
	 * 竖屏
	 */
	public static final String DIRECT_PORTRAIT="portrait";
}
