package com.lenovo.masses;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Health news, from the encyclopedia's list: its classes, a class's specials, a special's
 * article; on a screen tall enough to show the main screen's 健康百科 module.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthNewsTest extends AppTestBase {

    /** The encyclopedia's list, reached from the main screen's module. */
    private Activity encyclopedia() {
        tap(StartTest.startApp(this), "健康百科");
        return next();
    }

    @Test
    public void aClassesDoctorsAndTheArticleOfOne() {
        tap(encyclopedia(), "健康资讯");
        Activity classes = next();
        replyTo("getHealthClassDataFinished");
        see(classes, "心血管健康", "呼吸健康", "糖尿病与内分泌", "女性健康");

        // 心血管健康 is the class of 心血管内科, whose doctors are its specials.
        tap(classes, "心血管健康");
        Activity specials = next();
        replyTo("getHealthSpecialDataFinished");
        see(specials, "陈志明", "林晓燕");
        assertEquals(2, ((ListView) specials.findViewById(R.id.healthspecial_list)).getAdapter().getCount());

        tap(specials, "林晓燕");
        Activity news = next();
        replyTo("getHealthNewsDataFinished");
        JsonObject article = server.rows("health_articles").get(1);
        see(news, "林晓燕", "心慌心跳快，一定是心律失常吗", "2024-02-21 15:30");
        assertEquals(article.get("NR").getAsString(), text(news, R.id.news_Text));
    }

    @Test
    public void theClassesShowFromTheirCachedCopyWhenTheServerIsGone() {
        Activity encyclopedia = encyclopedia();
        tap(encyclopedia, "健康资讯");
        Activity classes = next();
        replyTo("getHealthClassDataFinished");
        see(classes, "心血管健康");

        pointAt("http://127.0.0.1:1");
        tap(encyclopedia, "健康资讯");
        see(next(), "心血管健康", "呼吸健康", "糖尿病与内分泌", "女性健康");
    }
}
