/*
 * Common activity base that currently adds no behaviour beyond AppCompatActivity.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
