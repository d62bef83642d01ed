/*
 * Shows a full-screen update prompt. It receives the update JSON as a string in the launching
 * intent, rebuilds it, and lets UpdatePresenter fill in the version, the description and the close
 * button's visibility. Clicks on the close icon and the update area go to the presenter, and the
 * back key is swallowed.
 */
package com.ixtelor.ejj.module.update.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.update.presenter.IUpdatePresenter;
import com.ixtelor.ejj.module.update.presenter.UpdatePresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：升级
 */

public class UpdateActivity extends BaseActivity implements IUpdateView
{
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.layout_update)
    View layout_update;

    private IUpdatePresenter updatePresenter;

    /**
     * The JSON travels as a string under JSONObject inside a Bundle stored under Bundle, the same
     * nesting initData reads. A null object leaves the inner bundle empty.
     */
    public static void startActivity(BaseFrameActivity activity, JSONObject jsonObject)
    {
        Intent intent = new Intent(activity, UpdateActivity.class);
        Bundle bundle = new Bundle();
        if(jsonObject != null)
        {
            bundle.putString("JSONObject", jsonObject.toString());
        }
        intent.putExtra("Bundle", bundle);
        // If an UpdateActivity is already in the task, the activities above it are cleared and
        // that instance receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 41);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        setTitleBarVisibility(false);
        setRootViewBackground(R.color.black_tran_54);
        // Binding comes after setContentView so the annotated views exist. initView and
        // setListener then use them, and initData creates the presenter that the listeners call.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    /**
     * Left empty so the back key cannot dismiss the prompt. When force hides the close icon, the
     * update area is the only control left.
     */
    @Override
    public void onBackPressed()
    {

    }

    private void initView()
    {
        ImageLoader.with(activity).load(R.mipmap.bg_update).
                into(img_bg);
        ViewUtils.setTintSelector(activity, img_close, R.drawable.selector_color_action_white);
        // Lets long release notes scroll inside the text view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void setListener()
    {
        img_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                updatePresenter.doClose();
            }
        });
        layout_update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                updatePresenter.doUpdate();
            }
        });
    }

    private void initData()
    {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle no presenter is created, and the views keep their layout defaults.
        if(bundle == null)
        {
            return;
        }
        updatePresenter = new UpdatePresenter(this);
        try
        {
            String jsonObjectStr = bundle.getString("JSONObject");
            if(!BaseUtils.isEmptyString(jsonObjectStr))
            {
                JSONObject jsonObject = new JSONObject(jsonObjectStr);
                updatePresenter.setJSONObject(jsonObject);
            }
        }
        catch(JSONException e)
        {
            // Malformed JSON is only logged, and the presenter is left without data.
            e.printStackTrace();
        }
    }

    @Override
    public void refreshCloseVisible(boolean isVisible)
    {
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when a
        // forced update hides it.
        img_close.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshVersion(String version)
    {
        tv_version.setText(version);
    }

    @Override
    public void refreshContent(String content)
    {
        tv_content.setText(content);
    }

}
