/*
 * Shows a caller-supplied title above an information-flow ad, with a close icon as its one
 * control. Unlike the confirmation dialogs, it stays open when the user touches outside it, can be
 * cancelled with the back key, and reports nothing back to the caller.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelbetix.remote.R;
import com.pelbetix.remote.ad.helper.InformationFlowHelper;
import com.pelbetix.remote.ad.util.Tool;

public class HongwaiDialog extends Dialog {

    private ImageView  mIv_close;

    private String TAG = "HongwaiDialog";

    private final Context context;
    private Activity activity;

    private FrameLayout mAdLayout;
    private String title;
    private TextView mTv_title;

    public HongwaiDialog(@NonNull Context context,String title) {
        super(context);
        this.context = context;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hongwai);

        // These settings are the reverse of the other dialogs: a touch outside keeps it open,
        // while the back key cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.colorTrans)));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mAdLayout = findViewById(R.id.frame_ad);
        mIv_close=findViewById(R.id.iv_close);
        mTv_title=findViewById(R.id.tv_title);
        // The title is applied in onCreate, so it is fixed by the constructor argument for the
        // life of the dialog.
        mTv_title.setText(title);

        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // mAdLayout has already been looked up above. The ad width is px2dip of the full screen
        // width, minus 50 after conversion.
        InformationFlowHelper.create(getContext())
                .showInfoAd(mAdLayout, Tool.px2dip(getContext(), Tool.getScreenWidth(getContext())) - 50, 0,activity);
    }

}
