/*
 * Collects user feedback through email, name and content fields and submits it through
 * FeedbackWSHelper. A single onClick handles both bound buttons by view id: back closes the
 * screen, and commit checks that the content is non-empty. Commit then builds a Feedback with the
 * stored user id, sends it, clears the fields and thanks the user. The email is attached only when
 * FormatUtil.isEmail accepts it.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Feedback;
import com.dranoto.cim.cimandroid.utils.FormatUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.FeedbackWSHelper;

public class FeedBackActivity extends AppCompatActivity {

    @BindView(R.id.activity_feedback_email)
    EditText mEmail;

    @BindView(R.id.activity_feedback_name)
    EditText mName;

    @BindView(R.id.activity_feedback_content)
    EditText mContent;

    @BindView(R.id.activity_feedback_back)
    TextView mbackBack;

    @BindView(R.id.activity_feedback_commit)
    TextView mCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.activity_feedback_back,R.id.activity_feedback_commit})
    public void onClick(View v){
        String userId;
        switch (v.getId()){
            case R.id.activity_feedback_back:
                finish();
                break;
            case R.id.activity_feedback_commit:
                userId= ShareUtil.getStringData("USERID","user");
                // Only the content must be non-empty; name and email may be blank. The check is an
                // exact empty-string comparison, so content of only spaces still counts.
                if(!mContent.getText().toString().equals("")){
                    Feedback feedback=new Feedback();
                    // An address that FormatUtil.isEmail rejects is left unset and reported with a
                    // toast, and the submission continues below.
                    if(FormatUtil.isEmail(mEmail.getText().toString())){
                        feedback.setEmail(mEmail.getText().toString());
                    }else{
                        Toast.makeText(FeedBackActivity.this,getResources().getString(R.string.email_invalid),Toast.LENGTH_SHORT).show();
                    }

                    feedback.setUserId(userId);
                    feedback.setContent(mContent.getText().toString());
                    feedback.setName(mName.getText().toString());
                    // The fields are cleared and the thanks toast is shown once this call returns;
                    // no result from it is checked here.
                    FeedbackWSHelper.add(feedback);
                    mEmail.setText("");
                    mName.setText("");
                    mContent.setText("");
                    Toast.makeText(FeedBackActivity.this,getResources().getString(R.string.feedback_thanks),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(FeedBackActivity.this,getResources().getString(R.string.prompt_to_write_feedback),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
