/*
 * Asks the user to confirm deleting a named item, with the title set inside a question and an
 * information-flow ad shown below it. The yes button calls the caller's OnClickListener and then
 * closes the dialog, while the no button only closes it. All setup runs in onCreate, so the views
 * and the ad are created only when the dialog is first shown.
 */
package com.pelbetix.remote.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelbetix.remote.R;
import com.pelbetix.remote.ad.helper.InformationFlowHelper;
import com.pelbetix.remote.ad.util.Tool;

public class DeleteDialog extends Dialog implements View.OnClickListener {


    private final Context context;
    private final DeleteDialog.OnClickListener listener;
    private String title;
    private TextView mTv_title;
    private Activity activity;
    private FrameLayout mAdLayout;

    public DeleteDialog(@NonNull Context context, DeleteDialog.OnClickListener listener,String title) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.title=title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);

        // setCancelable(false) is called after this, so the back key does not cancel the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);

        // The transparent window background lets the layout's own drawing show; the window then
        // fills the screen width and wraps its content height.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();

        // initView must run first so that mAdLayout is set. The ad width is the screen width
        // converted by px2dip, with 40 subtracted after conversion, so the margin is in the
        // converted unit.
        InformationFlowHelper.create(context)
                .showInfoAd(mAdLayout, Tool.px2dip(context, Tool.getScreenWidth(context)) - 40, 0,activity);
    }

    private void initView() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        mAdLayout = findViewById(R.id.frame_ad);
        findViewById(R.id.tv_no).setOnClickListener(this);

        mTv_title=findViewById(R.id.tv_delete_title);
        // For a title of TV the text asks whether to delete 'TV', with the title wrapped in single
        // quotes.
        mTv_title.setText("确定要删除"+"'"+title+"'"+"吗？");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_no) {
            dismiss();
        } else if (id == R.id.tv_yes) {
            // The callback runs before dismiss, while the dialog is still showing; with no
            // listener the yes button only closes the dialog.
            if (listener != null) listener.onClick();
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public interface OnClickListener {
        void onClick();
    }
}
