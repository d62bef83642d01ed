/*
 * Shows a name-entry screen over a translucent dark background, with a text field and a submit
 * control whose logic lives in a RenamePresenter. onCreate sets the layout, binds the views,
 * creates the presenter, and only then wires the listeners, because the listeners read the
 * presenter. Through IRenameView the activity exposes the typed name and a switch for the submit
 * control's enabled state.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.presenter.IRenamePresenter;
import com.ixtelor.ejj.module.user.personal.info.presenter.RenamePresenter;

public class RenameActivity extends BaseActivity implements IRenameView {

  @BindView(R.id.img_bg)
  ImageView     img_bg;

  @BindView(R.id.edt_name)
  EditText      edt_name;

  @BindView(R.id.layout_submit)
  View          layout_submit;

  private IRenamePresenter renamePresenter;


  // Back press is ignored on this page.
  @Override
  public void onBackPressed() {

  }

  /**
   * Opens the screen for a result with request code 31. With CLEAR_TOP plus SINGLE_TOP, an
   * instance already in the task is reused and the activities above it are closed, instead of a
   * second copy being stacked.
   */
  public static void startActivity(final BaseFrameActivity activity) {
    Intent intent = new Intent(activity, RenameActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivityForResult(intent, 31);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.setPageAnimation(PAGE_ANIMATION.ALPHA);
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_rename);
    super.setTitleBarVisibility(false);
    super.setRootViewBackground(R.color.black_tran_54);
    // Binding must come after setContentView so the ids resolve, and before initView and
    // setListener, which use the bound fields.
    ButterKnife.bind(activity);
    initView();
    setListener();
    initData();
  }

  private void initView() {
    ImageLoader.with(activity).load(R.mipmap.bg_rename).into(img_bg);
    renamePresenter = new RenamePresenter(this);
  }

  private void setListener() {
    // This reads renamePresenter, so initView must run first. Each edit to the name is passed to
    // the presenter's watcher.
    edt_name.addTextChangedListener(renamePresenter.getTextWatcher());
    layout_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        renamePresenter.doSubmit();
      }
    });
  }

  private void initData() {

  }

  @Override
  public void refreshViewEnable(boolean isEnable) {
    // While the control is disabled, the view does not deliver clicks, so doSubmit cannot run.
    layout_submit.setEnabled(isEnable);
  }

  @Override
  public String getName() {
    // Returns the raw text, untrimmed; it is an empty string when nothing has been typed.
    return edt_name.getText().toString();
  }
}
