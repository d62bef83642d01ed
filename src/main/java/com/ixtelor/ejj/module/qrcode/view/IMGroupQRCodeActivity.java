/*
 * Screen that shows one group's QR code with save and share actions, all delegated to
 * IMGroupQRCodePresenter. The group id travels in a nested Bundle in the launching intent.
 * initData reads it and starts the fetch, and the presenter calls back into refreshViewEnable and
 * refreshQRCode.
 */
package com.ixtelor.ejj.module.qrcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.qrcode.presenter.IIMGroupQRCodePresenter;
import com.ixtelor.ejj.module.qrcode.presenter.IMGroupQRCodePresenter;

public class IMGroupQRCodeActivity extends BaseActivity implements IIMGroupQRCodeView {

    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.layout_save)
    View layout_save;
    @BindView(R.id.layout_share)
    View layout_share;

    private IIMGroupQRCodePresenter imGroupQRCodePresenter;

    public static void startActivity(BaseFrameActivity activity, String groupId) {
        Intent intent = new Intent(activity, IMGroupQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        // The id is nested in a Bundle under "Bundle"; initData reads it back with the same two
        // keys.
        intent.putExtra("Bundle", bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_im_group_qrcode);

        super.setTitleText(getString(R.string.title_activity_im_group_qrcode));
        super.setLeft1Visibility(true);

        // Views must be bound before initData, because the presenter's constructor disables
        // layout_save and layout_share right away.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {
        layout_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupQRCodePresenter.doSave();
            }
        });

        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupQRCodePresenter.doShare();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle no presenter is created and no fetch starts.
        if (bundle == null)
            return;

        imGroupQRCodePresenter = new IMGroupQRCodePresenter(this);
        imGroupQRCodePresenter.setGroupId(bundle.getString("GroupId"));
        imGroupQRCodePresenter.getData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        layout_save.setEnabled(isEnable);
        // Both actions switch together; the presenter enables them only after the QR code data
        // arrives.
        layout_share.setEnabled(isEnable);
    }

    @Override
    public void refreshQRCode(String qrcode) {
        // qrcode is the image URL from the response; ImageLoader fetches it and shows it in
        // img_qrcode.
        ImageLoader.with(activity).load(qrcode).into(img_qrcode);
    }
}
