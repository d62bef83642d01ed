/*
 * Shows a one-field name check: every edit of the name box asks the presenter to re-check
 * completeness, and the presenter answers through refreshSubmitEnable to enable or disable the
 * submit row. A submit tap hands control to the presenter's doSubmit, and getName exposes the
 * typed text. The presenter is created last in onCreate, after the listeners that call it are
 * registered.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.presenter.IPersonCheckPresenter;
import com.ixtelor.ejj.module.authentication.presenter.PersonCheckPresenter;

public class PersonCheckActivity extends BaseActivity implements IPersonCheckView {

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.layout_submit)
    View layout_submit;

    private IPersonCheckPresenter personCheckPresenter;

    // ====================================================System Callback
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, PersonCheckActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_person_check);
        super.setTitleText(getString(R.string.title_activity_person_check));
        super.setLeft1Visibility(true);

        // Binding runs after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    // ====================================================initial
    private void initView() {

    }

    private void setListener() {
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires on every change, deletions included, so the submit state follows the
                // current text.
                personCheckPresenter.checkComplete();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personCheckPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        // Listeners read this field only when an event fires, which is why creating it after
        // setListener works.
        personCheckPresenter = new PersonCheckPresenter(this);
    }

    // ====================================================action
    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        layout_submit.setEnabled(isEnable);
    }

    // ====================================================get

    @Override
    public String getName() {
        // Returns the text as typed, with no trimming; an empty box gives an empty string.
        return edt_name.getText().toString();
    }
}
