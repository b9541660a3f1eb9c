/*
 * Debug entry screen. It fills an edit box with the last saved debug URL. On confirm, it opens the
 * main activity with that URL as the "url" extra and overrides the SDK request domain.
 */
package com.dalledex.gbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.http.BGUrl;

/**
 * 测试入口
 */
public class BoxDebugActivity extends Activity {
    ViewGroup viewGroup;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_debug);
        viewGroup = findViewById(R.id.splash_container);
        editText = findViewById(R.id.editText);
        String debugUrl = BGSPHelper.loadCustom("debug_url");
        // The saved value is shown only when it is non-empty, so with nothing saved the field
        // stays blank.
        if (debugUrl != null && debugUrl.length() > 0) {
            editText.setText(debugUrl);
        }
    }

    public void confirm(View view) {
        String debugUrl = editText.getText().toString().trim();
        // A blank or whitespace-only entry does nothing; the URL is saved only after the main
        // activity has been started.
        if (debugUrl.length() > 0) {
            Intent intent = new Intent(this, BoxMainActivity.class);
            intent.putExtra("url", debugUrl);
            BGUrl.REPLACE_DOMIN = "http://tsdk2.example";
            startActivity(intent);
            BGSPHelper.saveCustom("debug_url", debugUrl);
        }
    }
}
