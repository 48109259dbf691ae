/*
 * Asks a yes/no question above an information-flow ad and reports the answer through an
 * OnClickListener with separate yes and no callbacks. When a listener is set, yes also starts
 * RewardVideoActivity before onYesClick runs. Both buttons close the dialog after handling.
 */
package com.pelbetix.remote.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelbetix.remote.R;
import com.pelbetix.remote.ad.activity.RewardVideoActivity;
import com.pelbetix.remote.ad.helper.InformationFlowHelper;
import com.pelbetix.remote.ad.util.Tool;

public class IsCorrectDialog extends Dialog implements View.OnClickListener {


    private final Context context;
    private final IsCorrectDialog.OnClickListener listener;
    private Activity activity;
    private FrameLayout mAdLayout;

    public IsCorrectDialog(@NonNull Context context, IsCorrectDialog.OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_iscorrect);

        setCanceledOnTouchOutside(true);
        setCancelable(false);

        // Transparent window background, full screen width and wrapped height, as in the other
        // confirmation dialogs.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();

        InformationFlowHelper.create(context)
                .showInfoAd(mAdLayout, Tool.px2dip(context, Tool.getScreenWidth(context) - 120), 0,activity);
    }

    private void initView() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        mAdLayout = findViewById(R.id.frame_ad);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_no) {
            // The no path notifies the listener only if one is set, then closes the dialog.
            if (listener!=null)listener.onNoClick();
            dismiss();
        } else if (id == R.id.tv_yes) {
            // Starting the activity and calling onYesClick are both inside this check, so with no
            // listener yes only closes the dialog and opens no video screen.
            if (listener!=null){
                context.startActivity(new Intent(context, RewardVideoActivity.class));
                listener.onYesClick();
            }
            dismiss();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    public interface OnClickListener {
        void onYesClick();
        void onNoClick();
    }
}
