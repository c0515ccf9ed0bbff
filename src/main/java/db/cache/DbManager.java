/*
 * Gives one place to open every local cache database and to reach each cache's shared instance.
 * initAll must run before any getter's result is used, because each cache's DAO is built only in
 * its init. The getters just return the singletons and open nothing, so calling one before initAll
 * yields an object whose DAO is still null.
 */
package db.cache;

import android.content.Context;

/**
 * 使用前需要先初始化该类
 */
public class DbManager {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private DbManager() {
	}

	/**
	 * Each cache gets the application context rather than the passed one, so no database helper
	 * holds on to an activity.
	 */
	public static void initAll(Context context) {
		UserCache.getInstance().init(context.getApplicationContext());
		UserWatchingManager.getInstance().init(context.getApplicationContext());
		MsgMoneyCache.getInstance().init(context.getApplicationContext());
		BlogCache.getInstance().init(context.getApplicationContext());
		BlogGreatCache.getInstance().init(context.getApplicationContext());
		BlogLockInfoCache.getInstance().init(context.getApplicationContext());
		BlogUnlockShipCache.getInstance().init(context.getApplicationContext());
		MsgCache.getInstance().init(context.getApplicationContext());
		FriendCache.getInstance().init(context.getApplicationContext());
		FreeShipCache.getInstance().init(context.getApplicationContext());
	}
	
	/**
	 * 用户信息缓存
	 */
	public static UserCache getUserCache() {
		return UserCache.getInstance();
	}
	
	public static UserWatchingManager getUserWatchingManager() {
		return UserWatchingManager.getInstance();
	}
	
	/**
	 * 消息金额
	 */
	public static MsgMoneyCache getMsgMoneyCache() {
		return MsgMoneyCache.getInstance();
	}

	/**
	 * 说说信息缓存
	 */
	public static BlogCache getBlogCache() {
		return BlogCache.getInstance();
	}

	/**
	 * 说说点赞信息
	 */
	public static BlogGreatCache getBlogGreatCache() {
		return BlogGreatCache.getInstance();
	}

	/**
	 * 说说锁信息
	 */
	public static BlogLockInfoCache getBlogLockInfoCache() {
		return BlogLockInfoCache.getInstance();
	}

	/**
	 * 说说解锁船信息
	 */
	public static BlogUnlockShipCache getBlogUnlockShipCache() {
		return BlogUnlockShipCache.getInstance();
	}

	/**
	 * 消息缓存
	 */
	public static MsgCache getMsgCache(){
		return MsgCache.getInstance();
	}

	/**
	 * 好友表
	 */
	public static FriendCache getFriendCache(){
		return FriendCache.getInstance();
	}

	public static FreeShipCache getFreeShipCache(){
		return FreeShipCache.getInstance();
	}
}
