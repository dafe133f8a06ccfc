/*
 * Constructing it calls both getInstance methods only for their side effect; the returned
 * instances are discarded.
 */
package com.briralix.date.utils.db;

import android.content.Context;

import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.MessageDao;

/**
 * 打开（首次时创建）本地的消息库和会话库。
 */
public class DatabaseInitializer {

    public DatabaseInitializer(Context context) {
        ChatDatabase.getInstance(context);
        MessageDao.getInstance(context);
    }
}
