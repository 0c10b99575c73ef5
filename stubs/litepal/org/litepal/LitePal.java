package org.litepal;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库入口（LitePal 的替代实现，Maven Central 上没有 LitePal）。
 * 库名、版本和模型类读自 assets/litepal.xml；表由 DataSupport 按模型类的字段建立，
 * 没有列出的模型类在第一次使用时建表。Application 在 onCreate 里调用 initialize(this)。
 */
public class LitePal {

    private static Context context;
    private static Context openedFor;
    private static SQLiteDatabase db;

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        Context c = context != null ? context : currentApplication();
        if (db != null && db.isOpen() && c == openedFor) {
            return db;
        }
        String name = "litepal";
        int version = 1;
        List<String> models = new ArrayList<>();
        // A missing or unparsable litepal.xml silently gives the database litepal at version 1;
        // LitePal itself throws when the file is absent.
        try (InputStream in = c.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(p.getName())) name = p.getAttributeValue(null, "value");
                else if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                else if ("mapping".equals(p.getName())) models.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            // 没有 litepal.xml 时用默认库名
        }
        // 新增的列由 DataSupport 在使用时补上，升级不用做别的事
        db = new SQLiteOpenHelper(c, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase d) {
            }

            // Nothing runs on upgrade here; LitePal itself migrates tables to match the models,
            // including removed columns, while this stub only ever adds columns.
            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        openedFor = c;
        DataSupport.clearTables();
        for (String m : models) {
            try {
                DataSupport.table(Class.forName(m));
            } catch (ClassNotFoundException e) {
                // 列出的类不在本次构建里
            }
        }
        return db;
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("LitePal.initialize(context) was not called", e);
        }
    }
}
