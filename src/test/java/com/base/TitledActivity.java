package com.base;

import android.os.Bundle;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;

/**
 * A page as the app writes them: a BaseFrameActivity with a title and a body.
 */
public class TitledActivity extends BaseFrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = new TextView(this);
        body.setText("正文");
        setContentView(body);
        setTitleText("标题");
    }
}
